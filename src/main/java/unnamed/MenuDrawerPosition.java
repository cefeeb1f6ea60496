package unnamed;

/**
 * Where the menu drawer keeps its menu: BEHIND the content, which slides away to show it.
 */
public enum MenuDrawerPosition {
	BEHIND;
}
