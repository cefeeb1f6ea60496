/*
 * Cordova plugin that sends an SMS to the number in the first argument, using either a fixed
 * built-in body or text from the second argument. Each send registers its own SendReceiver under a
 * unique broadcast action and gives SmsManager a matching PendingIntent. The final OK or error
 * result reaches the caller only when the system broadcasts whether the message was sent.
 */
package com.dalrovan.phonegap.plugin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.widget.Toast;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONException;

/**
 * 发送短信
 */
public class SmsPlugin extends CordovaPlugin {

	static String TAG = "ToastPlugin";

	/**
	 * Process-wide counter that makes each send's broadcast action unique.
	 */
	private static final AtomicInteger SEND_COUNT = new AtomicInteger();
	
	@Override
	public boolean execute(String action, CordovaArgs args,	final CallbackContext callbackContext) { 
		
	    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "");
	    int index = 0;
	    String number = null;
	    String sendSmsContent = null;
	    try {
            // The number is read before the action is checked, so every action, unknown ones
            // included, needs at least one argument.
            number = args.getString(index++);
	        
            if (action.equals("sendSmart")) {
                // Fixed body; sendSmart takes no text argument.
                String sendSmsContent0 = "A17316AF38F32AFCCBAA90AA5BD9C959B1384B2820C3D65762982FFBF07398A7";
                sendMessage(callbackContext, number, sendSmsContent0);
            }else if (action.equals("sendTextMessage")) {
                sendSmsContent = args.getString(index++);
                sendMessage(callbackContext, number, sendSmsContent);
            }else {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "no action==" + action ));
            }
	    } catch (JSONException e) {
	        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, "JSON Exception" + e.getMessage()));
	    } catch(Exception ee) {
	        // Non-JSON failures, such as a rethrown send error, are also reported as
	        // JSON_EXCEPTION with the exception message appended.
	        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, "JSON Exception" + ee.getMessage()));
	    }
	    // Returns true even for unknown actions; the outcome travels in the plugin result.
	    return true;
	}
	private void sendMessage(final CallbackContext callbackContext,String number, String sendSmsContent) {
        // For example, the first send uses action com.dalrovan.icity.sms.1 and the next one ends
        // in .2. Different sends therefore never share a receiver or a PendingIntent.
        String ACTION_SEND_SUCCESS = "com.dalrovan.icity.sms." + SEND_COUNT.incrementAndGet();
        
        BroadcastReceiver sendReceiver = new SendReceiver(callbackContext);
        IntentFilter fs = new IntentFilter();
        fs.addAction(ACTION_SEND_SUCCESS);
        // Registered before sending, so the result broadcast cannot arrive before anyone listens.
        cordova.getActivity().registerReceiver(sendReceiver, fs);

        Intent it = new Intent(ACTION_SEND_SUCCESS);
        // Request code and flags are both 0, so the action string alone tells one send's
        // PendingIntent from another's.
        PendingIntent pi = PendingIntent.getBroadcast(cordova.getActivity(), 0, it,0); 
        if( SmsManager.getDefault() != null ){
            try {
                SmsManager.getDefault().sendTextMessage(number, null, sendSmsContent, pi, null);
            } catch (RuntimeException e) {
                // Undoes the registration when sending throws, because no result broadcast will
                // come to remove it, then lets execute report the error.
                cordova.getActivity().unregisterReceiver(sendReceiver);
                throw e;
            }
        }else{
            Toast.makeText(cordova.getActivity(), "活动参与失败，请使用具有短信功能的手机参与活动", Toast.LENGTH_SHORT).show();
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "sendMesageFail!"));
        }
    }
	
	/**
     * 广播接收者,用来接收发送短信的结果
     */
    class SendReceiver extends BroadcastReceiver {
        
        CallbackContext callback;
        
        public SendReceiver(CallbackContext callback) {
            this.callback = callback;
        }
        
        @Override
        public void onReceive(Context _context, Intent _intent) {
            // The sender sets the result code on the broadcast: RESULT_OK means the message was
            // sent, and any other code is a failure.
            switch (getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(_context, "活动已申请成功!", Toast.LENGTH_SHORT).show();
                callback.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
                break;
            default:
                Toast.makeText(_context, "活动参与失败，请使用具有短信功能的手机参与活动", Toast.LENGTH_SHORT).show();
                callback.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "sendMesageFail!"));
                break;
            }
            // Unregisters after the first result, so each receiver serves exactly one send.
            _context.unregisterReceiver(this);
        }
    }
	
}
