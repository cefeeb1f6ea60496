/*
 * Drives the staged login sequence shared by the login activities. The stages are first
 * authentication, an optional second authentication, config and user-info requests, and a weather
 * request, each sent through CityApiClient or ServerApi with a callback bound to this activity.
 * Subclasses receive each stage's outcome through handleLoginResult, keyed by the action
 * constants, and decide what comes next; retryObtainConfig and retryUserInfo re-enter that method
 * synchronously to move the chain on. The user is read from ICityApplication.getOrLoadUser on
 * every request, so swapping the current user before requestFirstAuthenticate changes who logs in.
 */
package com.dalrovan.icity.mobile;

import android.os.Bundle;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.icity.mobile.json.ConfigResult;
import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo;
import com.dalrovan.icity.mobile.json.UserInfoResult;
import com.dalrovan.icity.mobile.json.WeatherResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.BaseActivity;

import unnamed.HttpSession;
import unnamed.CityApiClient;
import unnamed.BooleanEvent;
import unnamed.ConfigCallback;
import unnamed.AppEvent;
import unnamed.AppEventCallback;
import unnamed.FirstAuthCallback;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.SecondAuthCallback;
import unnamed.ServerApi;
import unnamed.UpdateAppCallback;
import unnamed.UserInfoCallback;
import unnamed.WeatherCallback;

public abstract class AbsLoginingUI extends BaseActivity implements AppEventCallback {

    /**
     * The logger is created for the runtime class, so entries carry the concrete subclass name.
     */
    public final Logger logger = LoggerFactory.getLogger(getClass());
    protected String fromSource;

    /*
     * 登录授权过程中所需信息
     */
    public String authCode;
    protected final int retryLimit = 3;
    /**
     * Incremented by the authenticate and config requests, so it counts requests across all
     * stages; nothing in these files resets it.
     */
    public int tryCount = 0;

    // -- 登录结果定义为常量
    protected final int actionFailed = 1;
    protected final int actionRecoverUser = 2;
    protected final int actionAuthResult = 3;

    protected final int actionUserInfo = 5;

    protected final int actionLoginDone = 7;

    protected final int actionWeather = 9;
    protected final int actionConfig = 10;

    /**
     * @param memo    仅错误是给出信息提示
     */
    public abstract void handleLoginResult(int action, boolean success, String memo);

    /**
     * Called by requestFirstAuthenticate after the HTTP session is initialised and before the
     * request is sent.
     */
    protected abstract void logLoginStart();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromSource = getIntent().getStringExtra("fromsource");
        logger.info("fromsource=" + fromSource);
    }

    protected final void requestUpdateApp() {
        logger.debug("requestUpdateApp trycount=%d", tryCount);
        CityApiClient.checkAppUpdate(new UpdateAppCallback(this, ResponseUpdateAppInfo.class));
    }

    protected final void logCurrentUser()
    {
        logger.debug("Current login userName==%s", ICityApplication.getOrLoadUser().getName());
    }
    
    /**
     * 根据缓存的用户信息取当前登录的用户名
     */
    public static String currentUserName() {
        // Users of type 1 log in under getHicdmaUserName, everyone else under getName; the cached
        // user is fetched again for each getter.
        return ICityApplication.getOrLoadUser().getUserType() == 1 ? ICityApplication
                .getOrLoadUser()
                .getHicdmaUserName()
                : ICityApplication.getOrLoadUser().getName();
    }

    public final void requestFirstAuthenticate() {
        // The session is initialised on every first authentication, which is also where a subclass
        // restarts after switching to the guest user.
        HttpSession.init(ICityApplication.getInstance());
        logLoginStart();
        tryCount++;
        logger.debug("requestFirstAuthenticate trycount=%d", tryCount);
        CityApiClient.firstAuthenticate(currentUserName(), new FirstAuthCallback(this, AuthResult.class));
    }

    public final void requestSecondAuthenticate() {
        tryCount++;
        logger.debug("requestSecondAuthenticate trycount=%d", tryCount);
        // Sends authCode as it stands when this is called; nothing in these files assigns it.
        CityApiClient.secondAuthenticate(currentUserName(), ICityApplication.getOrLoadUser()
                        .getPassword(), authCode,
                new SecondAuthCallback(this, AuthResult.class));
    }

    protected final void retryObtainConfig() {
         // Despite its name, sends no request: it reports a successful config stage to the
         // subclass at once, and the subclass decides there whether to call requestObtainConfig.
         handleLoginResult(actionConfig, true, null);
    }

    public final void requestObtainConfig() {
        tryCount++;
        logger.debug("requestObtainConfig trycount=%d", tryCount);
        // Config and user info are requested in parallel, each answering through its own callback;
        // the guest account skips the user-info request.
        CityApiClient.obtainConfig(ICityApplication.getOrLoadUser().getPassword(), new ConfigCallback(this, ConfigResult.class));
        if (!"guest".equals(ICityApplication.getOrLoadUser().getName()))
            CityApiClient.obtainUserInfo(ICityApplication.getOrLoadUser().getName(), new UserInfoCallback(this,
                    UserInfoResult.class));
    }

    protected final void retryUserInfo() {
         // Reports login completion straight away, once user info has loaded.
         handleLoginResult(actionLoginDone, true, null);
    }

    protected final void requestWeather() {
        logger.debug("requestWeather trycount=%d", tryCount);
        ServerApi.requestWeatherAsync(new WeatherCallback(this, WeatherResult.class));
    }

    @Override
    public final void onEvent(int eventCode, AppEvent args) {
        // 版本更新，通用更新监听
        if (eventCode == 26) {
            // Code 26 is what UpdateAppUI dispatches when its dialog closes; a null payload, sent
            // when that dialog had no update data, falls through to a failed result.
            if (args != null) {
                // Either flag ends the session: the user is marked logged out and the activity
                // closes without reporting a login result. The payload is cast to BooleanEvent
                // without a type check.
                if (((BooleanEvent) args).enabled) {
                    ICityApplication.getOrLoadUser().setLogin(false);
                    finish();
                    return;
                }

                if (((BooleanEvent) args).forced) {
                    ICityApplication.getOrLoadUser().setLogin(false);
                    finish();
                    return;
                }
            }
            handleLoginResult(actionFailed, false, null);
        }
    }
}
