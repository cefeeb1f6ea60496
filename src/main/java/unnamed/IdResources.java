/*
 * Defines 112 int constants with all-distinct values in a final class with no methods. The values
 * fall into runs: 2131230720 to 2131230770, 2131230803 to 2131230813, 2131230830 to 2131230852
 * without 2131230840, and 2131230917 to 2131230919, plus scattered values from 2131231015 upward.
 * Within a run, declaration order does not match value order. Being compile-time constants, they
 * are inlined into callers, which must be recompiled after any edit.
 */
package unnamed;

public final class IdResources
{
  public static final int action_settings = 2131231291;
  /**
   * The plain common_head_1 names hold 2131230917 to 2131230919 and the sh_common_head names hold
   * 2131231186 to 2131231191. These are separate sets of values, so a field from one set never
   * yields the number of its like-named counterpart.
   */
  public static final int common_head_1_search = 2131230919;
  public static final int cell_layout = 2131231115;
  public static final int name = 2131231015;
  public static final int value = 2131231142;
  public static final int key = 2131231141;
  public static final int nrv = 2131231143;
  /**
   * This field and the ten declared after it, through ingredient, fill 2131230803 to 2131230813
   * with one value each, though not in declaration order. For example, menu_dynamic_button
   * (2131230806) is lower than ingredient_dynamic_button (2131230807), which is declared before
   * it.
   */
  public static final int eee = 2131230803;
  public static final int ingredient_dynamic_button = 2131230807;
  public static final int menu_dynamic_button = 2131230806;
  public static final int ingredient_static_button = 2131230812;
  public static final int menu_static_button = 2131230811;
  public static final int title_jing = 2131230810;
  public static final int draw_progress = 2131230813;
  public static final int title_dong = 2131230805;
  public static final int picture = 2131230804;
  public static final int recipes = 2131230808;
  public static final int ingredient = 2131230809;
  public static final int parentLayout = 2131230830;
  public static final int location_name = 2131231091;
  public static final int location_menu_name = 2131231089;
  public static final int locationLineName = 2131231090;
  public static final int focusDistrictLine = 2131230831;
  public static final int content = 2131231059;
  public static final int title = 2131231058;
  public static final int unit = 2131230838;
  public static final int per = 2131231060;
  /**
   * nutritional_layout and ingredients_description_layout here, and ingredients_with_layout below,
   * share names with LayoutResources fields but hold different numbers. The class written before
   * the dot decides which one is used.
   */
  public static final int nutritional_layout = 2131231061;
  public static final int description = 2131231067;
  public static final int good_bad = 2131231066;
  public static final int ingredients_description_layout = 2131231064;
  public static final int good_name = 2131230836;
  public static final int viewpager = 2131230728;
  public static final int pull_to_refresh_fl_inner = 2131230720;
  public static final int both = 2131230746;
  public static final int bottom = 2131230734;
  public static final int sh_common_head_1_title = 2131231187;
  public static final int sh_common_head_1_back = 2131231186;
  public static final int sh_common_head_1_search = 2131231188;
  public static final int right = 2131230733;
  public static final int scrollview = 2131230727;
  public static final int sliding_layout_content = 2131230730;
  /**
   * left, top, right and bottom take the consecutive values 2131230731 to 2131230734, although
   * they are declared in the order bottom, right, left, top.
   */
  public static final int left = 2131230731;
  public static final int top = 2131230732;
  public static final int mdMenu = 2131230736;
  public static final int md__drawer = 2131230739;
  public static final int md__menu = 2131230738;
  public static final int mdActiveViewPosition = 2131230740;
  public static final int mdContent = 2131230735;
  public static final int gridview = 2131230725;
  public static final int md__content = 2131230737;
  public static final int webview = 2131230726;
  public static final int sliding_layout_sidebar = 2131230729;
  /**
   * Every ptr-prefixed name in the class takes a value between 2131230752 and 2131230770, 19 names
   * for 19 numbers, while their declarations are spread across the class in no numeric order.
   */
  public static final int ptrRefreshableViewBackground = 2131230752;
  public static final int pull_to_refresh_progress = 2131230722;
  public static final int ptrHeaderTextColor = 2131230754;
  public static final int ptrHeaderBackground = 2131230753;
  public static final int ptrHeaderSubTextColor = 2131230755;
  public static final int ptrRotateDrawableWhilePulling = 2131230767;
  public static final int ptrDrawableBottom = 2131230770;
  public static final int pull_to_refresh_image = 2131230724;
  public static final int scrollblock = 2131230841;
  public static final int menu_detail_list_linearlayout = 2131230847;
  public static final int material_detail = 2131230845;
  public static final int menu_relation_detail_linearlayout = 2131230843;
  public static final int step = 2131230846;
  public static final int materialWord = 2131230844;
  public static final int activity_relation_list = 2131230842;
  public static final int activity_relation_detail = 2131230848;
  public static final int nofocuswordwarn = 2131230834;
  public static final int ptrDrawableTop = 2131230769;
  public static final int focusLineBelow = 2131230832;
  public static final int menu_list_linearlayout = 2131230852;
  public static final int menu_name = 2131230850;
  public static final int menu_content = 2131230851;
  public static final int dataList = 2131230833;
  public static final int good_price = 2131230837;
  public static final int upOrDown = 2131230839;
  public static final int pic = 2131231065;
  public static final int ptrAdapterViewBackground = 2131230768;
  /**
   * disabled, pullFromStart, pullFromEnd, both, manualOnly, pullDownFromTop, pullUpFromBottom,
   * rotate and flip cover 2131230743 to 2131230751 with one value each.
   */
  public static final int manualOnly = 2131230747;
  public static final int pullDownFromTop = 2131230748;
  public static final int pullFromEnd = 2131230745;
  public static final int pullFromStart = 2131230744;
  public static final int pullUpFromBottom = 2131230749;
  public static final int rotate = 2131230750;
  public static final int flip = 2131230751;
  public static final int pull_to_refresh_text = 2131230721;
  public static final int pull_to_refresh_sub_text = 2131230723;
  public static final int ptrDrawableEnd = 2131230760;
  public static final int common_head_1_back = 2131230917;
  public static final int common_head_1_title = 2131230918;
  public static final int disabled = 2131230743;
  public static final int goodsLineMain = 2131230835;
  public static final int ingredients_with_layout = 2131231063;
  /**
   * md__translationX and md__translationY (2131230741, 2131230742) continue the run that
   * mdContent, mdMenu, md__content, md__menu, md__drawer and mdActiveViewPosition hold from
   * 2131230735 to 2131230740.
   */
  public static final int md__translationX = 2131230741;
  public static final int md__translationY = 2131230742;
  public static final int menu_image = 2131230849;
  public static final int ptrAnimationStyle = 2131230764;
  public static final int ptrDrawable = 2131230758;
  public static final int ptrDrawableStart = 2131230759;
  public static final int ptrHeaderTextAppearance = 2131230762;
  public static final int ptrListViewExtrasEnabled = 2131230766;
  public static final int ptrMode = 2131230756;
  public static final int ptrOverScroll = 2131230761;
  public static final int ptrScrollingWhileRefreshingEnabled = 2131230765;
  public static final int ptrShowIndicator = 2131230757;
  public static final int ptrSubHeaderTextAppearance = 2131230763;
  public static final int sh_common_head_2_back = 2131231189;
  public static final int sh_common_head_2_focus = 2131231191;
  public static final int sh_common_head_2_title = 2131231190;
  public static final int view = 2131231062;
}
