/*
 * Builds a card as a FrameLayout whose child widgets come from a CardData's items, either at once
 * or after fetching the card from the server. init stores the data, also as the view tag, then
 * either calls the subclass's initItems or sends a query through CityApiClient while the view from
 * loadingCardView shows. generatorItem turns each Item into a widget by its item type, tags the
 * widget with the Item and appends it to viewList, whose positions serve as ids that buttons use
 * to read EditText input. Clicks go through handEvent. A StartApplication event launches the app
 * or downloads it, and download callbacks reach the overlay views through handler.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.card.Event;
import com.dalrovan.icity.mobile.json.card.EventType;
import com.dalrovan.icity.mobile.json.card.Item;
import com.dalrovan.icity.mobile.json.card.ItemType;
import com.dalrovan.icity.mobile.json.card.SlideItem;
import com.dalrovan.icity.mobile.json.data.Errorresponse;
import com.dalrovan.icity.mobile.json.data.RecomStickieCardsResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.card.widget.CardMapView;
import com.dalrovan.icity.mobile.viewpager.HomeViewPager;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AbstractResultHandler;
import unnamed.CityApiClient;
import unnamed.CloudGalleryAdapter;
import unnamed.CodeMessageEvent;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.Downloader;
import unnamed.EventDispatcher;
import unnamed.ImageLoaderView;
import unnamed.JsonMapper;
import unnamed.NetworkUtils;
import unnamed.PriceSlidePagerAdapter;
import unnamed.SlideCardPagerAdapter;
import unnamed.ToastUtil;

/**
 * Subclasses add the views returned by loadingCardView and getEditModeView themselves; until they
 * do, those fields stay null and the loading, failure and edit-mode methods below do nothing.
 */
public abstract class LayoutTemplate extends FrameLayout implements DownloadListener{
	
    /**
     * Set only by getEditModeView; setEditMode shows or hides it.
     */
    protected View editModeView;
	/**
	 * Created by startApplication when a download begins; onProgress and onMessage post to it, so
	 * the overlay text and removal happen in handleMessage.
	 */
	protected Handler handler;
	
	protected boolean editMode = false;
	protected CardData data;
	/**
	 * Loading/failed view from loadingCardView; its inner tip stays invisible while loading and
	 * becomes visible after a failure.
	 */
	private View cardFailed;
	/**
	 * Blinking animation built each time edit mode turns on; the edit icon's click handler
	 * restarts it when the icon is deselected.
	 */
	protected Animation mAlphaAnimation;
	/**
	 * Every view made by generatorItem, in creation order; a view's index here is the id
	 * getItemView resolves, so the order of generatorItem calls fixes the ids.
	 */
	protected List<View> viewList =new ArrayList<View>();
	public LayoutTemplate(Context context) {
		super(context);
	}

	public LayoutTemplate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public LayoutTemplate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The tag is set before any request, so a late reply can check whether this view still shows
	 * the same card.
	 */
	public void init(final Context context, CardData data) {
		setBackgroundResource(R.color.card_bg_color);
		this.data = data;
		setTag(data);

		// Hook that runs before any items exist, whether they are already present or still to be
		// fetched.
		initDefault();
		
		// Null items mean the card carries only its index, so a one-entry query built from appid,
		// ctid and state fetches the content; an empty but non-null list goes straight to
		// initItems.
		if (data.getItems() == null) {
			List<CardIndex> stickies = new ArrayList<CardIndex>();
			CardIndex stickieQuery = new CardIndex();
			stickieQuery.setAppid(data.getAppid());
			stickieQuery.setCtid(data.getCtid());
			stickieQuery.setState(data.getState());
			stickies.add(stickieQuery);
			queryCardData(context, stickies);
		} else {
			initItems(context, data);
		}
	}
	
	/**
	 * 初始化一些默认的内容
	 */
	protected void initDefault() {
	}
	
