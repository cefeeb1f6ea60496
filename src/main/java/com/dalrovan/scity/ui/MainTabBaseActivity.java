/*
 * Base activity for tab screens that keeps the current user, device extra info, current region and
 * HTTP session across activity recreation, and tracks page and session time. onSaveInstanceState
 * writes those values under fixed keys, and both onCreate and onRestoreInstanceState read the same
 * keys back, falling back to the guest user when no stored user is found. It registers for app
 * events 33, 7 and 34 in onCreate and removes them in onDestroy. onEvent, onClick and
 * onCheckedChanged do nothing here. Back presses first pop the fragment back stack and otherwise
 * need two presses within three seconds to exit.
 */
package com.dalrovan.scity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.service.CoreService;
import com.umeng.analytics.MobclickAgent;

import unnamed.HttpSession;
import unnamed.DatabaseManager;
import unnamed.DeviceInfo;
import unnamed.AppEvent;
import unnamed.AppEventCallback;
import unnamed.EventDispatcher;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.SessionTracker;

public class MainTabBaseActivity extends FragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AppEventCallback
{
    /**
     * Runtime class name, so each subclass is reported under its own page name in the analytics
     * start and end calls in onResume and onPause.
     */
    private String pageName = this.getClass().getName();
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Static, so one value is shared by every instance of this class and its subclasses.
     */
    protected static int currentTabIndex = 0;

    @Override
    public void onClick(View buttonView)
    {
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Kept for the analytics resume and pause calls, which take a context.
        context = this;
        MobclickAgent.openActivityDurationTrack(true);
        MobclickAgent.updateOnlineConfig(this);

        ICityApplication.getInstance().isInitialized();

        // Non-null only when the activity is being recreated; the values read here are the ones
        // written by onSaveInstanceState, so the key strings in both places must stay identical.
        if (savedInstanceState != null)
        {
            String name = savedInstanceState.getString("currentUserName");
            int type = savedInstanceState.getInt("currentUserType");
            User user;
            // An empty saved name and a name with no matching stored user both fall back to the
            // guest user.
            if (!TextUtils.isEmpty(name))
            {
                user = DatabaseManager.findUser(name, type);
            } else
            {
                user = DatabaseManager.getGuestUser();
            }
            if (user != null)
            {
                ICityApplication.setCurrentUser(user);
            } else
            {
                ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
            }
            // Empty values are skipped, so an unset saved value does not overwrite what is already
            // in place.
            String extraInfo = savedInstanceState.getString("deviceCoreId");
            if (!TextUtils.isEmpty(extraInfo))
            {
                DeviceInfo.extraInfo = extraInfo;
            }
            // Despite the key name, this holds the current region that onSaveInstanceState stored.
            String heartBeatToken = savedInstanceState.getString("heartBeatToken");
            if (!TextUtils.isEmpty(heartBeatToken))
            {
                ICityApplication.getInstance().setCurrentRegion(heartBeatToken);
            }
            boolean login = savedInstanceState.getBoolean("isLogin");
            // The login flag is applied only after the user has been restored above.
            ICityApplication.getOrLoadUser().setLogin(login);
            HttpSession.getInstance(getApplicationContext()).restoreState(savedInstanceState);
        }

        // Each registration here is undone one for one in onDestroy.
        EventDispatcher.register(33, this);
        EventDispatcher.register(7, this);
        EventDispatcher.register(34, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Every value written here is read back by onCreate and onRestoreInstanceState under the
        // same key.
        User user = ICityApplication.getOrLoadUser();

        outState.putString("currentUserName", user.getName());
        outState.putInt("currentUserType", user.getUserType());
        outState.putString("deviceCoreId", DeviceInfo.extraInfo);
        outState.putString("heartBeatToken", ICityApplication.getInstance().getCurrentRegion());
        outState.putBoolean("isLogin", user.isLogin());
        HttpSession.getInstance().saveState(outState);
        logger.debug("onSaveInstanceState" + outState);
        // super is called last, after this class's own keys are in the bundle.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        logger.debug("onRestoreInstanceState" + savedInstanceState);
        // Unlike onCreate, the user is restored here only when none is set yet; the device info,
        // region, login flag and HTTP session are reapplied in every case.
        if (ICityApplication.getCurrentUser() == null)
        {
            String name = savedInstanceState.getString("currentUserName");
            int type = savedInstanceState.getInt("currentUserType");
            User user;
            if (!TextUtils.isEmpty(name))
            {
                user = DatabaseManager.findUser(name, type);
            } else
            {
                user = DatabaseManager.getGuestUser();
            }
            if (user != null)
            {
                ICityApplication.setCurrentUser(user);
            } else
            {
                ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
            }
        }
        String extraInfo = savedInstanceState.getString("deviceCoreId");
        if (!TextUtils.isEmpty(extraInfo))
        {
            DeviceInfo.extraInfo = extraInfo;
        }
        String heartBeatToken = savedInstanceState.getString("heartBeatToken");
        if (!TextUtils.isEmpty(heartBeatToken))
        {
            ICityApplication.getInstance().setCurrentRegion(heartBeatToken);
        }
        boolean login = savedInstanceState.getBoolean("isLogin");
        ICityApplication.getOrLoadUser().setLogin(login);
        HttpSession.getInstance(getApplicationContext()).restoreState(savedInstanceState);
    }

    /**
     * 按两次返回则退出应用程序
     */
    private int backPressCount = 0;
    /**
     * Time of the first press in the current pair of presses.
     */
    private Long lastBackPressTime = 0L;

    @Override
    public void onBackPressed()
    {
        FragmentManager fgMgr = getSupportFragmentManager();
        // A popped fragment consumes the press, so only presses made with an empty back stack
        // count toward exiting.
        if (!fgMgr.popBackStackImmediate())
        {
            long curTime = System.currentTimeMillis();
            ++backPressCount;
            // Example: first press at t=0 records the time and shows the toast; a second at t=2500
            // is under 3000 ms and exits, while a second at t=4000 is too late.
            if (backPressCount == 2)
            {// 比较两次按键时间差
                if (curTime - lastBackPressTime < 3000)
                {
                    finish();
                    // Exiting also stops CoreService.
                    Intent intent = new Intent(getApplicationContext(), CoreService.class);
                    this.stopService(intent);
                } else
                {
                    // Too slow: the count restarts at 0, so the next press acts as a new first
                    // press and records a fresh time.
                    backPressCount = 0;
                }
            } else if (backPressCount == 1)
            {
                lastBackPressTime = curTime;
                Toast.makeText(getBaseContext(), "再按一次退出智慧社区", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume()
    {
        // The session event is recorded before super and the analytics page start after it;
        // onPause keeps the same order with its end calls.
        SessionTracker.recordEvent();
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
    }

    /** Called after onResume, as later support libraries call it. */
    protected void onResumeFragments()
    {
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        onResumeFragments();
    }

    @Override
    protected void onPause()
    {
        SessionTracker.markSessionEnd();
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy()
    {
        // Mirrors the three registrations in onCreate so the dispatcher stops calling back this
        // destroyed activity.
        EventDispatcher.unregister(33, this);
        EventDispatcher.unregister(7, this);
        EventDispatcher.unregister(34, this);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        View viewById = group.findViewById(checkedId);
        if (viewById == null || group.indexOfChild(viewById) == -1)
            return;
    }

    @Override
    public void onEvent(int eventType, AppEvent evt)
    {
    }
}
