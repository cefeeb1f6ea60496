/*
 * Names 20 distinct int constants in a final class with no methods; as compile-time constants they
 * are inlined, so users must be recompiled after a change. The values lie between 2130903040 and
 * 2130903174 with gaps, for example 2130903093 for common_head_test.
 */
package unnamed;

public final class LayoutResources
{
  public static final int location_menu = 2130903141;
  public static final int location_menu_item = 2130903142;
  public static final int activity_detail = 2130903047;
  /**
   * ingredients_with_layout, ingredients_description_layout and nutritional_layout also exist in
   * IdResources with other values. Picking the wrong class still compiles but yields a different
   * number.
   */
  public static final int ingredients_with_layout = 2130903134;
  public static final int ingredients_description_layout = 2130903132;
  public static final int nutritional_layout = 2130903151;
  public static final int activity_main_item = 2130903052;
  public static final int activity_main = 2130903051;
  public static final int activity_relation_menu = 2130903054;
  public static final int activity_relation_menu_detail_new_all = 2130903056;
  public static final int pull_to_refresh_header_vertical = 2130903041;
  public static final int activity_relation_menu_detail_new = 2130903055;
  public static final int activity_relation_menu_list_item_new = 2130903057;
  public static final int activity_relation_menu_list_new = 2130903058;
  public static final int pull_to_refresh_header_horizontal = 2130903040;
  public static final int materail_cell = 2130903145;
  public static final int ingredients_introduced_layout = 2130903133;
  public static final int shprice_common_head = 2130903173;
  public static final int shprice_common_head_2 = 2130903174;
  public static final int common_head_test = 2130903093;
}
