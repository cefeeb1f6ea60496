package unnamed;

/**
 * Checks a current state
 *
 */
public interface StateChecker {
    /**
     * Determines whether it is enabled
     *
     * @return The enabled state
     */
    boolean isEnabled();

    /**
     * Determine whether it is active
     *
     * @return The active state
     */
    boolean isActive();
}
