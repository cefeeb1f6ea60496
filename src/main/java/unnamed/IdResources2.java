/*
 * Holds fixed int identifiers for views, layout positions, pull modes and animation names, with no
 * behavior of its own.
 */
package unnamed;

public final class IdResources2 {

	/**
	 * Fields initialized inline are compile-time constants and are copied into callers at compile
	 * time. Changing a value requires recompiling the classes that use it.
	 */
	public static final int action_settings = 2131231291;

	public static final int pull_to_refresh_fl_inner = 2131230720;
	public static final int pull_to_refresh_text = 2131230721;
	public static final int pull_to_refresh_progress = 2131230722;
	public static final int pull_to_refresh_sub_text= 2131230723;
	public static final int pull_to_refresh_image = 2131230724;
	public static final int gridview = 2131230725;
	public static final int webview = 2131230726;
	public static final int scrollview = 2131230727;
	public static final int viewpager = 2131230728;
	public static final int sliding_layout_sidebar = 2131230729;
	public static final int sliding_layout_content = 2131230730;

	/**
	 * Declaration order here does not match numeric order: left has the lowest value of the four
	 * sides. Code should look these up by name.
	 */
	public static final int top = 2131230732;
	public static final int right   = 2131230733;
	public static final int bottom = 2131230734;
	public static final int left = 2131230731;
	public static final int md__translationX = 2131230741;
	public static final int md__translationY = 2131230742;
	public static final int disabled = 2131230743;
	public static final int pullFromStart = 2131230744;
	public static final int pullFromEnd = 2131230745;
	public static final int both = 2131230746;
	public static final int manualOnly = 2131230747;
	public static final int pullDownFromTop = 2131230748;
	public static final int pullUpFromBottom = 2131230749;
	public static final int rotate = 2131230750;
	public static final int flip = 2131230751;
	/**
	 * These ptr names also appear in AttrResources with different values, so the two classes'
	 * fields are not interchangeable.
	 */
	public static final int ptrHeaderBackground = 2131230753;
	public static final int ptrRefreshableViewBackground = 2131230752;
	public static final int ptrHeaderTextColor = 2131230754;
	public static final int ptrHeaderSubTextColor = 2131230755;
	public static final int ptrMode = 2131230756;
	public static final int ptrShowIndicator = 2131230757;
	public static final int ptrDrawable = 2131230758;
	public static final int ptrDrawableStart = 2131230759;
	public static final int ptrDrawableEnd = 2131230760;
	public static final int ptrOverScroll = 2131230761;
	public static final int ptrHeaderTextAppearance = 2131230762;
	public static final int ptrSubHeaderTextAppearance = 2131230763;
	public static final int ptrAnimationStyle = 2131230764;
	public static final int ptrScrollingWhileRefreshingEnabled = 2131230765;
	public static final int ptrListViewExtrasEnabled = 2131230766;
	public static final int ptrRotateDrawableWhilePulling = 2131230767;
	public static final int ptrAdapterViewBackground = 2131230768;
	public static final int ptrDrawableTop = 2131230769;
	public static final int ptrDrawableBottom = 2131230770;
	/**
	 * These six fields have no inline value. The static block below assigns each one exactly once,
	 * so they are read at run time and cannot be switch case labels.
	 */
	public static final int mdActiveViewPosition;
	public static final int mdContent;
	public static final int mdMenu;
	public static final int md__content;
	public static final int md__menu;
	public static final int md__drawer;

	static {
		// Assignment order differs from declaration order, for example md__drawer is assigned
		// before md__menu. Each field still receives exactly one value.
		mdActiveViewPosition = 2131230740;
		mdContent = 2131230735;
		mdMenu = 2131230736;
		md__content = 2131230737;
		md__drawer = 2131230739;
		md__menu = 2131230738;
	}

}
