/*
 * Describes what tapping a card item does and carries it out. handleEvent compares type with each
 * EventType value, builds an Intent for the matching action and starts it. The one-argument form
 * passes a null appConfig, so an app-start event called through it does nothing.
 */
package com.dalrovan.icity.mobile.json.card;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalrovan.scity.ui.home.NewsWebViewUI;

import java.io.Serializable;
import java.util.Map;

/**
 * 卡片项的点击事件，type 取 EventType 的值：拨号、发短信、启动应用、打开网页、用浏览器打开网址。
 * 按钮项的 params 把请求参数名映射到卡片上输入框的序号。backevent 是网页关闭后要执行的事件。
 */
public class Event implements Serializable {

	private static final long serialVersionUID = -5416282493725436005L;
	private int type;
	private String tel;		// 电话号码(拨号、短信)
	private String content;	// 短信内容
	private String url;		// 网址(打开网页、浏览器)
	private Map<String, String> params;
	private Event backevent;

	public int getType() {
		return type;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void handleEvent(Context context) {
		handleEvent(context, null, null);
	}

	/**
	 * 启动应用需要 appConfig，没有则不做任何事。
	 */
	public void handleEvent(Context context, Item item, AppConfig appConfig) {
		Intent intent = null;
		// Only the first matching branch runs; a type that matches no EventType leaves intent
		// null, and nothing starts.
		if (type == EventType.CallPhone.getType()) {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		} else if (type == EventType.SendMessage.getType()) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
			intent.putExtra("sms_body", content);
		} else if (type == EventType.StartApplication.getType()) {
			// This branch builds no Intent; AppConfig starts the app itself, so the shared start
			// step below is skipped.
			if (appConfig != null) {
				appConfig.startApplication(context);
			}
		} else if (type == EventType.OpenWebView.getType()) {
			intent = new Intent(context, NewsWebViewUI.class);
			intent.putExtra("accessUrl", url);
			// The nested backevent and the appConfig ride along as extras, so the web page screen
			// can run the follow-up event after it closes.
			intent.putExtra("backevent", backevent);
			intent.putExtra("appConfig", appConfig);
		} else if (type == EventType.PushUrl.getType()) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
		if (intent != null) {
			// FLAG_ACTIVITY_NEW_TASK lets this start an activity from a Context that is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
