package unnamed;

/**
 * Data passed with a system event by SystemEventDispatcher.
 */
public interface EventData {
}