	/**
	 * 请求卡片内的数据
	 * @param context
	 * @param stickies
	 */
	private void queryCardData(final Context context, List<CardIndex> stickies) {
		// Shows the loading view with its failure tip hidden before the request goes out.
		initLoadingCardView();
		String userid = null;
		if (ICityApplication.getOrLoadUser().getRegionId() != null) {
			userid = ICityApplication.getOrLoadUser().getRegionId();
		}
		CityApiClient.request(ICityApplication.getOrLoadUser().getName(), stickies,
				 ICityApplication.getInstance().buildRequestParams(), new AbstractResultHandler<RecomStickieCardsResult>(
						RecomStickieCardsResult.class) {
					@Override
					public void onHandlerSuccess(RecomStickieCardsResult result) {
						// A null result changes nothing, so the loading view stays as it is.
						if (result != null) {
							Errorresponse error_response = result.getError_response();
							Log.d("TMSInterface", new JsonMapper().toJson(result));
							// Code "0": copies config and items into data, but builds views only
							// when the first result's appid equals the appid of the CardData
							// currently tagged on this view; otherwise data is updated and the
							// loading view stays up. Any code other than "0" or "2" shows the
							// failure tip.
							if (error_response.getCode().equals("0")) {
								List<CardData> result1 = result.getResult();
								
								if (result1 == null || result1.isEmpty()) {
									showFailedMsg();
								} else {
									data.setAppConfig(result1.get(0).getAppConfig());
									data.setItems(result1.get(0).getItems());
									Object tag = LayoutTemplate.this.getTag();
									if (tag != null && tag instanceof CardData) {
										CardData cardData = (CardData) tag;
										if (result1.get(0).getAppid() != null
												&& result1.get(0).getAppid().equals(cardData.getAppid())) {
											initItems(context, result1.get(0));
											hideLoadingCardView();
										}
									}
								}
							} else if ((error_response.getCode().equals("2"))) {
								List<CardData> result1 = result.getResult();
								if (result1 == null || result1.isEmpty()) {
									showFailedMsg();
								} else {
									data.setAppConfig(result1.get(0).getAppConfig());
									data.setItems(result1.get(0).getItems());
									Object tag = LayoutTemplate.this.getTag();
									if (tag != null && tag instanceof CardData) {
										initItems(context, result1.get(0));
										hideLoadingCardView();
									}
								}
							} else {
								showFailedMsg();
							}
						}
					}

					@Override
					public void onHandlerFailure(int errorCode) {
						showFailedMsg();
					}
				});
	}
	
