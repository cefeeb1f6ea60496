package unnamed;

/**
 * Callbacks run on the dispatching thread. The event is null when dispatched through
 * dispatch(int).
 */
public interface EventCallback2 {

	public void onEvent(int type, AppEvent event);
	
}
