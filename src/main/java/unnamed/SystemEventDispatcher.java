/*
 * Keeps static per-event-type lists of weak listener references in SparseArrays keyed by event
 * type. dispatchEvent first checks the payload against the type, then walks pre-listeners and
 * finally listeners for that type.
 */
package unnamed;

import android.util.SparseArray;

import com.dalrovan.common.event.SystemEvent;

import java.lang.ref.WeakReference;
import java.util.List;

public class SystemEventDispatcher {

    /**
     * All members are static. The protected constructor limits instantiation to subclasses and the
     * same package.
     */
    protected SystemEventDispatcher() {
    }
    
    protected static final Logger logger = LoggerFactory.getLogger(SystemEventDispatcher.class);
    /**
     * Weak references do not keep listeners alive, so get() can return null once a listener is
     * collected.
     */
    protected static SparseArray<List<WeakReference<SystemEvent.EventListener>>> listeners = new SparseArray<List<WeakReference<SystemEvent.EventListener>>>();
    protected static SparseArray<List<WeakReference<SystemEvent.PreEventListener>>> preListeners = new SparseArray<List<WeakReference<SystemEvent.PreEventListener>>>();

    public static void dispatchDefaultEvent() {
        dispatchEvent(4, null);
    }

    public static void dispatchEvent(int event_type, EventData param) {
        // A non-null payload is accepted only with type 1. A null payload passes for any type, for
        // example type 1, 4 or 7.
        if (param != null && 1 != event_type) {
            throw new RuntimeException("Event type does not match!");
        }
        
        // Registered listeners are only dereferenced here; none of them is notified
        List<WeakReference<SystemEvent.PreEventListener>> preEventListener = preListeners.get(event_type);
        if (preEventListener != null) {
            for (int i = 0; i < preEventListener.size(); i++) {
            	preEventListener.get(i).get();
            } 
        }
        
        // A type with no registered list makes get return null, and that type is skipped.
        List<WeakReference<SystemEvent.EventListener>> eventListener = listeners.get(event_type);
        if (eventListener != null) {
            for (int i = 0; i < eventListener.size(); i++) {
            	eventListener.get(i).get();
            } 
        }
    }
}
