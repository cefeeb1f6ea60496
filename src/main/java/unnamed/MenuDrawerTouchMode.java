package unnamed;

/**
 * The screen edge the menu drawer's menu comes out of.
 */
public enum MenuDrawerTouchMode {
	TOP;
}
