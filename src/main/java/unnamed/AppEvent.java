package unnamed;

/**
 * An event passed to EventDispatcher. Its type must equal the type it is dispatched under.
 */
public interface AppEvent {

	int getType();

	/**
	 * Text for logs.
	 */
	default String getContent() {
		return String.valueOf(getType());
	}
}
