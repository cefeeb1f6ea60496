/*
 * Runs the login sequence behind a bare progress spinner, showing a toast and closing on each
 * stage failure. First authentication starts in onCreate; handleLoginResult then chains
 * authentication success into config, config into user info, and user info into login completion.
 * When a non-guest account fails to recover or authenticate, it switches the current user to the
 * guest account and restarts authentication. That fallback is recorded in retryingLogin so the
 * final success event can report it.
 */
package com.dalrovan.icity.mobile;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalrovan.scity.ICityApplication;

import unnamed.DatabaseManager;
import unnamed.EventDispatcher;
import unnamed.FlagMessageEvent;
import unnamed.CityApiClient;
import unnamed.ToastUtil;

public class LoginingDialogUI extends AbsLoginingUI {

    /**
     * Set once the guest fallback has started; it suppresses the success toast and makes the
     * completion event carry false.
     */
    private boolean retryingLogin;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        fromSource = getIntent().getStringExtra("fromsource");

        ProgressBar progressBar = new ProgressBar(this);
        setContentView(progressBar);

        // Touching outside would otherwise dismiss the dialog mid-login; the call needs API 11.
        if (Build.VERSION.SDK_INT >= 11)
            setFinishOnTouchOutside(false);

        // Starts the chain as soon as the spinner is shown.
        requestFirstAuthenticate();
    }

    @Override
    protected final void logLoginStart() {
        logger.debug("For login userName==" + ICityApplication.getOrLoadUser().getName());
    }

    @Override
    public final void handleLoginResult(final int action, boolean flag, String memo) {
        switch (action) {
            case actionRecoverUser:
                // With flag true and a null memo this case does nothing.
                if (!flag) {
                    ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (memo != null) {
                    // Error code 3303 is shown as a username-not-found message.
                    if ("3303".equals(memo))
                        memo = "用户名不存在";
                    // The guest check stops the fallback from looping: a failed guest login closes
                    // instead of restarting.
                    if (!"guest".equals(ICityApplication.getOrLoadUser().getName())) {
                        ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                        ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
                        // 恢复上一次账号失败，尝试登录游客
                        requestFirstAuthenticate();
                        retryingLogin = true;
                    } else {
                        ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                break;

            case actionAuthResult:
                // 首次登录失败的处理
                if (!flag) {
                    ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    if (memo == null) {
                        // Runs the config stage synchronously, so it may already have finished the
                        // activity or sent the config request before the subscriber sync below. A
                        // non-guest name is passed to syncSubscriber twice, a guest name once.
                        retryObtainConfig();

                        if (!"guest".equals(ICityApplication.getOrLoadUser().getName())) {
                            CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser().getName());
                        }
                        CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser().getName());
                    } else {
                        // Error code 3305 is shown as a wrong-username-or-password message.
                        if ("3305".equals(memo))
                            memo = "用户名或密码错误";
                        if (!"guest".equals(ICityApplication.getOrLoadUser().getName())) {
                            ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                            ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
                            // 登录上一次账号失败，尝试登录游客
                            requestFirstAuthenticate();
                            retryingLogin = true;
                        } else {
                            ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }
                break;

            case actionConfig:
                if (!flag) {
                    ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (memo == null) {
                    // A type-1 user with an empty name does not go on to fetch config: event 30 is
                    // dispatched and the dialog closes.
                    if (ICityApplication.getOrLoadUser().getUserType() == 1
                            && TextUtils.isEmpty(ICityApplication.getOrLoadUser().getName())) {
                        EventDispatcher.dispatch(30);
                        finish();
                    } else {
                        requestObtainConfig();
                    }
                } else {
                    ToastUtil.makeText(ICityApplication.getInstance(), memo, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;

            case actionUserInfo:
                if (!flag) {
                    ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (memo == null) {// 加载成功
                    // Moves straight on to the actionLoginDone case.
                    retryUserInfo();
                } else {
                    ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;

            case actionLoginDone:
                if (!flag) {// 登录失败
                    ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (memo == null) {// 登录成功
                    if (!retryingLogin) {
                        ToastUtil.makeText(getApplicationContext(), "登录成功，数据加载中...",
                                Toast.LENGTH_SHORT).show();
                    }
                    // Event 29 goes out only for a non-guest account.
                    if (!ICityApplication.getOrLoadUser().getName().equals("guest"))
                        EventDispatcher.dispatch(29);
                    // The flag is true for a direct login and false after the guest fallback;
                    // fromSource is the extra read in onCreate.
                    EventDispatcher.dispatch(7, new FlagMessageEvent(fromSource,
                            retryingLogin ? false : true));
                    logCurrentUser();
                    finish();
                } else {
                    ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

}