	/**
	 * Only reveals the tip; cardFailed itself must already be visible from initLoadingCardView,
	 * because its own visibility is left unchanged here.
	 */
	protected void showFailedMsg() {
		if (cardFailed != null) {
			View tip = cardFailed.findViewById(R.id.card_failed_excu);
			tip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 编辑模式图标
	 * 
	 * @return
	 */
	protected View getEditModeView() {
		// Each call inflates a new view and overwrites editModeView, so it is meant to be called
		// once per card; the view starts GONE until setEditMode(true).
		editModeView = LayoutInflater.from(getContext()).inflate(R.layout.card_edit_mode, null);
		editModeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click flips the selection: a selected icon stops blinking and a deselected
				// one resumes mAlphaAnimation. The dispatched event carries 3 or 4, depending on
				// the new state, together with the card's appid.
				boolean selected = v.isSelected();
				v.setSelected(!selected);
				if (v.isSelected()) {
					v.clearAnimation();
				} else {
					v.startAnimation(mAlphaAnimation);
				}
				EventDispatcher.dispatch(31,
						new CodeMessageEvent(v.isSelected() ? 3 : 4,
								data.getAppid()));
			}
		});
		editModeView.setVisibility(GONE);
		return editModeView;
	}

	/**
	 * Inflates the view, stores it in cardFailed hidden and returns it; each call replaces the
	 * stored reference.
	 */
	protected View loadingCardView() {
		cardFailed = LayoutInflater.from(getContext()).inflate(
				R.layout.card_failed_layout, null);
		cardFailed.setVisibility(View.GONE);
		return cardFailed;
	}

	protected void initLoadingCardView() {
		if (cardFailed != null) {
			View tip = cardFailed.findViewById(R.id.card_failed_excu);
			// INVISIBLE keeps the tip's space in the layout, so showing it later through
			// showFailedMsg does not shift the view.
			tip.setVisibility(View.INVISIBLE);
			cardFailed.setVisibility(View.VISIBLE);
		}
	}
	
	protected void hideLoadingCardView() {
		if (cardFailed != null) {
			cardFailed.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 控制编辑框显示与否
	 * 
	 * @param edit
	 */
	public void setEditMode(boolean edit) {
		// Only cards with state 0 react; for any other state edit mode stays off and the icon
		// stays hidden. Turning edit mode on builds a fresh animation each time.
		if (data.getState() == 0) {
			if (editModeView != null) {
				editModeView.setVisibility(edit ? View.VISIBLE : View.GONE);
			}
			editMode = edit;
			if (editMode && editModeView != null) {
				mAlphaAnimation = createAlphaAnimation();
				editModeView.setAnimation(mAlphaAnimation);
			}
		}
	}
	
	/**
	 * Fades from 0 to 0.5 alpha in 750 ms and back again, repeating, so one full blink takes 1.5
	 * s.
	 */
	private Animation createAlphaAnimation() {
		Animation alphaAnimation = new AlphaAnimation(0.0f, 0.5f);
		alphaAnimation.setDuration(750);
		alphaAnimation.setRepeatCount(Integer.MAX_VALUE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		return alphaAnimation;
	}
	
	/**
	 * Builds the card's child views from card's items. It runs from init or after a fetch, and
	 * after a fetch card is the server's CardData rather than data.
	 */
	protected abstract void initItems(Context context, CardData card);
	
	// 跳转第三方应用
	protected void startApplication(AppConfig exInfo, Context context) {
		// An installed app is launched directly; otherwise the reload layout becomes a progress
		// overlay with a cancel action while the package downloads.
		if (exInfo.isExist(context)) {
			exInfo.startApplication(context);
		} else {
			try {
				// Message 1 puts progress text in tip, 3 removes the overlay and shows a failure
				// toast, and 4 removes the overlay and opens the file at the msg.obj path as an
				// Android package install.
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 1:
							tip.setText("下载中..." + msg.obj.toString());
							break;
						case 3:
							removeView(child);
							Toast.makeText(getContext(), "下载失败，请稍后重试!",
									Toast.LENGTH_SHORT).show();
							break;
						case 4:
							removeView(child);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.fromFile(new File(msg.obj.toString())),
									"application/vnd.android.package-archive");
							getContext().startActivity(intent);
							break;
						default:
							break;
						}
					}
				};
				// child is inflated once and reused on later downloads; removing it before addView
				// keeps a view that already has a parent from being added again.
				if (child == null) {
					child = LayoutInflater.from(context).inflate(
							R.layout.card_reload_layout, null);
				}
				tip = (TextView) child.findViewById(R.id.card_error_tip);
				excu = (TextView) child.findViewById(R.id.card_error_excu);
				tip.setText("下载中...");
				excu.setText("取消下载");
				if(child != null) {
					removeView(child);
				}
				addView(child);

				// The target file is derived from the download URL; this view is the listener, so
				// its onProgress and onMessage feed the handler.
				final Downloader downloader = new Downloader(
						exInfo.getDownloadUrl(),
						NetworkUtils.getStorageFile(exInfo.getDownloadUrl()));
				downloader.setListener(this);
				// Cancel removes the overlay and stops the captured downloader.
				excu.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						removeView(child);
						downloader.cancel();
					}
				});
				DownloadManager.getInstance().execute(downloader);
			} catch (MalformedURLException e) {
				handler.sendMessage(handler.obtainMessage(3,
						"下载失败,请检查网络"));
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onProgress(long current, long total) {
		handler.sendMessage(handler.obtainMessage(1,
				100*current/total + "%"));
	}

	@Override
	public void onMessage(int code, String message) {
		if (handler != null) {
			switch (code) {
			case 4:
				handler.sendMessage(handler.obtainMessage(4,
						message));
				break;
			case 3:
				handler.sendMessage(handler.obtainMessage(3,
						message));
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 根据Item生成相应的控件
	 * 
	 * @param item
	 * @return
	 */
	protected View generatorItem(Item item) {
		// A null item returns null and nothing is recorded. An unmatched type yields a centered
		// text telling the user the app version is too old for this card.
		View view = null;
		if(item == null) {
			return view;
		}
		Context context = getContext();
		int type = item.getItemtype();
		if (type == ItemType.TextView.getType()) {
			view = generatorItemTextView(getContext(), item);
		} else if (type == ItemType.RichTextView.getType()) {
			view = generatorItemRichTextView(getContext(), item);
		} else if (type == ItemType.ImageView.getType()) {
			view = generatorItemImageView(context, item);
		} else if (type == ItemType.EditView.getType()) {
			view = generatorItemEditView(getContext(), item);
		} else if (type == ItemType.Button.getType()) {
			view = generatorItemButton(getContext(), item);
		} else if (type == ItemType.CommonTitle.getType()) {
			view = generatorItemCommonTitle(context, data, item);
		} else if(type == ItemType.Slide.getType()) {
			view = generatorItemGallery(context, item);
		} else if(type == ItemType.HorizontalListItem.getType()) {
			view = generatorItemThreeGallery(context, item);
		} else if(type == ItemType.Map.getType()) {
			view = new CardMapView().getMapView(context, item);
		} else if(type == ItemType.CloudHousekeepingItem.getType()) {
			view = generatorItemGalleryTable(context, item);
		} else if(type == ItemType.ImgTextView.getType()) {//这里是添加的图文描述类型
			Log.i("123","123");
			view = generatorImgTextView(context, item);
		}
		else {
			TextView textView = new TextView(context);
			textView.setText("你的应用版本过低，不支持此卡片!");
			textView.setGravity(Gravity.CENTER);
			view = textView;
		}
		
		// Each non-null view is tagged with its Item and appended to viewList, so its index there
		// becomes its id.
		if(view != null) {
			view.setTag(item);
			viewList.add(view);
		}
		return view;
	}

	
	/**
	 * 添加的图文描述控件初始
	 * @param context
	 * @param item
	 * @return
	 */
	private View generatorImgTextView(Context context, Item item) {
		// Builds the view from the single item through init(Item) rather than from a CardData.
		LayoutTemplateImgText layoutTemplateImgText=new LayoutTemplateImgText(context);
		layoutTemplateImgText.init(item);
		handEvent(item, layoutTemplateImgText);
		return layoutTemplateImgText;
	}
	
	/**
	 * 生成普通文本类型控件
	 * 
	 * @param context
	 * @param item
	 * @return
	 */
	protected TextView generatorItemTextView(Context context, Item item) {
		TextView textView = new TextView(context);
		textView.setText(item.getText());
		handEvent(item, textView);
		return textView;
	}

	protected TextView generatorItemRichTextView(Context context, Item item) {
		TextView textView = new TextView(context);
		// The item's text is parsed as HTML, so markup renders as styled text.
		CharSequence text = Html.fromHtml(item.getText());
		textView.setText(text);
        handEvent(item, textView);
		return textView;
	}
	
	protected ImageView generatorItemImageView(Context context, Item item) {
		ImageView imageView = new ImageView(context);
		ImageLoaderView imgLoader = new ImageLoaderView(imageView, R.drawable.app_default_icon);
		imgLoader.load(item.getImgurl());
		handEvent(item, imageView);
		return imageView;
	}
	
	/**
	 * No click handler is set; buttons read its text through getItemView.
	 */
	protected EditText generatorItemEditView(Context context, Item item) {
		EditText editText = new EditText(context);
		editText.setHint(item.getHint());
		return editText;
	}
	
	/**
	 * A click builds request params in which each event param whose value is a numeric view id is
	 * replaced by that view's EditText text, then queries the card again and rebuilds its views
	 * from the reply.
	 */
	protected Button generatorItemButton(final Context context, Item item) {
		Button button = new Button(context);
		button.setText(item.getText());
		button.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				// generatorItem sets the tag after this method returns, so the Item is present by
				// the time a click arrives.
				Item item = (Item) v.getTag();
				Event event = item.getEvent();
				Map<String, String> params = ICityApplication.getInstance().buildRequestParams();
				
				Map<String, String> replaceParams = event.getParams();
				Set<String> set = replaceParams.keySet();
				// Example: event params {"q":"2"} with viewList[2] an EditText holding "abc" send
				// q=abc. An id that is not an EditText, or that is past the list, sends an empty
				// string, and a non-numeric value throws and that key is skipped.
				for(String key : set) {
					String replaceId = replaceParams.get(key);
					String replaceValue = "";
					int id = 0;
					try {
						id = Integer.parseInt(replaceId);
						View view = getItemView(id);
						if(view != null) {
							Item replaceItem = (Item) view.getTag();
							if(ItemType.EditView.getType() == replaceItem.getItemtype()) {
								EditText editText = (EditText) view;
								if(editText.getText() != null) {
									replaceValue = String.valueOf(editText.getText());
								}
							}
						}
						
						params.put(key, replaceValue);
					} catch (Exception e) {
					}
				}
				
				String userid = null;
				if (ICityApplication.getOrLoadUser().getRegionId() != null) {
					userid = ICityApplication.getOrLoadUser().getRegionId();
				}
				List<CardIndex> stickies = new ArrayList<CardIndex>();
				CardIndex stickieQuery = new CardIndex();
				stickieQuery.setAppid(data.getAppid());
				stickieQuery.setCtid(data.getCtid());
				stickieQuery.setState(data.getState());
				stickies.add(stickieQuery);
				
				// The same one-entry index query as in init, but sent with the substituted params.
				CityApiClient.request(ICityApplication.getOrLoadUser().getName(), stickies,
						params, new AbstractResultHandler<RecomStickieCardsResult>(
								RecomStickieCardsResult.class) {
					@Override
					public void onHandlerSuccess(RecomStickieCardsResult result) {
						if (result != null) {
							Errorresponse error_response = result.getError_response();
							
							// With code "0" and a result, each old view is removed from its parent
							// and viewList is cleared before initItems, so ids start again at 0
							// for the new items. Any other code shows the server's message in a
							// toast.
							if (error_response.getCode().equals("0")) {
								List<CardData> result1 = result.getResult();
								
								if (result1 != null && !result1.isEmpty()) {
									data.setAppConfig(result1.get(0).getAppConfig());
									data.setItems(result1.get(0).getItems());
									// the answer replaces the card's items
									for (View old : viewList) {
										((ViewGroup) old.getParent()).removeView(old);
									}
									viewList.clear();
									initItems(context, result1.get(0));
								}
							} else {
								ToastUtil.makeText(ICityApplication.getInstance().getApplicationContext(), error_response.getMsg(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onHandlerFailure(int errorCode) {
					}
				});
			}
		});
		return button;
	}
	
	/**
	 * The title gets the whole CardData as well as its item.
	 */
	protected LayoutTemplateTitle generatorItemCommonTitle(Context context, CardData data, Item item) {
		LayoutTemplateTitle layoutTemplateTitle = new LayoutTemplateTitle(context);
		layoutTemplateTitle.init(data, item);
		return layoutTemplateTitle;
	}
	
	/**
	 * The adapter is given the pager in its constructor, and no reference to the adapter is kept
	 * here.
	 */
	protected ViewPager generatorItemGallery(Context context, Item item) {
		HomeViewPager viewPager = new HomeViewPager(context);
		List<SlideItem> slideItems = item.getSlides();
		AppConfig appConfig = data.getAppConfig();
		new SlideCardPagerAdapter(viewPager,context,slideItems);
		return viewPager;
	}
	
	protected View generatorItemThreeGallery(Context context, Item item) {
		// The inflated container holds a pager and a RadioGroup indicator, both passed to the
		// adapter, and the whole container is returned.
		View view = LayoutInflater.from(context).inflate(R.layout.card_shprice_container, null);
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.card_shprice_content_container);
		RadioGroup indicator = (RadioGroup) view.findViewById(R.id.card_shprice_indicator_container);
		viewPager.setBackgroundColor(Color.parseColor("#F9F7F8"));
		List<SlideItem> slideItems = item.getSlides();
		AppConfig appConfig = data.getAppConfig();
		new PriceSlidePagerAdapter(viewPager,indicator,context,slideItems);
		return view;
	}
	
	protected SlideGallery generatorItemGalleryTable(Context context, Item item) {
		SlideGallery galleryView = new SlideGallery(context);
		galleryView.setBackgroundColor(Color.parseColor("#F9F7F8"));
		
		// The gallery's content comes from the item's table.
		CloudGalleryAdapter cloudGalleryAdapter = new CloudGalleryAdapter(context,item.getTable());
	    galleryView.setAdapter(cloudGalleryAdapter);
		return galleryView;
	}
	
	/**
	 * 处理点击事件
	 * 
	 * @param item
	 * @param child
	 */
	protected void handEvent(final Item item, View child) {
		if (item.getEvent() != null) {
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.getEvent().getType() == EventType.StartApplication
							.getType()) {
						startApplication(data.getAppConfig(), getContext());
					} else {
						item.getEvent().handleEvent(getContext(), item,
								data.getAppConfig());
					}
				}
			});
		}
	}
	
	/**
	 * Ids are positions in viewList; an id at or past its size returns null.
	 */
	protected View getItemView(int id) {
		if(id < viewList.size()) {
			return viewList.get(id);
		}
		return null;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	/**
	 * Download overlay reused by startApplication; tip shows status and excu is the cancel action.
	 */
	View child;
	TextView tip;
	private TextView excu;
}
