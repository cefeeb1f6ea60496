/*
 * Top-level tab container that hosts four activities (person, region, soft, home) in a TabHost and
 * keeps them in step with a bottom radio bar. The layout may provide bottom_layout,
 * mobile_bottom_layout or both; whichever is present forwards checked changes to onCheckedChanged,
 * which calls selectTab, and selectTab in turn clicks the matching bar button. Dispatcher events
 * switch to the home tab, reapply the background, pick the start tab, or show and hide the bar,
 * and onDestroy removes the five registrations made in onCreate. Orientation is landscape on
 * tablets and portrait otherwise.
 */
package com.dalrovan.scity.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.card.HomeUI;
import com.dalrovan.scity.ui.game.GameCenterUI;
import com.dalrovan.scity.ui.personal.PersonalUI;
import com.dalrovan.scity.ui.soft.SoftUI;

import unnamed.AppPreferences;
import unnamed.AppEvent;
import unnamed.AppEventCallback;
import unnamed.EventDispatcher;
import unnamed.PrefsStore;

public class MainUI extends TabActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, AppEventCallback
{
    private TabHost tabHost;
    private TabSpec personTab, regionTab, softTab, homeTab;
    private RadioGroup bottomLayout,
            mobileBottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	setRequestedOrientation(ICityApplication.isTablet()?ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_ui);
        bottomLayout = (RadioGroup) findViewById(R.id.bottom_layout);
        mobileBottomLayout = (RadioGroup) findViewById(R.id.mobile_bottom_layout);
        tabHost = getTabHost();
        tabHost.setup();
        // Only the bottom_layout variant marks the application initialized.
        if (bottomLayout != null)
        {
            bottomLayout.setOnCheckedChangeListener(this);
            ICityApplication.getInstance().markInitialized();
        }
        if (mobileBottomLayout != null)
        {
            mobileBottomLayout.setOnCheckedChangeListener(this);
        }
            
        // Tabs are added in this order, giving indices person 0, region 1, soft 2, home 3;
        // selectTab and onCheckedChanged depend on these indices.
        personTab = tabHost.newTabSpec("person").setIndicator("person").setContent(new Intent(this, PersonalUI.class));
        tabHost.addTab(personTab);    
                
        regionTab = tabHost.newTabSpec("region").setIndicator("region").setContent(new Intent(this, GameCenterUI.class));
        tabHost.addTab(regionTab); 
        
        softTab = tabHost.newTabSpec("soft").setIndicator("soft").setContent(new Intent(this, SoftUI.class));
        tabHost.addTab(softTab);
        
        homeTab = tabHost.newTabSpec("home").setIndicator("home").setContent(new Intent(this, HomeUI.class));
        tabHost.addTab(homeTab);
                                   
        EventDispatcher.register(38, this);
        EventDispatcher.register(33, this);
        EventDispatcher.register(39, this);
        EventDispatcher.register(40, this);
        EventDispatcher.register(41, this);
        
