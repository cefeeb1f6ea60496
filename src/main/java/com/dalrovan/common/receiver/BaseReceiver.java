/*
 * Base for broadcast receivers that share one static list of status change listeners. Its receive
 * handler only fetches the first listener from that list, if there is one.
 */
package com.dalrovan.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * Abstract receiver that keeps a shared list of status change listeners
 */
public abstract class BaseReceiver extends BroadcastReceiver{	
	
	/**
	 * Static, so every subclass and every received broadcast sees the same list instance.
	 */
	protected static List<StatusChangeListener> listeners = new ArrayList<StatusChangeListener>();

	@Override
	public void onReceive(Context context, Intent intent) {		
		Iterator<StatusChangeListener> iterator = listeners.iterator();
		if (iterator.hasNext()) {
			iterator.next();
		}
	}
	
}
