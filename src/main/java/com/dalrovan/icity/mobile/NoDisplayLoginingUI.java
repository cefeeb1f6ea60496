/*
 * Runs the login sequence without any view, for callers that only need a login triggered. The
 * "onlylogin" extra sets how far it goes: when set, a successful authentication syncs the
 * subscriber, starts CoreService with the heartbeat action and closes, skipping the config and
 * user-info stages. When clear, the full chain to login completion runs. Failures close quietly,
 * starting the heartbeat first when onlylogin is set, and only the config stage shows a toast.
 * Unlike the dialog variant, it does not fall back to the guest account after a failed recovery or
 * authentication.
 */
package com.dalrovan.icity.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.service.CoreService;

import unnamed.CityApiClient;
import unnamed.DatabaseManager;
import unnamed.EventDispatcher;
import unnamed.ToastUtil;

/**
 * 登录执行界面不显示，仅为触发登录操作。
 */
public class NoDisplayLoginingUI extends AbsLoginingUI {

    /**
     * Read from the "onlylogin" extra; false when absent.
     */
    private boolean finishAfterLogin = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        logger.debug("NoDisplay  请求登录");
        finishAfterLogin = getIntent().getBooleanExtra("onlylogin", false);
        requestFirstAuthenticate();
    }

    @Override
    public final void handleLoginResult(final int action, boolean flag, String memo) {
        switch (action) {
            case actionRecoverUser:
                if (!flag) {
                    // In onlylogin mode the heartbeat service is started even though the login
                    // failed.
                    if (finishAfterLogin) {
                        startService(new Intent(getApplicationContext(), CoreService.class)
                                .setAction("com.dalrovan.icity.heartbeat_action"));
                    }

                    finish();
                } else if (memo != null) {
                    "3303".equals(memo);
                    if (finishAfterLogin) {
                        startService(new Intent(getApplicationContext(), CoreService.class)
                                .setAction("com.dalrovan.icity.heartbeat_action"));
                    }
                    finish();
                }
                break;
            case actionAuthResult:
                // 首次登录失败的处理
                if (!flag) {
                    if (finishAfterLogin) {
                        startService(new Intent(getApplicationContext(), CoreService.class)
                                .setAction("com.dalrovan.icity.heartbeat_action"));
                    }

                    finish();
                } else {
                    if (memo == null) {
                        // In onlylogin mode the chain stops here; a non-guest name is synced
                        // twice, a guest name once.
                        if (finishAfterLogin) {
                            if (!"guest".equals(ICityApplication.getOrLoadUser().getName())) {
                                CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser()
                                        .getName());
                            }
                            CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser().getName());
                            startService(new Intent(getApplicationContext(), CoreService.class)
                                    .setAction("com.dalrovan.icity.heartbeat_action"));
                            finish();
                        } else {
                            // Otherwise continues to the config stage synchronously.
                            retryObtainConfig();
                        }
                    } else {
                        if ("3305".equals(memo))
                            memo = "用户名或密码错误";
                        if (finishAfterLogin) {
                            startService(new Intent(getApplicationContext(), CoreService.class)
                                    .setAction("com.dalrovan.icity.heartbeat_action"));
                        }
                        finish();
                    }
                }
                break;

            case actionConfig:
                if (!flag) {
                    ToastUtil.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (memo == null) {
                    // A type-1 user with an empty name calls DatabaseManager.disableAllUsers,
                    // switches to the guest account and restarts authentication, so the chain
                    // comes back through actionAuthResult as guest.
                    if (ICityApplication.getOrLoadUser().getUserType() == 1) {
                        if (TextUtils.isEmpty(ICityApplication.getOrLoadUser().getName())) {
                            DatabaseManager.disableAllUsers();
                            ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
                            requestFirstAuthenticate();
                        } else {
                            requestObtainConfig();
                        }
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
                    finish();
                } else if (memo == null) {// 加载成功
                    retryUserInfo();
                } else {
                    finish();
                }
                break;

            case actionLoginDone:
                if (!flag) {// 登录失败时
                    finish();
                } else if (memo == null) {// 登录成功
                    // Full-chain success also starts the heartbeat, then dispatches event 7 with
                    // no payload.
                    startService(new Intent(getApplicationContext(), CoreService.class)
                            .setAction("com.dalrovan.icity.heartbeat_action"));
                    EventDispatcher.dispatch(7);
                    logCurrentUser();
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected final void logLoginStart() {
        logger.debug("For login userName==" + ICityApplication.getOrLoadUser().getName());

    }

    @Override
    public void finish() {
        logger.debug("NoDisplay finish");
        super.finish();
    }
}
