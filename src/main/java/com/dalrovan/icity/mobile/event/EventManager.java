package com.dalrovan.icity.mobile.event;

/**
 * Holds the listener type that EventDispatcher and ListenerRegistry keep for pre-processing.
 */
public final class EventManager {

	/**
	 * Marker for listeners that would see an event before the registered callbacks; the
	 * dispatchers only look them up.
	 */
	public interface PreEventListener {
	}
}
