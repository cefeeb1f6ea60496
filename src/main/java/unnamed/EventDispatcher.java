/*
 * Static event bus keyed by integer type. register keeps weak references to callbacks in a
 * per-type list, dispatch checks the event's type and calls each callback in that list whose
 * referent is still alive, in list order, and unregister drops an entry. A callback referenced
 * only by the dispatcher can be collected and is then skipped, though its cleared entry stays in
 * the list.
 */
package unnamed;

import android.util.SparseArray;

import com.dalrovan.icity.mobile.event.EventManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher {

	private static SparseArray<List<WeakReference<AppEventCallback>>> listeners = new SparseArray<List<WeakReference<AppEventCallback>>>();
	
	private static SparseArray<List<WeakReference<EventManager.PreEventListener>>> preListeners = new SparseArray<List<WeakReference<EventManager.PreEventListener>>>();

	/**
	 * Registering the same callback twice adds two entries, so it is called twice per dispatch.
	 */
	public static void register(int type, AppEventCallback callback) {
		List<WeakReference<AppEventCallback>> callbacks = listeners.get(type);
		if (callbacks == null) {
			callbacks = new ArrayList<WeakReference<AppEventCallback>>();
		}
		callbacks.add(new WeakReference<AppEventCallback>(callback));
		listeners.put(type, callbacks);
	}

	public static void dispatch(int type) {
		dispatch(type, null);
	}

	public static void dispatch(int type, AppEvent event) {
		if (event != null) {
			// A non-null event must report the type it is dispatched under, so a CodeMessageEvent
			// (31) dispatched as 7 throws; a null event skips the check.
			if (event.getType() != type) {
				throw new RuntimeException("Event type does not match!");
			}
		}
		List<WeakReference<EventManager.PreEventListener>> list = preListeners.get(type);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				WeakReference<EventManager.PreEventListener> refs = list.get(i);
				// 预处理监听器只被取出，不会被调用
				refs.get();
			}
		}
		List<WeakReference<AppEventCallback>> callbacks = listeners.get(type);
		if (callbacks != null) {
			for (int i = 0; i < callbacks.size(); i++) {
				WeakReference<AppEventCallback> callback = callbacks.get(i);
				AppEventCallback cl = callback.get();
				if (cl != null) {
					cl.onEvent(type, event);
				}
			}
		}
	}

	public static void unregister(int type, AppEventCallback callback) {
		List<WeakReference<AppEventCallback>> callbacks = listeners.get(type);
		if (callbacks != null) {
			for (int i = 0; i < callbacks.size(); i++) {
				AppEventCallback found = callbacks.get(i).get();
				// Matching is by identity, and only the first match is removed.
				if (found == callback) {
					callbacks.remove(i);
					break;
				}
			}
		} else {
			return;
		}
	}
}
