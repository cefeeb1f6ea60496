/*
 * Holds fixed int identifiers grouped by the name prefixes md, progress and ptr. The class has no
 * behavior.
 */
package unnamed;

public final class AttrResources {
	/**
	 * Assigned in a static block rather than inline, so this field is not a compile-time constant.
	 * Callers read it at run time, and it cannot serve as a switch case label.
	 */
	public static final int menuDrawerStyle;
	static {
		menuDrawerStyle = 2130771992;
	}
	/**
	 * These inline-initialized fields are compile-time constants, so their values are copied into
	 * any class that uses them. Changing one here only takes effect in callers after those callers
	 * are recompiled.
	 */
	public static final int mdActiveIndicator = 2130771996;
	public static final int mdAllowIndicatorAnimation = 2130772002;
	public static final int mdContentBackground = 2130771993;
	public static final int mdDrawOverlay = 2130772007;
	public static final int mdDrawerClosedUpContentDescription = 2130772006;
	public static final int mdDrawerOpenUpContentDescription = 2130772005;
	public static final int mdDropShadow = 2130772000;
	public static final int mdDropShadowColor = 2130771999;
	public static final int mdDropShadowEnabled = 2130771997;
	public static final int mdDropShadowSize = 2130771998;
	public static final int mdMaxAnimationDuration = 2130772003;
	public static final int mdMenuBackground = 2130771994;
	public static final int mdMenuSize = 2130771995;
	public static final int mdPosition = 2130772008;
	public static final int mdSlideDrawable = 2130772004;
	public static final int mdTouchBezelSize = 2130772001;
	/**
	 * Declaration order does not follow numeric order. The values here are distinct, and a lookup
	 * by value should not assume sorted names.
	 */
	public static final int progressBackground = 2130771987;
	public static final int progressForeground = 2130771988;
	public static final int progressStrokeWidth = 2130771991;
	public static final int progressTextColor = 2130771989;
	public static final int progressTextEnabled = 2130771990;
	public static final int ptrAdapterViewBackground = 2130771984;
	public static final int ptrAnimationStyle = 2130771980;
	public static final int ptrDrawable = 2130771974;
	public static final int ptrDrawableBottom = 2130771986;
	public static final int ptrDrawableEnd = 2130771976;
	public static final int ptrDrawableStart = 2130771975;
	public static final int ptrDrawableTop = 2130771985;
	public static final int ptrHeaderBackground = 2130771969;
	public static final int ptrHeaderSubTextColor = 2130771971;
	public static final int ptrHeaderTextAppearance = 2130771978;
	public static final int ptrHeaderTextColor = 2130771970;
	public static final int ptrListViewExtrasEnabled = 2130771982;
	public static final int ptrMode = 2130771972;
	public static final int ptrOverScroll = 2130771977;
	public static final int ptrRefreshableViewBackground = 2130771968;
	public static final int ptrRotateDrawableWhilePulling = 2130771983;
	public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
	public static final int ptrShowIndicator = 2130771973;
	public static final int ptrSubHeaderTextAppearance = 2130771979;
	
	
}
