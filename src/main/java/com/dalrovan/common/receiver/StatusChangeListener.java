package com.dalrovan.common.receiver;

/**
 * Listener kept by the receivers for status changes; the receivers only walk the list.
 */
public interface StatusChangeListener {
}
