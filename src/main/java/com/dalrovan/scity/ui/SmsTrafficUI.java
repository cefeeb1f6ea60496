/*
 * Screen for a traffic giveaway campaign, whose view handlers join the campaign, open the rules
 * screen, or close this screen.
 */
package com.dalrovan.scity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.SoftSubscribe;
import com.dalrovan.scity.ui.personal.TrafficRuleUI;

import unnamed.CityApiClient;
import unnamed.AppPreferences;
import unnamed.IcityDialogBuilder;
import unnamed.NetworkUtil;
import unnamed.SmsTrafficDismissListener;
import unnamed.SoftSubscribeCallback;
import unnamed.ToastUtil;

public class SmsTrafficUI extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_traffic_ui);
    }

    /**
     * Joining needs a device id; without one a toast is shown and nothing else happens. If the
     * preferences say traffic is not yet allowed, the tapped button is disabled and handed to the
     * subscribe callback with the request; otherwise a dialog tells the user they have already
     * joined.
     */
    public void trafficParticipationClick(View view)
    {
        String deviceid = NetworkUtil.getDeviceId(getApplicationContext());
        if (TextUtils.isEmpty(deviceid))
        {
        	ToastUtil.makeText(getApplicationContext(), "请开放权限获取手机设备唯一识别码或使用手机设备参与活动", Toast.LENGTH_SHORT).show();
        	return;
        } 
        
        boolean allowed = AppPreferences.getInstance().isTrafficAllowed();
    	if (!allowed) 
    	{
    		if (TextUtils.isEmpty(deviceid)) 
    		{
    			return;
    		}
    		
    		View btn = view;
    		// Disabling the button first stops further taps on it from sending more subscribe
    		// requests.
    		btn.setEnabled(false);
			CityApiClient.requestSoftSubscribe(deviceid, new SoftSubscribeCallback(this, SoftSubscribe.class, btn));  
			
		}else{
			new IcityDialogBuilder(this)
			.setMessage("您已参与智慧社区“智慧社区年终奖，300M流量来就送！”活动，请至“个人中心”获取流量卡密码。")
			.setLeftButton("我知道了", new SmsTrafficDismissListener(this))
			.getDialog().show();
		}
   
    }

    public void trafficRuleClick(View view)
    {
        Intent intent = new Intent(this.getApplicationContext(), TrafficRuleUI.class);
        startActivity(intent);
    }

    public void finishOnClick(View view)
    {
        this.finish();
    }
}
