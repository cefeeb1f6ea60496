/*
 * Groups 44 distinct int constants in a final class with no methods. The first twelve, background
 * through activityMainItemBg, take every value from 2130837945 to 2130837956, and the rest are
 * scattered between 2130837504 and 2130837920. As static final constants they are copied into
 * referencing classes at compile time, so editing one requires recompiling its users.
 */
package unnamed;

public final class DrawableResources
{
  public static final int background = 2130837955;
  /**
   * Nine names here also appear in ColorResources with different values: black, gray, transparent,
   * white, yellow, blue, orange, mogreen and magreen_selector. A reference resolves only through
   * its qualifying class, so swapping the class changes the number passed on.
   */
  public static final int black = 2130837948;
  public static final int gray = 2130837949;
  public static final int transparent = 2130837945;
  public static final int translucent = 2130837947;
  public static final int white = 2130837946;
  public static final int yellow = 2130837951;
  public static final int blue = 2130837950;
  public static final int gray_white = 2130837952;
  public static final int transparent_full = 2130837954;
  public static final int orange = 2130837953;
  public static final int activityMainItemBg = 2130837956;
  public static final int cell_right_border = 2130837568;
  public static final int certus = 2130837569;
  public static final int empty = 2130837629;
  public static final int image_progress = 2130837681;
  public static final int instruction = 2130837687;
  public static final int row_border = 2130837851;
  public static final int search_icon = 2130837857;
  public static final int loading_throbber = 2130837703;
  public static final int activity_main_item_selector = 2130837511;
  public static final int back_icon = 2130837522;
  public static final int baicai = 2130837523;
  public static final int default_ptr_flip = 2130837606;
  public static final int default_ptr_rotate = 2130837607;
  public static final int detail_menu_selected = 2130837615;
  public static final int down = 2130837622;
  public static final int horizontal = 2130837664;
  public static final int huangdou = 2130837666;
  public static final int ic_launcher = 2130837668;
  public static final int indicator_arrow = 2130837686;
  public static final int magreen_selector = 2130837713;
  public static final int menu_bg_button = 2130837722;
  public static final int menu_selected_bg_button = 2130837723;
  public static final int menu_selector = 2130837724;
  public static final int menulist = 2130837725;
  public static final int mogreen = 2130837730;
  public static final int mogreen_select = 2130837731;
  public static final int pull_to_refresh_default_ptr_flip = 2130837504;
  public static final int pull_to_refresh_default_ptr_rotate = 2130837505;
  public static final int pull_to_refresh_indicator_arrow = 2130837508;
  public static final int pull_to_refresh_indicator_bg_bottom = 2130837507;
  /**
   * Declared after bg_bottom yet one lower in value; order in the source carries no meaning.
   */
  public static final int pull_to_refresh_indicator_bg_top = 2130837506;
  public static final int up = 2130837920;
}
