/*
 * Shows the free-terms page in a WebView under the shared header, loading the string
 * AppPreferences holds for the terms content as a URL. On tablets the window shrinks to a centred
 * area with its own close button. onCreate wires up the progress bar and a FreetermsWebViewClient
 * before the load starts. The static getProgressBar lets other classes reach the bar through an
 * activity instance.
 */
package com.dalrovan.scity.ui.freeterms;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.CommonHeadUI;

import unnamed.AppPreferences;
import unnamed.DeviceInfo;
import unnamed.FreetermsCancelListener;
import unnamed.FreetermsCloseListener;
import unnamed.FreetermsWebViewClient;

public class FreetermsActivity extends CommonHeadUI {

	private ProgressBar progressBar;
	private WebView webView;
	
	/**
	 * Returns null if called before onCreate has looked up the progress bar.
	 */
	public static ProgressBar getProgressBar(FreetermsActivity activity){
		return activity.progressBar;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeterms);
        actionHead(R.string.title_freeterms);
        // This uses the inherited back field, not the local of the same name declared on the next
        // line.
        back.setVisibility(View.VISIBLE);
        ImageView back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new FreetermsCloseListener(this));
        TextView headTitle=(TextView)findViewById(R.id.head_title);
        headTitle.setText(getResources().getString(R.string.title_freeterms));
        
        if(DeviceInfo.isTablet){
        	Display display = getWindowManager().getDefaultDisplay();
        	WindowManager.LayoutParams lp = getWindow().getAttributes();
        	// For example, an 800-pixel-high, 1280-wide display gives a 640 by 896 window, and the
        	// int casts drop any fraction.
        	lp.height = (int) (display.getHeight() * 0.8); // 设置弹出窗口的高度为屏幕高度的0.8
        	lp.width = (int) (display.getWidth() * 0.7);
        	lp.alpha = 1.0f; // 设置本身透明度
        	getWindow().setAttributes(lp);
        	getWindow().setGravity(Gravity.CENTER);
        	// Only the tablet layout gets this close handler.
        	findViewById(R.id.close).setOnClickListener(new FreetermsCancelListener(this));
        }
        
        webView=(WebView)findViewById(R.id.wv_freeterms);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        progressBar = (ProgressBar)findViewById(R.id.pb_init_freeterms);
        // The client is attached before loadUrl so it sees this load. Nothing is loaded when the
        // stored content is null.
        webView.setWebViewClient(new FreetermsWebViewClient(this));
        String freeTermsContent = AppPreferences.getInstance().getFreeTermsContent();
        if(freeTermsContent!=null)
        	webView.loadUrl(freeTermsContent);
    }
}
