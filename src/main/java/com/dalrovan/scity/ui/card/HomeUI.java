/*
 * Runs the home tab: a grid of cards that can be dragged and reordered, plus a weather panel in a
 * side drawer. onCreate builds the drawer and views, then asks the server for recommended cards
 * behind a progress dialog. Handlers and listeners in package unnamed reach private state through
 * the static accessors and report back by dispatching events, which onEvent turns into rebuilds of
 * the card list. The card list is a static field shared by every instance. Edits such as drag
 * moves and deletions update that list, the local AppStore and the server in turn.
 */
package com.dalrovan.scity.ui.card;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrovan.common.ui.view.menudrawer.MenuDrawer;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.WeatherInfo;
import com.dalrovan.icity.mobile.json.WeatherResult;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.card.CardStateType;
import com.dalrovan.icity.mobile.json.card.CardType;
import com.dalrovan.icity.mobile.json.data.RecomStickieCardsResult;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.MainTabBaseActivity;
import com.dalrovan.scity.ui.MainUI;
import com.dalrovan.scity.ui.card.widget.draggable.CoolDragAndDropGridView;
import com.dalrovan.scity.ui.home.WeatherUI;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityApiClient;
import unnamed.ApiConfig;
import unnamed.AppStore;
import unnamed.CardListAdapter;
import unnamed.ForecastViewHolder;
import unnamed.CodeMessageEvent;
import unnamed.ConfirmDialogListener;
import unnamed.DatabaseManager;
import unnamed.DismissDialogListener;
import unnamed.DragCallback;
import unnamed.EmptyRunnable2;
import unnamed.AppEvent;
import unnamed.AppEventCallback;
import unnamed.EventDispatcher;
import unnamed.HomeTouchListener;
import unnamed.IcityDialogBuilder;
import unnamed.MenuDrawerPosition;
import unnamed.MenuDrawerTouchMode;
import unnamed.NetworkUtils;
import unnamed.RecomCardsResponseHandler;
import unnamed.ScrollViewAutoScroller;
import unnamed.ServerApi;
import unnamed.UnsubscribeResponseHandler;
import unnamed.UpdateCardIndexResponseHandler;
import unnamed.WeatherResponseHandler;
import unnamed.WeatherUtil;

