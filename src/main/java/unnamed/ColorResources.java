/*
 * Holds 46 named int constants and nothing else: the class is final and declares no methods. Every
 * field is static final with a constant initializer, so Java copies the values into any class that
 * reads them, and a changed value only takes effect once those classes are recompiled. All values
 * are distinct. Forty-five of them fill 2131099648 to 2131099692 with no gap, and magreen_selector
 * alone lies outside that run.
 */
package unnamed;

public final class ColorResources
{
  public static final int android_white = 2131099648;
  public static final int area_select_title_background = 2131099649;
  public static final int area_select_title_color = 2131099653;
  public static final int area_select_sidebar_color = 2131099654;
  public static final int blank = 2131099656;
  public static final int blue = 2131099657;
  public static final int area_title_color = 2131099662;
  public static final int boundphone_text_color = 2131099664;
  public static final int light_gray = 2131099665;
  public static final int dark_gray = 2131099666;
  public static final int answer_choice_mode = 2131099668;
  public static final int gray = 2131099669;
  public static final int md__defaultBackground = 2131099670;
  /**
   * Declaration order does not follow value order: darkgreen is 2131099672, while grassgreen,
   * declared after it, is 2131099671. Code must therefore refer to fields by name, never by
   * position or by an offset from a neighbour.
   */
  public static final int darkgreen = 2131099672;
  public static final int grassgreen = 2131099671;
  public static final int lightgreen = 2131099673;
  public static final int yellow = 2131099674;
  public static final int lightgrey = 2131099680;
  public static final int black = 2131099675;
  public static final int darkblack = 2131099677;
  public static final int grey = 2131099678;
  public static final int green = 2131099679;
  public static final int mogreen = 2131099681;
  public static final int lightmoreen = 2131099682;
  public static final int darkgrey = 2131099684;
  public static final int lightgrassgreen = 2131099685;
  public static final int locationMenuItem = 2131099686;
  public static final int locationMenuItemHover = 2131099687;
  public static final int menuButtonGrey = 2131099688;
  public static final int viewLineGrey = 2131099689;
  public static final int menuWordsGrey = 2131099690;
  public static final int nofocusword = 2131099692;
  public static final int focusLine = 2131099691;
  /**
   * Shares its name with DrawableResources.magreen_selector, whose value is 2130837713, so the
   * class qualifier decides which number a reference gets.
   */
  public static final int magreen_selector = 2131099754;
  public static final int detailTextColor = 2131099663;
  public static final int light_blue = 2131099658;
  public static final int light_green = 2131099667;
  public static final int orange = 2131099676;
  public static final int push_msg_detail_background = 2131099650;
  public static final int push_msg_detail_content = 2131099652;
  public static final int push_msg_detail_second_title = 2131099651;
  public static final int red = 2131099660;
  public static final int setting_about_text_color = 2131099655;
  public static final int transparent = 2131099661;
  public static final int white = 2131099659;
  public static final int whiteyellow = 2131099683;
}
