/*
 * Keeps, per event id, lists of weakly held callbacks in static SparseArrays shared by the whole
 * process, so registering a callback does not keep it alive. addListener stores at most one entry
 * per callback instance for an id. dispatchEvent calls onEvent(id) on each callback for that id
 * that is still reachable, in list order.
 */
package unnamed;

import android.util.SparseArray;

import com.dalrovan.icity.mobile.event.EventManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    /**
     * Keyed by event id. Once a callback is garbage collected its WeakReference returns null and
     * dispatch passes over it.
     */
    private static SparseArray<List<WeakReference<EventCallback>>> listeners;
    private static SparseArray<List<WeakReference<EventManager.PreEventListener>>> preListeners;

    static {
        ListenerRegistry.preListeners = new SparseArray<List<WeakReference<EventManager.PreEventListener>>>();
        ListenerRegistry.listeners = new SparseArray<List<WeakReference<EventCallback>>>();
    }

    public static void addListener(final int n, final EventCallback eventCallback) {
        List<WeakReference<EventCallback>> list;
        // An id seen for the first time gets a new list, which only becomes visible through the
        // put at the end of the method.
        if ((list = ListenerRegistry.listeners.get(n)) == null) {
            list = new ArrayList<WeakReference<EventCallback>>();
        }
        int n2 = 0;
        List<WeakReference<EventCallback>> list2;
        while (true) {
            list2 = list;
            if (n2 >= list.size()) {
                break;
            }
            // Compares by identity, so re-adding the same callback removes its old entry and
            // appends it again at the end instead of duplicating it. Cleared references are left
            // in place.
            if (list.get(n2).get() == eventCallback) {
                list.remove(n2);
                list2 = list;
                break;
            }
            ++n2;
        }
        list2.add(new WeakReference<EventCallback>(eventCallback));
        ListenerRegistry.listeners.put(n, list2);
    }

    public static void dispatchEvent(final int i) {
        final List<WeakReference<EventManager.PreEventListener>> list = ListenerRegistry.preListeners.get(i);
        if (list != null) {
            for (int j = 0; j < list.size(); ++j) {
                list.get(j).get();
            }
        }
        final List<WeakReference<EventCallback>> list2 = ListenerRegistry.listeners.get(i);
        if (list2 != null) {
            for (int k = 0; k < list2.size(); ++k) {
                final EventCallback eventCallback = list2.get(k).get();
                // Collected callbacks are skipped, but their empty entries stay in the list.
                if (eventCallback != null) {
                    eventCallback.onEvent(i);
                }
            }
        }
    }
}