public class HomeUI extends MainTabBaseActivity implements android.view.View.OnClickListener,
		AdapterView.OnItemLongClickListener, AppEventCallback,
		DragCallback {

	/**
	 * Static, so the same list survives a rebuilt activity and is read by deleteCards and the
	 * accessors. Recommend and stickie cards stay in it across refreshes, while Normal-state cards
	 * are rebuilt from the store.
	 */
	private static List<CardData> cardList = null;
	/**
	 * Set by refreshCardList to the last card whose ctid is the weather card type.
	 */
	private CardData weatherCard;

	/**
	 * Read and written only through the static touch accessors.
	 */
	private float touchX;
	private float touchY;

	protected MenuDrawer menuDrawer;
	private View titleView;
	private TextView cityNameText;
	private TextView dateText;
	private TextView describeText;
	private TextView avgTempText;
	private TextView minTempText;
	private TextView maxTempText;
	private TextView windLevelText;
	private TextView airQualityText;
	private View weatherBgView;

	private Dialog progressDialog;
	/**
	 * Four slots for forecast days 1 to 4 of the stored weather list; index 0 of that list feeds
	 * the current-day fields instead.
	 */
	private ForecastViewHolder[] weatherItemHolders = new ForecastViewHolder[4];
	private View weatherMenuView;
	private View weatherRefreshView;
	private ApiConfig apiConfig;

	/**
	 * True while the delete and selection mode is active; the setting button sets it, and the
	 * delete button and exitEditMode clear it.
	 */
	private boolean isEditing = false;
	/**
	 * App ids ticked in edit mode, filled by event 31 codes 3 and 4 and consumed by deleteCards.
	 */
	private List<String> selectedAppIds = new ArrayList<String>();
	private CardListAdapter cardAdapter;
	private CoolDragAndDropGridView cardGridView;
	protected LinearLayout deletePopLayout;
	protected Button deletePopButton;
	protected TextView deleteCountText;
	private TextView deleteView;
	private View operationLayout;

	private View settingView;

	/**
	 * Subtracted from the card count whenever currentTabIndex is recomputed; set only through
	 * setHeaderCount.
	 */
	private int headerCount = 0;
	private ScrollView scrollView;
	private IcityDialogBuilder deleteDialog;
	private ImageView headRefresh;
	private TextView headTitle;

	/**
	 * Fixed city label written into the weather header; nothing in this class changes it.
	 */
	private String cityName = "上海";
	private List<WeatherInfo> weatherInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.info("onCreate" + savedInstanceState);
		// The drawer is attached before setContentView so it wraps the content layout; its size
		// values are converted from dp to pixels.
		menuDrawer = MenuDrawer.attach(this, MenuDrawerPosition.BEHIND, MenuDrawerTouchMode.TOP);
		menuDrawer.b();
		menuDrawer.setTouchBezelSize(NetworkUtils.dpToPx(getApplicationContext(), 40.0F));
		menuDrawer.s();
		menuDrawer.setMenuSize(NetworkUtils.dpToPx(getApplicationContext(), 281.0F));
		menuDrawer.u();
		setContentView(R.layout.home_ui);

		// Must be set before initViews, which uses it to resolve the forecast slot ids by name.
		apiConfig = ApiConfig.from(HomeUI.this);
		initViews();
		// These seven registrations must match the unregistrations in onDestroy, or the dispatcher
		// keeps a reference to a destroyed activity.
		EventDispatcher.register(33, this);
		EventDispatcher.register(34, this);
		EventDispatcher.register(7, this);
		EventDispatcher.register(35, this);
		EventDispatcher.register(31, this);
		EventDispatcher.register(36, this);
		EventDispatcher.register(32, this);
		// Starts the async recommended-card request; updateWeatherView then fills the weather
		// panel from locally stored data, independent of that request.
		loadData();
		updateWeatherView();
	}

	public void weatherOnClick(View view) {
		Intent intent = new Intent(this, WeatherUI.class);
		startActivity(intent);
	}

	/**
	 * Called from onCreate and again from several event branches. Each call inflates a fresh
	 * weather panel, installs it in the drawer and binds a new adapter over the shared static
	 * cardList.
	 */
	private void initViews() {

		// Inflated with no parent, because menuDrawer.setMenuView attaches it.
		weatherMenuView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.menu_weather,
				null);
		weatherRefreshView = weatherMenuView.findViewById(R.id.weather_refresh);
		weatherRefreshView.setOnClickListener(this);
		weatherBgView = weatherMenuView.findViewById(R.id.weatherbg);
		cityNameText = (TextView) weatherMenuView.findViewById(R.id.cur_city_name);
		dateText = (TextView) weatherMenuView.findViewById(R.id.cur_date);
		describeText = (TextView) weatherMenuView.findViewById(R.id.cur_weather_describe);
		avgTempText = (TextView) weatherMenuView.findViewById(R.id.cur_avg_temperature);
		maxTempText = (TextView) weatherMenuView.findViewById(R.id.cur_max_temperature);
		minTempText = (TextView) weatherMenuView.findViewById(R.id.cur_min_temperature);
		windLevelText = (TextView) weatherMenuView.findViewById(R.id.cur_wind_level);
		airQualityText = (TextView) weatherMenuView.findViewById(R.id.cur_air_dec);

		// Forecast slots are looked up by the resource names "weather0" to "weather3", so the
		// layout must define all four or rootView becomes null.
		for (int i = 0; i < 4; i++) {
			weatherItemHolders[i] = new ForecastViewHolder(HomeUI.this);
			String idString = "weather" + i;
			weatherItemHolders[i].rootView = weatherMenuView.findViewById(apiConfig
					.getId(idString));
			weatherItemHolders[i].iconView = (ImageView) weatherItemHolders[i].rootView
					.findViewById(R.id.weatherpic);
			weatherItemHolders[i].maxTempView = (TextView) weatherItemHolders[i].rootView
					.findViewById(R.id.max_temperature);
			weatherItemHolders[i].minTempView = (TextView) weatherItemHolders[i].rootView
					.findViewById(R.id.min_temperature);
			weatherItemHolders[i].dateView = (TextView) weatherItemHolders[i].rootView
					.findViewById(R.id.weather_date);
		}
		menuDrawer.setMenuView(weatherMenuView);
		menuDrawer.openMenu();

		titleView = findViewById(R.id.home_ui_title);
		deletePopLayout = (LinearLayout) findViewById(R.id.delete_pop_layout);
		deletePopButton = (Button) findViewById(R.id.delete_pop);

		deleteCountText = (TextView) findViewById(R.id.delete_count);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		deletePopButton.setOnClickListener(HomeUI.this);
		titleView.setOnClickListener(HomeUI.this);
		scrollView.setOnTouchListener(new HomeTouchListener(HomeUI.this));
		cardGridView = (CoolDragAndDropGridView) findViewById(R.id.card_list_container);

		// Created only on first use, so cards already loaded by an earlier instance are kept.
		if (cardList == null) {
			cardList = new ArrayList<CardData>();
		}
		cardAdapter = new CardListAdapter(HomeUI.this, cardList);
		cardGridView.setAdapter(cardAdapter);
		cardGridView.setScrollListener(new ScrollViewAutoScroller(scrollView));
		cardGridView.setDropListener(HomeUI.this);
		cardGridView.setOnItemLongClickListener(HomeUI.this);

		headTitle = ((TextView) (findViewById(R.id.head_title)));
		headRefresh = ((ImageView) (findViewById(R.id.head_refresh)));
		headRefresh.setVisibility(View.VISIBLE);
		headRefresh.setOnClickListener(HomeUI.this);
		settingView = findViewById(R.id.setting);
		settingView.setVisibility(View.VISIBLE);
		settingView.setOnClickListener(HomeUI.this);
		operationLayout = findViewById(R.id.opration_layout);
		deleteView = (TextView) findViewById(R.id.delete);
		deleteView.setOnClickListener(HomeUI.this);
		updateWeatherView();
	}

	private void loadData() {
		showProgress();
		loadRecommendCards();
	}

	/**
	 * Draws the weather panel only when the stored list has exactly six entries; any other size,
	 * or null, leaves the panel as it is. Entry 0 fills the current-day fields and entries 1 to 4
	 * fill the forecast slots.
	 */
	private void updateWeatherView() {
		weatherInfos = DatabaseManager.getWeatherList();
		int index = 1;
		if (weatherInfos != null && weatherInfos.size() == 6) {
			WeatherInfo w = weatherInfos.get(index - 1);
			String aqiString = DatabaseManager.getAqi();
			cityNameText.setText(cityName);
			dateText.setText(formatDate(w.date) + " "
					+ WeatherUtil.getWeekdayName(w.weekday));
			describeText.setText(WeatherUtil.getCurrentWeather());
			avgTempText.setText(""
					+ (w.tempMax + w.tempMin) / 2);
			maxTempText.setText("" + w.tempMax);
			minTempText.setText("" + w.tempMin);
			// Wind is shown only when both parts are present and are not the literal text "null";
			// otherwise the previous text stays.
			if (w.wind != null && !"null".equals(w.wind) && w.windLevel != null && !"null".equals(w.windLevel)) {
				windLevelText.setText(w.wind + w.windLevel);
			}
			// A missing AQI gives an empty label; a value that does not parse also ends up empty,
			// through getAirQualityLevel.
			airQualityText.setText(aqiString == null ? "" : getAirQualityLevel(aqiString));

			// 设置背景图片
			int dayLight = WeatherUtil.getDayOrNight();
			// The checks below are independent ifs, so a later match overwrites an earlier
			// background. For example "阵雨" matches the 中雨 block and then the 雷雨 block, and the 雷雨
			// image wins. A string that matches none keeps the previous background.
			String weatherString = WeatherUtil.getCurrentWeather();

			// 小雪
			if (weatherString != null && weatherString.indexOf("雪") != -1
					|| "小雪".equals(weatherString)) {
				if (dayLight == 1) {
					// 白天
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_xiaoxue1));
				} else {
					// 晚上
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_xiaoxue2));
				}
			}
			// 雨
			if ("小雨".equals(weatherString)
					|| "小到中雨".equals(weatherString)
					|| "小雨转多云".equals(weatherString)
					|| "多云转小雨".equals(weatherString)
					|| "小雨转阴".equals(weatherString)) {
				if (dayLight == 1) {
					// 白天
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_xiaoyu1));
				} else {
					// 晚上
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_xiaoyu2));
				}
			}
			// 雨夹雪
			if ("雨夹雪".equals(weatherString)) {
				if (dayLight == 1) {
					// 白天
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_xiaoyu1));
				} else {
					// 晚上
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_xiaoyu2));
				}
			}
			// 中雨
			if ("中雨".equals(weatherString) || "阵雨".equals(weatherString)
					|| "中到大雨".equals(weatherString)) {
				weatherBgView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.cur_weather_zhongyu1));
			}
			// 大雨
			if ("大雨".equals(weatherString) || "暴雨".equals(weatherString)
					|| "大到暴雨".equals(weatherString)) {
				if (dayLight == 1) {
					// 白天
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_dayu1));
				} else {
					// 晚上
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_dayu2));
				}
			}
			// 中雪
			if ("中雪".equals(weatherString) || "小到中雪".equals(weatherString)) {
				if (dayLight == 1) {
					// 白天
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_daxue1));
				} else {
					// 晚上
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_daxue2));
				}
			}
			// 大雪
			if ("大雪".equals(weatherString) || "中到大雪".equals(weatherString)
					|| "大到暴雪".equals(weatherString) || "暴雪".equals(weatherString)) {
				if (dayLight == 1) {
					// 白天
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_daxue1));
				} else {
					// 晚上
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_daxue2));
				}
			}
			// 阴
			if ("阴".equals(weatherString) || "阴转小雨".equals(weatherString)
					|| "多云转阴".equals(weatherString)) {
				weatherBgView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.cur_weather_yin1));
			}
			// 晴
			if ("晴".equals(weatherString)) {
				if (dayLight == 1) {
					// 白天
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_sunny1));
				} else {
					// 晚上
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_sunny2));
				}
			}
			// 多云
			if ("多云".equals(weatherString) || "晴转多云".equals(weatherString)
					|| "多云转晴".equals(weatherString)) {
				if (dayLight == 1) {
					// 白天
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_cloudy1));
				} else {
					// 晚上
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_cloudy2));
				}
			}
			// 雷雨
			if ("雷雨".equals(weatherString) || "阵雨".equals(weatherString)) {
				if (dayLight == 1) {
					// 白天
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_leiyu1));
				} else {
					// 晚上
					weatherBgView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.cur_weather_leiyu2));
				}
			}

			// Positions 1 to 4 map to holder slots 0 to 3; a null entry leaves that slot's old
			// contents.
			for (index = 1; index < 5; index++) {
				WeatherInfo weatherInfo = weatherInfos.get(index);
				if (weatherInfo != null) {
					ForecastViewHolder holder = weatherItemHolders[index - 1];
					holder.iconView.setImageBitmap(WeatherUtil.getWeatherIcon(weatherInfo.weather, 100));
					holder.maxTempView
							.setText(weatherInfo.tempMax + "");
					holder.minTempView
							.setText(weatherInfo.tempMin + "");
					holder.dateView.setText(formatDate(weatherInfo.date));
				}
			}
		}
	}

	/**
	 * Expects at least two '/'-separated parts, read as month and day; for example "3/15" gives
	 * "3月15日".
	 */
	private static String formatDate(String date) {
		String[] dates = date.split("/");
		return dates[0] + "月" + dates[1] + "日";
	}

	/**
	 * Reuses a single dialog instance. It cannot be cancelled by back or outside touch, so it
	 * stays until dismissProgress is called.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new Dialog(HomeUI.this, R.style.Dialog);
		}
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog
				.setContentView(R.layout.common_progress_dialog_layout);
		progressDialog.show();
	}

	/**
	 * Static so response handlers holding the activity can close the dialog.
	 */
	public static void dismissProgress(HomeUI ui) {
		if (ui.progressDialog != null) {
			ui.progressDialog.dismiss();
		}
	}

	// Static accessors for the handlers and listeners in package unnamed.
	public static Dialog getProgressDialog(HomeUI ui) { return ui.progressDialog; }
	public static List<CardData> getCardList() { return cardList; }
	public static CardListAdapter getCardAdapter(HomeUI ui) { return ui.cardAdapter; }
	public static void setHeaderCount(HomeUI ui, int count) { ui.headerCount = count; }
	public static void refreshCards(HomeUI ui) { ui.refreshCardList(); }
	public static void loadRecommendCards(HomeUI ui) { ui.loadRecommendCards(); }
	public static List<String> getSelectedAppIds(HomeUI ui) { return ui.selectedAppIds; }
	public static List<WeatherInfo> getWeatherInfos(HomeUI ui) { return ui.weatherInfos; }
	public static void setWeatherInfos(HomeUI ui, List<WeatherInfo> infos) { ui.weatherInfos = infos; }
	public static unnamed.Logger getBaseController(HomeUI ui) { return ui.logger; }
	public static float getTouchX(HomeUI ui) { return ui.touchX; }
	public static void setTouchX(HomeUI ui, float x) { ui.touchX = x; }
	public static float getTouchY(HomeUI ui) { return ui.touchY; }
	public static void setTouchY(HomeUI ui, float y) { ui.touchY = y; }
	public static boolean isEditing(HomeUI ui) { return ui.isEditing; }
	public static ScrollView getScrollView(HomeUI ui) { return ui.scrollView; }

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}

	/**
	 * Normal-state cards are removed before reloading because loadSubscribedCards skips any app id
	 * still in cardList. Without the removal, store changes to those cards would never replace the
	 * old entries.
	 */
	private void refreshCardList() {
		List<CardData> removeList = new ArrayList<CardData>();
		for (CardData cardData : cardList) {
			if (cardData.getState() == CardStateType.Card_State_Normal.getType()) {
				removeList.add(cardData);
			}
		}
		cardList.removeAll(removeList);
		cardList.addAll(loadSubscribedCards());

		for (CardData cardData : cardList) {
			if (cardData.getCtid() == CardType.WeatherTypeCard.getType()) {
				weatherCard = cardData;
			}
		}

		cardAdapter.notifyDataSetChanged();
		// For example, 8 cards with headerCount 3 gives 5.
		currentTabIndex = cardList.size() - headerCount;
		headTitle.setText("我的卡片");
	}

	/**
	 * Builds CardData entries from the current user's rows in the local store. A row whose app id
	 * already appears in cardList is skipped, while one with a null app id is always added.
	 */
	private static List<CardData> loadSubscribedCards() {
		List<CardData> subCardList = new ArrayList<CardData>();
		Log.i("getSubcribeCards ", ICityApplication.getOrLoadUser().getName());
		List<AppConfig> cards = AppStore.getAppConfigs(
				"_storeapptable", ICityApplication.getOrLoadUser().getName());
		Log.i("appConfigs size", String.valueOf(cards.size()));
		if (!cards.isEmpty()) {

			for (int i = 0; i < cards.size(); i++) {
				Log.i("size", String.valueOf(cards.size()));
				AppConfig config = cards.get(i);
				CardData data = new CardData();
				data.setAppConfig(config);
				data.setCtid(config.getCtid());
				data.setAppid(config.getId());
				data.setState(config.getState());
				boolean needAdd = true;
				for (CardData card : cardList) {
					if (null != data.getAppid()
							&& data.getAppid().equals(card.getAppid())) {
						needAdd = false;
						break;
					}
				}
				if (needAdd) {
					subCardList.add(data);
				}
			}
		}

		return subCardList;
	}

	/**
	 * The result arrives asynchronously in RecomCardsResponseHandler, which gets this activity.
	 */
	private void loadRecommendCards() {
		CityApiClient.requestRecomStickieCards(ICityApplication.getOrLoadUser().getName(),
				new RecomCardsResponseHandler(HomeUI.this,
						RecomStickieCardsResult.class));
	}

	@Override
	public final void onEvent(int type, AppEvent event) {
		switch (type) {
		case 33: {
			initViews();
			loadData();
		}
			break;
		case 34: {
			initViews();
			loadRecommendCards();
		}
			break;
		case 7: {
			initViews();
			loadRecommendCards();
		}
			break;
		case 31: {
			// code 2/1: card subscribed/unsubscribed, code 3/4: card selected/deselected
			if (null != event) {
				Log.d("homeui", "sub:" + event.getContent());
				CodeMessageEvent mEvent = (CodeMessageEvent) event;
				// Adds the subscribed card only when the store has it with a config and no card
				// with the same app id is listed yet, so repeated events cause no duplicates.
				if (mEvent.code == 2) {
					CardData c = AppStore.getCardData(
							"_storeapptable", mEvent.text,
							ICityApplication.getOrLoadUser().getName());
					boolean inList = false;
					for (CardData data : cardList) {
						if (null != c && null != data.getAppid() && data.getAppid().equals(c.getAppid())) {
							inList = true;
							break;
						}
					}
					if (!inList && null != c && null != c.getAppConfig()) {
						cardList.add(c);
						currentTabIndex = cardList.size() - headerCount;
						cardAdapter.notifyDataSetChanged();
					}
				} else if (mEvent.code == 1) {
					// Scans from the end and stops after the first match, so at most one card with
					// state 0 is removed per event.
					for (int i = cardList.size() - 1; i >= 0; --i) {
						CardData data = cardList.get(i);
						if (null != data.getAppid() && data.getAppid().equals(mEvent.text) && data.getState() == 0) {
							cardList.remove(data);
							cardAdapter.notifyDataSetChanged();
							currentTabIndex = cardList.size()
									- headerCount;
							break;
						}
					}
				} else if (mEvent.code == 3) {
					// No check for an id that is already present; remove in the next branch takes
					// out one occurrence per event.
					selectedAppIds.add(mEvent.text);
					deleteCountText.setText("选中" + selectedAppIds.size() + "个");
				} else if (mEvent.code == 4) {
					selectedAppIds.remove(mEvent.text);
					deleteCountText.setText("选中" + selectedAppIds.size() + "个");
				}
			}
		}
			break;
		case 35: {
			runOnUiThread(new EmptyRunnable2(HomeUI.this));
		}
			break;
		case 36: {
			initViews();
			refreshCardList();
		}
			break;
		case 32: {
			Log.i("EVENT_TYPE_QUERY_SUBCRIBE_CHANGE",
					"EVENT_TYPE_QUERY_SUBCRIBE_CHANGE");
			initViews();
			refreshCardList();
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_refresh: {
			loadData();
			Animation rotateAnim = AnimationUtils.loadAnimation(HomeUI.this,
					R.anim.rotate);
			headRefresh.startAnimation(rotateAnim);
		}
			break;
		case R.id.setting: {
			// Entering edit mode hides the parent's bottom bar, so the parent must be a MainUI,
			// and turns off dragging while cards are being selected.
			isEditing = true;
			((MainUI) getParent()).hideBottomBar();
			operationLayout.setVisibility(View.INVISIBLE);
			deleteView.setVisibility(android.view.View.VISIBLE);
			deletePopLayout.setVisibility(android.view.View.VISIBLE);
			deleteCountText.setText("选中0个");
			cardAdapter.setEditMode(isEditing);
			cardGridView.setDragEnabled(!isEditing);
			selectedAppIds.clear();
			deleteView.setText("完成");
			cardAdapter.notifyDataSetChanged();
		}
			break;
		case R.id.home_ui_title: {
			if (menuDrawer.getDrawerState() == 0) {
				menuDrawer.openMenu();
			} else {
				menuDrawer.closeMenu();
			}
		}
			break;
		case R.id.delete_pop: {
			// The confirm dialog is built once and reused; its buttons get listeners holding this
			// activity.
			if (deleteDialog == null) {

				deleteDialog = new IcityDialogBuilder(this)
						.setMessage("删除卡片，将清空卡片内的所有信息，确定继续吗？")
						.setLeftButton("确定", new ConfirmDialogListener(this))
						.setRightButton("取消", new DismissDialogListener(this))
						.setCancelable(false);
			}

			Window dialogWindow = deleteDialog.dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			deleteDialog.show();
		}
			break;
		case R.id.delete: {
			// Leaves edit mode through the done button and resets the selection through
			// exitSelectMode.
			isEditing = false;
			((MainUI) getParent()).showBottomBar();
			operationLayout.setVisibility(android.view.View.VISIBLE);
			deleteCountText.setText("选中0个");
			deletePopLayout.setVisibility(android.view.View.GONE);
			deleteView.setVisibility(android.view.View.INVISIBLE);
			exitSelectMode();
		}
			break;
		case R.id.weather_refresh: {
			Animation rotateAnim = AnimationUtils.loadAnimation(HomeUI.this,
					R.anim.rotate);
			weatherRefreshView.startAnimation(rotateAnim);
			// The rotation starts at once; the weather result is delivered later to
			// WeatherResponseHandler.
			ServerApi.requestWeatherAsync(new WeatherResponseHandler(HomeUI.this, WeatherResult.class));
		}
			break;
		default:
			break;
		}
		// Runs after every case, including ids not handled here.
		super.onClick(v);
	}

	/**
	 * Clears the selection, re-enables dragging and tells listeners of event 31 with code 5 and
	 * empty text. This activity also receives that event, and it has no branch for code 5.
	 */
	public final void exitSelectMode() {
		selectedAppIds.clear();
		cardGridView.setDragEnabled(true);
		cardAdapter.setEditMode(false);
		cardAdapter.notifyDataSetChanged();
		currentTabIndex = cardList.size() - headerCount;
		EventDispatcher.dispatch(31,
				new CodeMessageEvent(5, ""));
	}

	/**
	 * An empty selection only leaves select mode. The guest user removes each card from the list
	 * and the local store with no server call. Any other user sends the ids to the server behind
	 * the progress dialog, and UnsubscribeResponseHandler handles the result.
	 */
	public static void deleteCards(HomeUI ui, List<String> appIds) {
		if (appIds.isEmpty()) {
			ui.exitSelectMode();
		} else if ("guest".equals(ICityApplication.getOrLoadUser().getName())) {
			// guests only remove the cards locally
			for (String appId : appIds) {
				CardData found = null;
				for (CardData data : cardList) {
					// A listed card with a null app id would make this equals call throw.
					if (data.getAppid().equals(appId)) {
						found = data;
						break;
					}
				}
				if (found != null) {
					cardList.remove(found);
				}
				AppStore.deleteAppByCode(appId);
			}
			ui.exitSelectMode();
		} else {
			ui.showProgress();
			List<CardIndex> indexs = new ArrayList<CardIndex>();
			for (String appId : appIds) {
				indexs.add(new CardIndex(appId));
			}
			CityApiClient.saveSubscriber(ICityApplication.getOrLoadUser().getName(), 1, indexs,
					new UnsubscribeResponseHandler(ui, SaveSubscriberResult.class));
		}
	}

	/**
	 * Maps an AQI number to its band label; for example 120 falls in 101 to 150 and gives "轻度污染".
	 * A non-numeric value stays at -1, as does a negative one, and both give an empty string.
	 */
	private static String getAirQualityLevel(String aqi) {
		String level = "";
		int aqiInt = -1;
		try {
			aqiInt = Integer.parseInt(aqi);
		} catch (Exception e) {

		}
		if (aqiInt >= 0 && aqiInt <= 50) {
			level = "优";
		} else if (aqiInt > 50 && aqiInt <= 100) {
			level = "良好";
		} else if (aqiInt > 100 && aqiInt <= 150) {
			level = "轻度污染";
		} else if (aqiInt > 150 && aqiInt <= 200) {
			level = "中度污染";
		} else if (aqiInt > 200 && aqiInt <= 300) {
			level = "重度污染";
		} else if (aqiInt > 300) {
			level = "严重污染";
		}
		return level;
	}

	@Override
	protected void onResume() {
		// Recomputed on every resume because the static list may have been changed while this
		// screen was in the background.
		currentTabIndex = cardList.size() - headerCount;
		super.onResume();
		logger.info("onResume");
	}

	@Override
	protected void onDestroy() {
		logger.info("onDestroy");
		EventDispatcher.unregister(33, this);
		EventDispatcher.unregister(34, this);
		EventDispatcher.unregister(7, this);
		EventDispatcher.unregister(35, this);
		EventDispatcher.unregister(31, this);
		EventDispatcher.unregister(36, this);
		EventDispatcher.unregister(32, this);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Enables dragging on long press and returns false, so the press is not marked as consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		logger.debug("onItemLongClick--长按");
		cardGridView.enableDrag();
		return false;
	}

	@Override
	public final void onItemMoved(int from, int to) {
		logger.debug("拖动结束反馈 from=" + from + "to=" + to);

		if (from >= cardList.size() || to >= cardList.size()) {
			saveCardOrder();
			cardAdapter.notifyDataSetChanged();
			return;
		}
		if (from != to) {
			cardList.add(to, cardList.remove(from));
			cardAdapter.notifyDataSetChanged();
			saveCardOrder();
		}

	}

	/**
	 * Only Normal-state cards get indexes, numbered among themselves. For states [Recommend,
	 * Normal, Stickie, Normal] the two Normal cards get 0 and 1. Each index goes to the local
	 * store first, then all are sent in one request, and the same timestamp is passed to the
	 * response handler.
	 */
	private void saveCardOrder() {
		List<CardIndex> indexs = new ArrayList<CardIndex>();
		int offet = 0;
		for (int i = 0; i < cardList.size(); i++) {
			CardData cardData = cardList.get(i);
			if (cardData.getState() != CardStateType.Card_State_Normal
					.getType()) {
				offet++;
				continue;
			}
			cardData.setIndex(i - offet);
			CardIndex index = new CardIndex();
			index.setAppid(cardData.getAppid());
			index.setCtid(cardData.getCtid());
			index.setIndex(cardData.getIndex());
			index.setState(cardData.getState());
			AppStore.updateCardIndex(index);
			indexs.add(index);
		}
		long timestamp = System.currentTimeMillis();
		CityApiClient.saveSubscriber(
				ICityApplication.getOrLoadUser().getName(),
				timestamp + "", indexs,
				2,
				new UpdateCardIndexResponseHandler(HomeUI.this,
						SaveSubscriberResult.class, timestamp));
	}

	@Override
	public final boolean isDragEnabled(int position) {
		int type = cardList.get(position).getState();
		if (type == CardStateType.Card_State_Recommend.getType()
				|| type == CardStateType.Card_State_Stickie.getType()) {
			return false;
		}
		return true;
	}

	/**
	 * Restores the normal screen like the done button, but blanks the count text and leaves the
	 * selection and the adapter's edit mode as they are.
	 */
	public final void exitEditMode() {
		isEditing = false;
		((MainUI) getParent()).showBottomBar();
		deleteCountText.setText("");
		deletePopLayout.setVisibility(android.view.View.GONE);
		operationLayout.setVisibility(android.view.View.VISIBLE);
		deleteView.setVisibility(android.view.View.INVISIBLE);
	}
}
