package com.dalrovan.scity.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.CommonHeadUI;

public class PersonalSystemMsgWebViewUI extends CommonHeadUI {
	private TextView textView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.news_textview_ui);
		actionHead("系统消息详情");
		if (headTitle != null) {
			headTitle.setVisibility(View.VISIBLE);
			headTitle.setGravity(Gravity.CENTER);
		}
		textView = (TextView) this.findViewById(R.id.certus_textview);
		webView = (WebView) this.findViewById(R.id.certus_webview);
		Intent intent = this.getIntent();
		intent.getStringExtra("MsgType");
		String content = intent.getStringExtra("MsgContent");
		// With no MsgContent extra, neither view is filled and visibility stays as the layout sets
		// it.
		if (content != null) {
			if (content.startsWith("http://") || content.startsWith("https://")) {
				setWebMode(true);
				webView.loadUrl(content);
			} else {
				setWebMode(false);
				textView.setText(content);
			}
		}
	}

	private void setWebMode(boolean isWeb) {
		if (isWeb) {
			textView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		} else {
			webView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
		}
	}
}
