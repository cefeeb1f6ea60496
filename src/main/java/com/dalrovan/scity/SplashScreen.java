/*
 * Runs startup behind a splash screen. onCreate restores the auto-login user or the guest,
 * prepares the response cache, records the launch, binds a remote smartpad service when that
 * package started it, builds the welcome page, and checks the network. With a network it tunes
 * connection limits, uploads device info and the last crash log, and starts authentication, or
 * leaves that to onServiceConnected when bound. handleLoginResult takes each step's reply by type,
 * advances progress and requests the next step until type 9 ends the welcome. A separate terms
 * reply in handleFreeterms decides whether agreement is needed before main opens; static accessors
 * let helper classes reach private state.
 */
package com.dalrovan.scity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalrovan.icity.mobile.AbsLoginingUI;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.SpecialBean;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.icity.mobile.json.SoftSubscribe;
import com.dalrovan.icity.mobile.json.freeterms.ResultFreeterms;
import com.dalrovan.phonegap.plugin.ICityLogPlugin;
import com.dalrovan.scity.service.CoreService;
import com.dalrovan.scity.ui.AwardLoadingUI;
import com.dalrovan.scity.ui.MainUI;
import com.dalrovan.scity.ui.freeterms.FreetermsActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.PackageInfoUtil;
import unnamed.CityApiClient;
import unnamed.AppPreferences;
import unnamed.AppStatisticsReporter;
import unnamed.DatabaseManager;
import unnamed.DeviceInfo;
import unnamed.DismissAndExitListener;
import unnamed.ErrorMessages;
import unnamed.EventDispatcher;
import unnamed.ExitDialogClickListener;
import unnamed.FreeTermsHandler;
import unnamed.Logger;
import unnamed.MessagerService;
import unnamed.MessagerServiceStub;
import unnamed.NetworkPollConfig;
import unnamed.NetworkUtil;
import unnamed.NetworkUtils;
import unnamed.ResponseCache;
import unnamed.ResultFileCleaner;
import unnamed.SettingsOpenClickListener;
import unnamed.SplashCallback;
import unnamed.SplashCheckTask;
import unnamed.SplashMessageHandler;
import unnamed.StorageUtil;
import unnamed.ToastUtil;

