/*
 * Builds one payment order, signs it and posts it as UTF-8 JSON to a payment page shown in a
 * WebView, then waits for that page to report back through a JavaScript bridge. onCreate finds the
 * views and hides the result panel before initWebView sends the order, so the WebView is what the
 * user sees first. When the page calls LoadResult.postOnAndroid, the JSON result is passed to the
 * main thread, parsed and handed to initPaySuccess, which swaps the WebView for the result panel.
 * The order field links the two halves: it is built in initWebView and read again when the result
 * is shown.
 */
package com.dalrovan.scity.ui.order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.OrderInfo;
import com.dalrovan.icity.mobile.bean.OrderResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.CommonHeadUI;

import java.util.Date;

import org.apache.http.util.EncodingUtils;

import unnamed.JsonMapper;
import unnamed.JsonParseException;

public class OrderActivity extends CommonHeadUI {

	/**
	 * Page address that MyWebClient compares each started URL against; the match is exact, so a
	 * trailing path or query makes it differ.
	 */
	private static final String RETURNURL = "http://mobile.payment.example/";
	private Button btnSubmit;
	private TextView tvDeviceId;
	/**
	 * Created with the activity, so it posts to the main thread; the bridge needs this because
	 * JavaScript interface methods are called on a WebView background thread.
	 */
	Handler mHandler = new Handler();

	private TextView tvOrderDate;
	private TextView tvOrderNum;

	private TextView tvPayMode;
	private TextView tvPayResult;

	private TextView tvProductName;

	/** 支付成功界面 */
	private LinearLayout linearPaySuccess;

	private WebView mWebView;
	/**
	 * The order that was sent; initPaySuccess reads the device number and product name from it
	 * rather than from the payment result.
	 */
	private OrderInfo order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_order);

		actionHead("订单支付");
		// Must run before initWebView, which uses mWebView without a null check.
		findViewsFromView(this.findViewById(R.id.content));
		initWebView();
	}

	private void initWebView() {
		mWebView.setWebChromeClient(new WebChromeClient());
		// WebViewClient针对本地控制
		mWebView.setWebViewClient(new MyWebClient());
		android.webkit.WebSettings settings = mWebView.getSettings();
		// JavaScript must be enabled for the page to call the LoadResult bridge.
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportMultipleWindows(false);// 多窗口
		settings.setSupportZoom(false);// 缩放

		order = new OrderInfo();
		order.setOrderAmount("0.01");
		// The millisecond clock as decimal text becomes the order sequence, so two orders built in
		// the same millisecond get the same value.
		order.setOrderSeq(System.currentTimeMillis() + "");
		// Formats today's date as eight digits, for example a day in March 2024 gives "20240315".
		order.setOrderDate(DateFormat.format("yyyyMMdd", new Date()).toString());
		order.setProductCode("99");
		order.setProductAmount("0.01");
		order.setAttachAmount("0");
		order.setDeviceNumber("AD0001767847");
		order.setUserAccount(ICityApplication.getCurrentUser().getName());
		order.setProductName("好吉森鹤美邦300ml丙烯画颜料N13墙绘颜料手绘颜料美术用品");
		// The sign is set last, once every other field holds its final value.
		order.setSign(order.toMD5String());

		String data = new JsonMapper().toJson(order);
		Log.d(OrderActivity.class.getSimpleName(), "data :" + data);
		
		// Registered before postUrl so the page being loaded can find the LoadResult object.
		mWebView.addJavascriptInterface(new LoadResult(), "LoadResult");
		// The JSON text is sent as the raw POST body, encoded as UTF-8 bytes.
		mWebView.postUrl("http://apitest.payment.example/api/payInfoWap/getPayInfo", EncodingUtils.getBytes(data, "utf-8"));
	}

	private void findViewsFromView(View parent) {
		mWebView = (WebView) parent.findViewById(R.id.order_pay_webview);
		mWebView.setVisibility(View.VISIBLE);

		linearPaySuccess = (LinearLayout) parent.findViewById(R.id.order_pay_success);
		linearPaySuccess.setVisibility(View.GONE);

		tvPayResult = (TextView) parent.findViewById(R.id.order_tv_pay_result);
		tvOrderNum = (TextView) parent.findViewById(R.id.order_tv_orderid);
		tvProductName = (TextView) parent.findViewById(R.id.order_tv_product_name);
		tvOrderDate = (TextView) parent.findViewById(R.id.order_tv_order_date);
		tvDeviceId = (TextView) parent.findViewById(R.id.order_tv_deviceId);
		tvPayMode = (TextView) parent.findViewById(R.id.order_tv_pay_mode);

		btnSubmit = (Button) parent.findViewById(R.id.order_btn_submit);

		// The button on the result panel only closes the activity.
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Visibility is swapped first, so a null result still hides the WebView and leaves an empty
	 * result panel.
	 */
	final void initPaySuccess(OrderResult result) {
		linearPaySuccess.setVisibility(View.VISIBLE);
		mWebView.setVisibility(View.GONE);

		if (result != null) {
			String orderState = "付款失败";
			// Only the code "0000" gives the success text; every other code shows failure.
			if (result.getPayResult().equals("0000")) {
				orderState = "付款成功";
			}

			// For example a success with price 0.01 reads "付款成功    ￥ 0.01".
			tvPayResult.setText(orderState + "    ￥ " + result.getPayPrice());
			tvOrderNum.setText(result.getOrderId());
			tvDeviceId.setText(order.getDeviceNumber());
			tvProductName.setText(order.getProductName());
			tvOrderDate.setText(result.getPayDate());
			tvPayMode.setText(result.getPayMode());
		}
	}

	@Override
	public void onBackPressed() {
		// While the WebView shows, Back walks its page history and leaves only when no history
		// remains; once the result panel shows, Back leaves at once.
		if (mWebView.getVisibility() == View.VISIBLE) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	/** 支付页面通过 JavaScript 回传支付结果 */
	public final class LoadResult {

		protected LoadResult() {
		}

		@JavascriptInterface
		public final void postOnAndroid(final String data) {
			// Parsing and view changes are posted to the main thread, since views may only be
			// touched there.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					Log.d(OrderActivity.class.getSimpleName(), data);
					try {
						OrderResult result = new JsonMapper().fromJson(data, OrderResult.class);
						initPaySuccess(result);
					} catch (JsonParseException e) {
						e.printStackTrace();
						Toast.makeText(OrderActivity.this, "不支持的数据格式", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			});
		}
	}

	class MyWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(OrderActivity.class.getSimpleName(), "url :" + url);
			// The base onPageStarted is skipped for the return address only; this does not stop
			// that page from loading.
			if (!url.equals(RETURNURL)) {
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
}
