/*
 * Callback that EventDispatcher calls with the type number and the event, which may be null.
 */
package unnamed;

public interface AppEventCallback {

	public void onEvent(int type, AppEvent event);
	
}