public class SplashScreen extends AbsLoginingUI implements ViewPager.OnPageChangeListener,
		View.OnClickListener, ServiceConnection {

	private ProgressBar progressBar;
	private Resources resources;
	private SplashMessageHandler messageHandler;
	/**
	 * Counts returns from activities other than network settings; the third one shows an exit
	 * dialog instead of checking again.
	 */
	private int retryCount = 0;
	/**
	 * True only when bindService succeeded; it decides whether sendErrorLog starts authentication
	 * and whether onDestroy unbinds.
	 */
	boolean smartpadBound;
	private AlertDialog networkDialog;
	private boolean logSending;
	/**
	 * Starts true so that type 9 does not open main until a terms reply or clearNeedFreeterms
	 * settles it.
	 */
	private boolean needFreeterms = true;
	private ResultFreeterms freeterms;
	private CheckBox agreeCheckBox;
	private boolean userAgreed = false;
	/**
	 * Latches true once the last page is selected and is never reset.
	 */
	private boolean reachedLastPage = false;
	private MessagerService remoteService;
	/**
	 * These static accessors take the activity as an argument so that helper classes can read and
	 * drive its private state.
	 */
	public static AlertDialog getNetworkDialog(SplashScreen ins) {
		return ins.networkDialog;
	}
	
	public static ResultFreeterms setFreeterms(SplashScreen ins, ResultFreeterms freeterms) {
		ins.freeterms = freeterms;
		return freeterms;
	}
	
	public static boolean isLogSending(SplashScreen ins) {
		return ins.logSending;
	}
	
	public static void invokeSendErrorLog(SplashScreen ins) {
		ins.sendErrorLog();
	}
	
	/**
	 * Clears the terms requirement, then rechecks whether main can open now; always returns false.
	 */
	public static boolean clearNeedFreeterms(SplashScreen ins) {
		ins.needFreeterms = false;
		ins.checkLaunchAfterFreeterms();
		return false;
	}
	
	public static Logger getLoginService(SplashScreen ins) {
		return ins.logger;
	}
	
	public static boolean needsFreeterms(SplashScreen ins) {
		return ins.needFreeterms;
	}
	
	public static void invokeLaunchMain(SplashScreen ins) {
		ins.launchMain();
	}

	/**
	 * Starts CoreService with the use action and records the guide version before opening MainUI;
	 * finish() keeps the splash out of the back stack.
	 */
	private void launchMain() {
		startService(new Intent(this, CoreService.class).setAction("com.dalrovan.icity.use_action"));
		AppPreferences.getInstance().saveGuideVersion();
		startActivity(new Intent(this, MainUI.class));
		overridePendingTransition(R.anim.fade, R.anim.hold);
		finish();
	}

	private void sendErrorLog() {
		// Set at the start and not reset in this method.
		logSending = true;
		try {
			Map<String, String> deviceInfo = DeviceInfo.getDeviceInfo();
			deviceInfo.put("inputTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			// The crash text is read twice, and the stored value is the current milliseconds with
			// the file text appended directly after them.
			File lastErr = new File(StorageUtil.getRootDir(this) + "/err/last.err");
			if (!TextUtils.isEmpty(StorageUtil.readFile(lastErr))) {
				deviceInfo.put("exceptionMessage", System.currentTimeMillis()+StorageUtil.readFile(lastErr));
			}
			ICityLogPlugin.sendLog(new JSONObject(deviceInfo).toString(), new ResultFileCleaner(this, lastErr));
		} catch (Exception e) {
			Log.e("icity", "上传信息失败!");
		}
		// When the smartpad service is bound, onServiceConnected starts authentication once the
		// binder arrives, so it is not started here.
		if (!smartpadBound) {
			requestFirstAuthenticate();
		}
	}

	private static final int REQUEST_NETWORK_SETTINGS = 2000;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from network settings rechecks at once; any other result counts toward the
		// three-try limit.
		if (requestCode == REQUEST_NETWORK_SETTINGS) {
			checkNetwork();
		} else {
			++retryCount;
			if (retryCount >= 3) {
				showErrorDialog("网络设置失败，退出");
			} else {
				checkNetwork();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen_ui);
		// Matched by the unregister call in onDestroy.
		EventDispatcher.register(26, this);
		Log.i("SplashScreen", "BuildConfig.DEBUG：false");
		//init current user when activity once is activited.
		AppPreferences ap = AppPreferences.getInstance();
		// Preferences are created lazily; the same guard is repeated before each use in this
		// class.
		if(null == ap.preferences) {
			ap.initPreferences();
		}
		
		// The "autoLogin" preference holds the user name to restore, defaulting to "guest"; a
		// missing record falls back to the guest user.
		User currentUser = DatabaseManager.findUser(ap.preferences.getString("autoLogin", "guest"), 0);
		if(null == currentUser) {
			ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
		} else {
			ICityApplication.setCurrentUser(currentUser);
		}
		
		ResponseCache.getInstance(getApplicationContext()).init();
		resources = getResources();
		progressBar = (ProgressBar) findViewById(R.id.progress);
		AppStatisticsReporter.recordAppStart(SpecialBean.getICityBean());
		messageHandler = new SplashMessageHandler(this, (byte) 0);
		// getCallingPackage is non-null only when the activity was started for a result; otherwise
		// the "pkgname" extra is used.
		String pkgname = getCallingPackage();
		if (pkgname == null) {
			Intent intent = getIntent();
			if (intent != null) {
				pkgname = intent.getStringExtra("pkgname");
			}
		}
		if (pkgname != null && "com.dalrovan.smartpad".equals(pkgname)) {
			// If binding fails, smartpadBound stays false and startup follows the local-user path.
			smartpadBound = bindService(new Intent("com.dalrovan.smartpad.mobile.remote.service").setPackage("com.dalrovan.smartpad"), this, BIND_AUTO_CREATE);
		}
		//pager
		pages  = new ArrayList<View>();
		// Either branch adds exactly one page (the loop runs once, for i = 0), so pages.size() is
		// 1 afterwards.
		addWelcomePages(AppPreferences.getInstance().shouldShowGuide());
		//user agree buttons
		findViewById(R.id.getIN).setOnClickListener(this);
		findViewById(R.id.txt_agree_service).setOnClickListener(this);
		findViewById(R.id.agree_service).setOnClickListener(this);
		checkNetwork();
	}
	
	private void checkNetwork() {
		// A null result means there is no active network, which leads to the settings dialog.
		NetworkInfo info = NetworkUtils.getActiveNetworkInfo();
		if(info != null) {
			// Wi-Fi allows 128 connections with a 30 s timeout. Other networks allow 6 with a 45 s
			// timeout.
			if (info.getType()==ConnectivityManager.TYPE_WIFI) {
				NetworkPollConfig.maxConnections = 128;
				NetworkPollConfig.timeout = 30000;
			} else {
				NetworkPollConfig.maxConnections = 6;
				NetworkPollConfig.timeout = 45000;
			}
			sendErrorLog();
		} else {
			// Prevents stacking a second dialog when the check runs again while one is showing.
			if (networkDialog != null && networkDialog.isShowing()) {
				return;
			}
			// Not cancelable, so the user has to pick one of the two buttons.
			networkDialog = new AlertDialog.Builder(this)
			.setTitle(resources.getString(R.string.tip))
			.setMessage(R.string.networkInvalid)
			.setPositiveButton(R.string.settings, new SettingsOpenClickListener(this))
			.setNegativeButton(R.string.cancel, new ExitDialogClickListener(this))
			.setCancelable(false).create();
			networkDialog.show();
		}
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		EventDispatcher.unregister(26, this);
		if (smartpadBound) {
			unbindService(this);
		}
		Log.d("SplashScreen", "onDestroy");
		super.onDestroy();
		AppPreferences ap = AppPreferences.getInstance();
		if(null == ap.preferences) {
			ap.initPreferences();
		}
		// Runs after super.onDestroy and uses commit(), which writes the flag synchronously.
		ap.preferences.edit().putBoolean("UpdateAppList", true).commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, Back included, so keys cannot leave the splash.
		return true;
	}


	@Override
	protected void onPause() {
		Log.d("SplashScreen", "onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d("SplashScreen", "onStop");
		super.onStop();
	}

	@Override
	protected final void logLoginStart() {
		// A smartpad user is built from two remote replies, given type 2 and made current,
		// skipping the checks below; a RemoteException falls through to the local path.
		if(smartpadBound && remoteService != null) {
			//mock the user for smartpad.
			try {
				User remoteUser = new User();
				remoteUser.setName("smartpad_"+remoteService.requestStatus("", "", ""));
				remoteUser.setPassword(remoteService.requestData("", "", ""));
				remoteUser.setUserType(2);
				ICityApplication.setCurrentUser(remoteUser);
				return;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		if(ICityApplication.getOrLoadUser() == null) {
			ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
		}
		// A user without a stored password is replaced by the guest user.
		if(TextUtils.isEmpty(ICityApplication.getOrLoadUser().getPassword())) {
			ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
		}
		// Type 1 users are logged by their hicdma name, others by their plain name.
		if(ICityApplication.getOrLoadUser().getUserType() == 1) {
			logger.info("For login userName=="+ICityApplication.getOrLoadUser().getHicdmaUserName());
		} else {
			logger.info("For login userName=="+ICityApplication.getOrLoadUser().getName());
		}
	}

	@Override
	public final void handleLoginResult(int type, boolean success, String errorMessage) {
		// a guest after type 1 goes through the loop once more as type 10
		while (true) {
		Log.d("ICityActivity","type"+type+success);
		switch (type) {
		case 1: {
			// Progress follows the step order 20, 30, 50, 70, 80, not the order of the type
			// numbers.
			progressBar.setProgress(50);
			// A signed-in user fetches the config again; the guest is handled as a successful type
			// 10 instead.
			if (!"guest".equals(ICityApplication.getOrLoadUser().getName())) {
				retryObtainConfig();
				return;
			}
			type = 10;
			success = true;
			errorMessage = null;
			continue;
		}
		case 2: {
			progressBar.setProgress(20);
			// Success without a message ends here; a message means failure: "3303" becomes
			// readable text, a smartpad user gets a dialog naming that app, another signed-in user
			// falls back to guest and reauthenticates, and the guest gets a service error dialog.
			if (success) {
				if (errorMessage != null) {
					if ("3303".equals(errorMessage))
						errorMessage = ErrorMessages.lookupErrorMessage(ICityApplication.getInstance(), "3303");
					if (2 == ICityApplication.getOrLoadUser().getUserType()) {
						showErrorDialog(PackageInfoUtil.getAppLabel(
								getApplicationContext(),
								"com.dalrovan.smartpad") + "认证失败，稍后再试!");
						return;
					}
					if (!"guest".equals(ICityApplication.getOrLoadUser().getName())) {
						ToastUtil.makeText(getApplicationContext(), errorMessage).show();
						ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
						AppPreferences.getInstance().setAutoLogin("guest");
						requestFirstAuthenticate();
						return;
					}
					showErrorDialog("智慧社区服务异常，稍后再试!");
				}
				return;
			}
			showErrorDialog(errorMessage);
			return;
		}
		case 3: {
			progressBar.setProgress(30);
			// After a failure the terms are still requested, so their reply can arrive while the
			// error dialog is up.
			if (!success) {
				showErrorDialog(errorMessage);
				CityApiClient.loadFreeterms(new FreeTermsHandler(this, ResultFreeterms.class));
				return;
			}
			// On success an app update is requested; a signed-in user also syncs and subscribes
			// when a subscriber key exists, and the sync after the if runs for every user, guest
			// included.
			if(errorMessage==null) {
				requestUpdateApp();
				if(!"guest".equals(ICityApplication.getOrLoadUser().getName())) {
					CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser().getName());
					String deviceNo = NetworkUtil.getSubscriberKey(getApplicationContext());
					if(!TextUtils.isEmpty(deviceNo)) {
						CityApiClient.subscribeSoft(deviceNo, ICityApplication.getOrLoadUser().getName(), new SplashCallback(this, SoftSubscribe.class));
					}
				}
				CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser().getName());
			} else {
				// On failure "3305" becomes readable text; a signed-in user falls back to guest
				// and reauthenticates, while a guest failure toasts "anonymous login failed" and
				// closes the splash.
				if ("3305".equals(errorMessage)) {
					errorMessage = ErrorMessages.lookupErrorMessage(ICityApplication.getInstance(), "3305");
				}
				if (!"guest".equals(currentUserName())) {
					ToastUtil.makeText(getApplicationContext(), errorMessage).show();
					ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
					requestFirstAuthenticate();
				} else {
					ToastUtil.makeText(getApplicationContext(), "匿名登录失败").show();
					finish();
				}
			}
			// Reached after success and after any handled failure, so the terms request is always
			// sent from this step.
			CityApiClient.loadFreeterms(new FreeTermsHandler(this, ResultFreeterms.class));
			return;
		}
		case 5: {
			progressBar.setProgress(70);
			if (!success) {
				showErrorDialog(errorMessage);
				return;
			}
			// Success with no message moves on to user info; the same pattern in type 7 moves on
			// to the weather.
			if (errorMessage == null) {
				retryUserInfo();
				return;
			}
			showErrorDialog(errorMessage);
			return;
		}
		case 7: {
			progressBar.setProgress(80);
			if (!success) {
				showErrorDialog(errorMessage);
				return;
			}
			if(errorMessage==null) {
				requestWeather();
				return;
			}
			showErrorDialog(errorMessage);
			return;
		}
		case 9: {
			logCurrentUser();
			progressBar.setVisibility(View.GONE);
			welcomeFinished = true;
			// Without terms, main opens only with a single page or after the last page was seen.
			// With terms, it opens only once the user has agreed. Otherwise the page or click
			// handlers, or a terms reply still on its way, continue later.
			if (!needFreeterms) {
				if (pages.size() == 1 || reachedLastPage) {
					launchMain();
				}
			} else {
				//service terms
				if (userAgreed) {
					//加载主页
					launchMain();
				}
			}
			return;
		}
		case 10: {
			// A type 1 user with an empty name disables all stored users and restarts as guest;
			// anyone else continues to the config request.
			if(success && errorMessage==null) {
				if(ICityApplication.getOrLoadUser().getUserType() == 1 && TextUtils.isEmpty(ICityApplication.getOrLoadUser().getName())) {
					DatabaseManager.disableAllUsers();
					ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
					requestFirstAuthenticate();
					return;
				}
				requestObtainConfig();
				return;
			}
			showErrorDialog(errorMessage);
			return;
		}
		// Unknown types are ignored.
		default:
			return;
		}
		}
	}

	/**
	 * Expects setFreeterms to have stored the reply already, because the content is read from that
	 * field rather than from r.
	 */
	public final void handleFreeterms(ResultFreeterms r) {
		String versionId = r.getVersionId();
		// A null version means no terms apply; otherwise agreement is needed only when the version
		// differs from the stored "freeterms_versionId".
		if (versionId == null) {
			needFreeterms = false;
		} else {
			AppPreferences ap = AppPreferences.getInstance();
			if(null == ap.preferences) {
				ap.initPreferences();
			}
			String preVersionId = ap.preferences.getString("freeterms_versionId", "");
			if (!versionId.equals(preVersionId)) {
				ap = AppPreferences.getInstance();
				String content = freeterms.getContent();
				if(null == ap.preferences) {
					ap.initPreferences();
				}
				ap.preferences.edit().putString("freeterms_content", content).commit();
				needFreeterms = true;
			} else {
				needFreeterms = false;
			}
			// Example: terms needed and one page shows the agreement panel and hides the loading
			// text; a matching stored version hides the panel.
			updateAgreementView(needFreeterms && pages.size() == 1);
		}
		checkLaunchAfterFreeterms();
	}

	/**
	 * A terms reply that arrives after type 9 and clears the flag opens main, which type 9 could
	 * not do while the reply was still waiting.
	 */
	private void checkLaunchAfterFreeterms() {
		// SplashCheckTask runs synchronously here on the calling thread, and only when type 9 has
		// already ended the welcome.
		if (welcomeFinished && !isFinishing()) {
			new SplashCheckTask(this).run();
		}
	}

	private void updateAgreementView(boolean everyScreen) {
		// The panel shows only when terms are needed and the caller asks for it; otherwise the
		// loading text shows.
		if (needFreeterms && everyScreen) {
			findViewById(R.id.l_service).setVisibility(View.VISIBLE);
			findViewById(R.id.loadtxt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.l_service).setVisibility(View.GONE);
			findViewById(R.id.loadtxt).setVisibility(View.VISIBLE);
		}
	}

	private void showErrorDialog(String message) {
		// The current user is cleared even when the activity is finishing and no dialog appears.
		ICityApplication.setCurrentUser((User)null);
		if(isFinishing()) {
			return;
		}
		new AlertDialog.Builder(this)
		.setTitle(R.string.tip)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(R.string.confirm,
				new DismissAndExitListener(this))
				.create().show();
	}

	private ViewPager viewPager = null;
	private List<View> pages = null;
	private RadioGroup indicatorGroup;
	private boolean welcomeFinished = false;
	private void addWelcomePages(boolean multi) {
		if(multi) {
			for(int i=0;i<=0;i++) {
				View page = getLayoutInflater().inflate(R.layout.welcome_page_1, null);
				pages.add(page);
			}
		} else {
			View page = getLayoutInflater().inflate(R.layout.welcome_page_1, null);
			pages.add(page);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 0 is the idle scroll state; stopping on the last page after the welcome has ended
		// runs SplashCheckTask after 2000 ms.
		if(welcomeFinished && arg0 == 0) {
			if(viewPager.getAdapter().getCount() == viewPager.getCurrentItem()+1) {
			new Handler().postDelayed(new SplashCheckTask(this),2000);
			}
		}
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	public void onPageSelected(int pos) {
		boolean last = (pos+1 == pages.size());
		// The agreement panel can show only once a terms reply has been stored and only on the
		// last page.
		if(freeterms != null) {
			updateAgreementView(last);
		} else {
			updateAgreementView(false);
		}
		if(!reachedLastPage) {
			reachedLastPage = last;
		}
		 ((RadioButton)indicatorGroup.getChildAt(pos)).
        setChecked(true);
	}
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.txt_agree_service:
			// The terms text opens only after the welcome has ended.
			if(welcomeFinished) {
				startActivity(new Intent(getApplicationContext(),FreetermsActivity.class));
			}
			break;
		case R.id.agree_service:
			agreeCheckBox = (CheckBox) findViewById(R.id.agree_service);
			// Checking stores the reply's version, or an empty string when no reply has arrived;
			// unchecking always stores an empty string.
			if(agreeCheckBox.isChecked()) {
				if(freeterms!= null) {
					AppPreferences.getInstance().setFreeTermsVersion(freeterms.getVersionId());
				} else {
					AppPreferences.getInstance().setFreeTermsVersion("");
				}
			} else {
				AppPreferences.getInstance().setFreeTermsVersion("");
			}
			break;
		case R.id.getIN:
			agreeCheckBox = (CheckBox) findViewById(R.id.agree_service);
			// Agreeing stores the terms and guide versions; before the welcome ends it only sets
			// userAgreed, which type 9 then uses to open main.
			if (agreeCheckBox.isChecked()) {
				userAgreed = true;
				if(freeterms!= null) {
					AppPreferences.getInstance().setFreeTermsVersion(freeterms.getVersionId());
				} else {
					AppPreferences.getInstance().setFreeTermsVersion("");
				}
				AppPreferences.getInstance().saveGuideVersion();
				if(welcomeFinished) {
					startActivity(new Intent(getApplicationContext(), AwardLoadingUI.class));
					finish();
				}
				break;
			}
			// Shown when the box is unchecked, asking the user to read and accept the terms.
			ToastUtil.makeText(getApplicationContext(), "请阅读并同意服务条款.").show();
			break;
		}

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The remote service becomes usable here, so authentication starts here, where
		// logLoginStart can build the smartpad user.
		remoteService = MessagerServiceStub.asInterface(service);
		requestFirstAuthenticate();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// With the service gone, logLoginStart uses the local user again.
		remoteService = null;
	}

}
