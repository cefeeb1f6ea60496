package unnamed;

/**
 * Callback registered with ListenerRegistry for a numbered event.
 */
public interface EventCallback {

	void onEvent(int event);
}
