/*
 * Lists 27 int constants in a final class with no methods. Their values form the consecutive run
 * 2131296256 to 2131296282, each used once, though declared out of order. They are compile-time
 * constants inlined into callers.
 */
package unnamed;

public final class StringResources
{
  public static final int md__drawerOpenIndicatorDesc = 2131296262;
  public static final int md__drawerClosedIndicatorDesc = 2131296263;
  /**
   * Same name as IdResources.action_settings but a different value: 2131296265 against 2131231291.
   */
  public static final int action_settings = 2131296265;
  public static final int back_str = 2131296266;
  public static final int shprice_domain = 2131296267;
  public static final int shprice_port = 2131296268;
  public static final int getPrice = 2131296269;
  public static final int getGoodsSort = 2131296271;
  public static final int getGoodsList = 2131296272;
  public static final int getGoodsUpOrDown = 2131296273;
  public static final int getMaterial = 2131296270;
  public static final int getGoodsAvgPrice = 2131296274;
  public static final int getMenuList = 2131296275;
  public static final int getMenuDetail = 2131296276;
  public static final int getGoodsSortAndGoodsList = 2131296277;
  public static final int good = 2131296279;
  public static final int bad = 2131296280;
  public static final int head_title = 2131296278;
  public static final int ingredient_static = 2131296282;
  public static final int menu_dynamic = 2131296281;
  /**
   * The six pull_to_refresh labels take the run's lowest values, 2131296256 to 2131296261, just
   * below md__drawerOpenIndicatorDesc at 2131296262.
   */
  public static final int pull_to_refresh_pull_label = 2131296256;
  public static final int app_name = 2131296264;
  public static final int pull_to_refresh_refreshing_label = 2131296258;
  public static final int pull_to_refresh_release_label = 2131296257;
  public static final int pull_to_refresh_from_bottom_pull_label = 2131296259;
  public static final int pull_to_refresh_from_bottom_release_label = 2131296260;
  public static final int pull_to_refresh_from_bottom_refreshing_label = 2131296261;
}
