/*
 * Opens the page at the intent's accessUrl in a WebView and may launch an application when it
 * closes. finish checks the backevent extra: if its type matches StartApplication and an appConfig
 * extra was passed, that config starts its application before the activity finishes.
 */
package com.dalrovan.scity.ui.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.card.Event;
import com.dalrovan.icity.mobile.json.card.EventType;
import com.dalrovan.scity.ui.CommonHeadUI;

public class NewsWebViewUI extends CommonHeadUI {

	private WebView webView;

	private AppConfig appConfig;
	private Event backEvent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_webview_ui);
		actionHead("详情");
		
		String accessUrl = getIntent().getStringExtra("accessUrl");
		backEvent = (Event)getIntent().getSerializableExtra("backevent");
		appConfig = (AppConfig) getIntent().getSerializableExtra("appConfig");
		webView = (WebView) findViewById(R.id.certus_webview);
		webView.loadUrl(accessUrl);
	}
	
	@Override
	public void finish() {
		// The back key closes through finish as well, so it also goes through this check.
		if(backEvent!=null&&backEvent.getType()==EventType.StartApplication.getType()){
			if(appConfig!=null)
				appConfig.startApplication(getApplicationContext());
		}
		super.finish();
	}

}