		if (savedInstanceState == null) 
		{
			User user = ICityApplication.getOrLoadUser();
			TextUtils.isEmpty(user.getRegionId());
		}
		// Starts on the home tab, index 3, whether or not state was saved.
		selectTab(3);
    }

    @Override
    public void onClick(View buttonView)
    {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    }
    
    /**
     * Takes a TabHost index, switches the tab, then clicks the bar button at the mapped position;
     * when bottomLayout is null the else branch uses mobileBottomLayout.
     */
    public final void selectTab(int index)
    {
        this.tabHost.setCurrentTab(index);
        // map the tab index to the position of its button in the bottom bar
        if (bottomLayout != null)
        {
            // Tab to button position for bottom_layout: 0 to 2, 1 to 3, 2 to 1, any other value to
            // 0; for example the region tab (1) clicks child 3.
            index = index != 0 ? (index == 1 ? 3 : (index == 2 ? 1 : 0)) : 2;
            this.bottomLayout.getChildAt(index).performClick();
        } else
        {
            // For mobile_bottom_layout the order differs: 0 to 3, 1 to 2, 2 to 1, any other value
            // to 0; for example the person tab (0) clicks child 3.
            index = index != 0 ? (index == 1 ? 2 : (index == 2 ? 1: 0)) : 3;
            this.mobileBottomLayout.getChildAt(index).performClick();
        }
    }
    
    @Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// Both branches map the nav button ids to the same tab indices; an unknown id changes
		// nothing.
		if (group.getId() == R.id.bottom_layout)
		{
			switch (checkedId) 
			{
				case R.id.home_nav:
					selectTab(3);
					break;
				case R.id.soft_nav:
					selectTab(2);
					break;
					
				case R.id.region_nav:
					selectTab(1);
					break;
				
				case R.id.person_nav:
					selectTab(0);
					break;
				default:
					break;
			}
		} else
		{
			switch (checkedId) 
			{
				case R.id.home_nav:
					selectTab(3);
					break;
				case R.id.soft_nav:
					selectTab(2);
					break;
					
				case R.id.region_nav:
					selectTab(1);
					break;
				
				case R.id.person_nav:
					selectTab(0);
					break;
				default:
					break;
			}
			
		}
	}
    
    @Deprecated
    public static void legacyInit()
    {
    }

    public static void resetState()
    {
    }

    @Override
    protected void onDestroy()
    {
        // Mirrors the five registrations in onCreate.
        EventDispatcher.unregister(38, this);
        EventDispatcher.unregister(33, this);
        EventDispatcher.unregister(39, this);
        EventDispatcher.unregister(40, this);
        EventDispatcher.unregister(41, this);
        super.onDestroy();
    }
    
    @Override
    public final void onEvent(int eventType, final AppEvent evt)
    {
        switch (eventType)
        {
        case 33:
        {
        	// Event 33 clicks home_nav only when the layout has one.
        	if (findViewById(R.id.home_nav) != null) {
				findViewById(R.id.home_nav).performClick();
			}
        	break;
        }
        case 38:
        {
            // apply the configured background
            PrefsStore prefs = PrefsStore.getInstance(getApplicationContext(), "framework.prefs");
            // Falls back to the bundled common_bg drawable when the prefs hold no common_bg entry.
            int bgId = prefs.getInt("common_bg", R.drawable.common_bg);
            getWindow().getDecorView().setBackgroundResource(bgId);
            break;
        }
        case 39:
        {
        	User user = ICityApplication.getOrLoadUser();
			// Start tab: soft (2) when the guide should be shown or the user has no region id,
			// otherwise home (3).
			boolean userEmpty = TextUtils.isEmpty(user.getRegionId());
        	if (AppPreferences.getInstance().shouldShowGuide() || userEmpty) {
        		 selectTab(2);
			}
        	else
        	{
        		selectTab(3);
        	}
        	
        	break;
        }
        case 40:
        {
        	showBottomBar();
        	break;
        }
        case 41:
        {
        	hideBottomBar();
        	break;
        }
        default:
            break;
        }
    }

    public final void showBottomBar()
    {
    	System.out.println("****showBottom****");
    	View bottomView = getActiveBottomLayout();
    	if (bottomView != null) 
    	{
			bottomView.setVisibility(View.VISIBLE);
		}
    }
    
    public final void hideBottomBar()
    {
    	System.out.println("****hideBottom****");
    	View bottomView = getActiveBottomLayout();	    			
    	if (bottomView != null) 
    	{
    		bottomView.setVisibility(View.GONE);
		}    			
    }
    
    /**
     * Prefers bottom_layout; the result is null only when neither bar exists, and showBottomBar
     * and hideBottomBar then do nothing.
     */
    private RadioGroup getActiveBottomLayout()
    {
    	return bottomLayout != null ? bottomLayout : mobileBottomLayout;
    }
}
