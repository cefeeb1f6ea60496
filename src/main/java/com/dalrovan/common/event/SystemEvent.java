package com.dalrovan.common.event;

/**
 * Listener types of the system (package) events sent by SystemEventDispatcher.
 */
public final class SystemEvent {

	public interface EventListener {
	}

	public interface PreEventListener {
	}
}
