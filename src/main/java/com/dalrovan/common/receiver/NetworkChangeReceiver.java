package com.dalrovan.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkPollConfig;
import unnamed.NetworkUtil;

/*
 *It is receiver for receive changing of network 
 */
public class NetworkChangeReceiver extends BroadcastReceiver{
	
	private static List<StatusChangeListener> listeners = new ArrayList<StatusChangeListener>();

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = NetworkUtil.getActiveNetworkInfo(context);
		// With no active network the timeout keeps its previous value.
		if(info != null){
			if(info.getType() == ConnectivityManager.TYPE_WIFI){//wifi network
				// The timeout is in milliseconds: 30 s on Wi-Fi and 45 s on any other network type.
				NetworkPollConfig.timeout = 30*1000;
			}else{//other network
				NetworkPollConfig.timeout = 45*1000;
			}
		}
		for (StatusChangeListener listener : listeners) {
		}
	}

}
