/*
 * Holds fixed int identifiers for themes, widget styles and animation styles, with no behavior.
 */
package unnamed;

public final class StyleResources {
	public static final int dalrovan_AppBaseTheme = 2131361792;
	public static final int Widget = 2131361793;
	/**
	 * Assigned in the static block rather than inline, so unlike its neighbors it is read at run
	 * time and not copied into callers.
	 */
	public static final int Widget_MenuDrawer;
	public static final int dalrovan_AppTheme = 2131361795;
	public static final int DalrovanActivityAnimation = 2131361796;
	public static final int AnimTop = 2131361798;
	public static final int AnimBottom = 2131361797;

	static {
		Widget_MenuDrawer = 2131361794;
	}
}
