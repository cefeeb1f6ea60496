/*
 * Builds a card's title bar with the item text, a subscribe toggle and a next button. The next
 * button opens the card's app or, for a native app with no installed handler, downloads its
 * package. init inflates and wires the layout and must run before setTitleDividingLine. Download
 * callbacks post messages to the handler, which updates or removes a reload overlay placed on the
 * nearest FrameLayout ancestor. The overlay is created on the first download and reused
 * afterwards.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.content.pm.ResolveInfo;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.card.AppType;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.card.Item;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.scity.ICityApplication;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractResultHandler;
import unnamed.CityApiClient;
import unnamed.AppStore;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.Downloader;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;

/**
 * Title layout container
 */
public class LayoutTemplateTitle extends FrameLayout implements DownloadListener {
	private TextView tvTitle;
	ImageView ivSubcribe;
	LayoutTemplate parent;
	/**
	 * The reload overlay, inflated once; tip shows download progress and excu acts as its cancel
	 * button.
	 */
	View child;
	TextView tip;
	TextView excu;
	/**
	 * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
	 * that creates this view. Message 1 carries progress text, message 3 an error to show after
	 * removing the overlay, and message 4 a file path to open with the package installer.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tip.setText("\u4e0b\u8f7d\u4e2d..." + msg.obj.toString());
				break;
			case 3:
				parent.removeView(child);
				Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 4:
				parent.removeView(child);
				Intent intent = new Intent(Intent.ACTION_VIEW);  
		        // NEW_TASK is needed because the view's context need not be an Activity.
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		        intent.setDataAndType(Uri.fromFile(new File(msg.obj.toString())), "application/vnd.android.package-archive");  
		        getContext().startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	public LayoutTemplateTitle(Context context) {
		super(context);
	}

	public LayoutTemplateTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LayoutTemplateTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTitleDividingLine(boolean isShow) {
		// Looks the line up in this view's tree, which holds it only after init has added the
		// inflated layout.
		findViewById(R.id.title_dividing_line).setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
	}

	public void setTitlePadding(int left, int top, int right, int bottom) {
		if (tvTitle != null) {
			tvTitle.setPadding(left, top, right, bottom);
		}
	}

	public void init(final CardData data, Item item) {
		setBackgroundColor(Color.WHITE);
		// Inflated with a null root, so the root's own layout_ attributes are not applied. With no
		// app config the text and listeners stay unset, but the layout is still added.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.card_title_layout, null);
		tvTitle = (TextView) layout.findViewById(R.id.card_title_tv_title);
		ivSubcribe = (ImageView) layout.findViewById(R.id.card_title_iv_subcribe);
		ImageView ivNext = (ImageView) layout.findViewById(R.id.card_title_iv_next);
		AppConfig config = data.getAppConfig();
		if (config != null) {
			final AppConfig appConfig = config;
			tvTitle.setText(item.getText());
			// 是否已经订阅过
			if (AppStore.isAppStored(appConfig)) {
				ivSubcribe.setVisibility(View.INVISIBLE);
			} else {
				ivSubcribe.setVisibility(View.VISIBLE);
			}
			ivSubcribe.setImageResource(getResIdBySubcribe(AppStore.isAppStored(appConfig)));
			ivSubcribe.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					List<CardIndex> cardList = new ArrayList<CardIndex>();
					CardIndex card = new CardIndex();
					card.setAppid(appConfig.getId());
					card.setCtid(0l);
					cardList.add(card);
					final String userId = ICityApplication.getOrLoadUser().getName();
					// Read at click time, so it reflects toggles made since init: 1 when the app
					// is stored locally, 0 otherwise. The request carries one CardIndex with the
					// app id and ctid 0.
					int state = AppStore.isAppStored(appConfig) ? 1 : 0;
					CityApiClient.saveSubscriber(userId, state, cardList,
							new AbstractResultHandler<SaveSubscriberResult>(SaveSubscriberResult.class) {

								@Override
								public void onHandlerSuccess(SaveSubscriberResult response) {
									Log.i("Subscriber", "onHandlerSuccess");
									int code = Integer.parseInt(response.getError_response().getCode());
									if (code == 0) {
										List<?> list = response.getResult();
										// Only the first result entry is read. A state of 1 flips
										// the local store and the icon to the opposite of their
										// current state.
										int state = ((CardIndex) list.get(0)).getState();
										if (state == 1) {
											if (AppStore.isAppStored(appConfig)) {
												AppStore.deleteAppByCode(appConfig.getId());
												ToastUtil.makeText(ICityApplication.getInstance(), "\u53d6\u6d88\u8ba2\u9605\u6210\u529f!",
														Toast.LENGTH_SHORT).show();
												ivSubcribe.setImageResource(R.drawable.subscribe_button_selector);
											} else {
												AppStore.saveAppConfig(appConfig);
												ToastUtil.makeText(ICityApplication.getInstance(), "\u8ba2\u9605\u6210\u529f!",
														Toast.LENGTH_SHORT).show();
												ivSubcribe.setImageResource(R.drawable.unsubscribe_button_selector);
											}

										} else {
											ToastUtil.makeText(ICityApplication.getInstance(), "\u5df2\u7ecf\u8ba2\u9605\u8fc7\uff01!",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										ToastUtil.makeText(ICityApplication.getInstance(), "\u8bf7\u6c42\u8ba2\u9605\u5931\u8d25!",
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onHandlerFailure(int statusCode) {
									Log.i("Subscriber", "onHandlerFailure");
									ToastUtil.makeText(ICityApplication.getInstance(), "\u8bf7\u6c42\u8ba2\u9605\u5931\u8d25!",
											Toast.LENGTH_SHORT).show();
								}
							});

				}
			});
			ivNext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only native apps with an intent are checked for an installed handler. Other
					// types launch directly, and a native app with a null intent does nothing.
					if (appConfig.getType() == AppType.Native.getType()) {
						Intent intent = appConfig.getIntent();
						if (intent != null) {
							List<ResolveInfo> apps = getContext().getPackageManager().queryIntentActivities(intent, 0);
							if (apps == null || apps.size() == 0) {
								try {
									parent = (LayoutTemplate) getRootParent(getParent());
									if (child == null)
										child = LayoutInflater.from(getContext()).inflate(R.layout.card_reload_layout,
												null);
									if (tip == null)
										tip = (TextView) child.findViewById(R.id.card_error_tip);
									if (excu == null)
										excu = (TextView) child.findViewById(R.id.card_error_excu);
									tip.setText("\u4e0b\u8f7d\u4e2d...");
									excu.setText("\u53d6\u6d88\u4e0b\u8f7d");
									// The overlay is added before the downloader is built, so a
									// MalformedURLException below still reaches message 3, which
									// removes it again.
									parent.addView(child);

									final Downloader downloader = new Downloader(appConfig.getDownloadUrl(),
											NetworkUtils.getStorageFile(appConfig.getDownloadUrl()));
									downloader.setListener(LayoutTemplateTitle.this);
									excu.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											parent.removeView(child);
											downloader.cancel();
										}
									});
									DownloadManager.getInstance().execute(downloader);
								} catch (MalformedURLException e) {
									handler.sendMessage(handler.obtainMessage(3, "\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc"));
									e.printStackTrace();
								}

							} else {
								appConfig.startApplication(getContext());
							}
						}
					} else {
						appConfig.startApplication(getContext());
					}
				}
			});
		}

		addView(layout);
	}

	@Override
	public void onMessage(int message, String error) {
		switch (message) {
		case 3:
			// A null or empty error is replaced with a fixed message before it is shown.
			if(error == null || error.equals(""))
				error = "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
			handler.sendMessage(handler.obtainMessage(3, error));
			break;
		case 4:
			
			// For message 4 the string argument is treated as the downloaded file's path and
			// handed to the installer intent.
			handler.sendMessage(handler.obtainMessage(4, error));
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onProgress(long currentProgress, long total) {
		// Integer percentage in long arithmetic: 512 of 2048 gives 51200 / 2048 = 25, shown as "25
		// %".
		handler.sendMessage(handler.obtainMessage(1, currentProgress*100/total+" %"));
	}

	private int getResIdBySubcribe(boolean order) {
		return order ? R.drawable.unsubscribe_button_selector : R.drawable.subscribe_button_selector;
	}

	private ViewParent getRootParent(ViewParent parent) {
		// Climbs until it reaches a FrameLayout and returns that one, which is the nearest such
		// ancestor rather than the topmost; the caller casts it to LayoutTemplate.
		if (!(parent instanceof FrameLayout)) {
			parent = getRootParent(parent.getParent());
		}

		return parent;
	}
}
