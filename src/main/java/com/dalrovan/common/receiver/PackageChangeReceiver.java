/*
 * Logs each package broadcast and takes the package name from its data URI. It then branches on
 * the action. An added package raises event 1 with the package name as payload and messages any
 * handler stored under that name. A replaced package raises the default event. A removed package
 * is only logged.
 */
package com.dalrovan.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventPayload;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.SystemEventDispatcher;

/*
 *It is receiver class for receive event built from package state change. like,  uninstalling package 
 */
public class PackageChangeReceiver extends BroadcastReceiver {
	
	private static final Logger logger = LoggerFactory.getLogger(PackageChangeReceiver.class);
	
	/**
	 * Static map from the derived package name to a handler, shared by all instances of this
	 * receiver.
	 */
	private static Map<String, Handler> handlers = new HashMap<String, Handler>();
	
	@Override
    public void onReceive(Context context, Intent intent) {
		logger.info(intent+"");
		// For data "package:com.example.app", the scheme "package" has length 7, so substring(7)
		// yields ":com.example.app" with the colon kept. A handler key must include that colon to
		// match. A broadcast with no data throws here.
		String packageName = intent.getDataString().substring(intent.getData().getScheme().length());
		if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
			int uid = intent.getIntExtra(Intent.EXTRA_UID, 0);
			boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			logger.info("ACTION_PACKAGE_ADDED:"+intent.getExtras());
			// Unlike the name above, this part has no colon, e.g. "com.example.app".
			String data = intent.getData().getSchemeSpecificPart();
			EventPayload payload = new EventPayload();
			// When data is null, the payload keeps its default value.
			if(data!=null) payload.data = data;
			SystemEventDispatcher.dispatchEvent(1, payload);
			Handler handler = handlers.get(packageName);
			if(handler != null){//if the programmer set a handler
				// The handler tells apart the action by the string in obj, not by the message's
				// what field.
				Message msg = new Message();
				msg.obj = Intent.ACTION_PACKAGE_ADDED;
				handler.sendMessage(msg);
			}
		}else if(Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())){
			logger.info("ACTION_PACKAGE_REPLACED:"+intent.getExtras());
			SystemEventDispatcher.dispatchDefaultEvent();
		}else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
			boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			logger.info("ACTION_PACKAGE_REMOVED:"+intent.getExtras());
		}
	}
}
