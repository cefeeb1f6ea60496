/*
 * Bound service that builds an AppSessionManager and a MessengerImpl binder in onCreate, passing
 * this service to the binder, and onBind hands that same binder to every client. The static
 * getHandler lets code that holds the service reach its session manager, which stays null until
 * onCreate has run.
 */
package com.dalrovan.icity.mobile.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppSessionManager;
import unnamed.MessengerStub;
import unnamed.MessengerImpl;

public class MessengerService extends Service {
	
	private AppSessionManager handler;
	
	public static AppSessionManager getHandler(MessengerService service){
    	return service.handler;
    }
	
	public MessengerService(){
		super();  
	}
	
	private MessengerStub binder;
	
	@Override
    public void onCreate() {
        handler = new AppSessionManager();
        binder = new MessengerImpl(this);
    }
    
	@Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if(handler != null){
        	AppSessionManager current = handler;
        }
	}
}
