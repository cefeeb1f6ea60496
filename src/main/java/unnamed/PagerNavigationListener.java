package unnamed;

/**
 * Told which personal-menu entry was clicked, by the entry's view id.
 */
public interface PagerNavigationListener {

	void onMenuItemClick(int menuId);

	/**
	 * The menu's name for the same call.
	 */
	default void onItemSelected(int menuId) {
		onMenuItemClick(menuId);
	}
}
