/*
 * Robolectric tests that render cards from server-style JSON through CardLayout.getNewCard on a
 * plain Activity. They check which LayoutTemplate subclass each ctid yields, how each itemtype is
 * shown, what item clicks start, and the map card's centring, zoom and locate button. setUp resets
 * the shared state through HomeTab.reset and builds a fresh Activity. show parses the JSON, puts
 * the card in a FrameLayout that becomes the content view, and runs one frame. HomeTab.until waits
 * for asynchronous loads, and texts and find search the view tree.
 */
package com.dalrovan.scity.ui.card;

import static com.dalrovan.scity.ui.card.HomeTab.find;
import static com.dalrovan.scity.ui.card.HomeTab.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.viewpager.HomeViewPager;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.card.view.CardLayout;
import com.dalrovan.scity.card.view.LayoutTemplate;
import com.dalrovan.scity.card.view.SlideGallery;
import com.dalrovan.scity.ui.home.NewsWebViewUI;
import com.dalrovan.scity.ui.home.WeatherUI;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.JsonMapper;

/** One card as CardLayout.getNewCard renders it for the grid: templates, items by type, item events, the map card. */
@RunWith(RobolectricTestRunner.class)
public class CardLayoutTest {

  /**
   * The host for every rendered card, rebuilt before each test.
   */
  private Activity screen;

  @Before
  public void setUp() throws Exception {
    HomeTab.reset();
    screen = Robolectric.buildActivity(Activity.class).setup().get();
  }

  /** The card of a server reply's JSON, rendered and shown on the screen. */
  private LayoutTemplate show(String json) {
    // Single quotes become double quotes so the Java literals need no escapes; because of this, no
    // value in the JSON may contain an apostrophe.
    LayoutTemplate card = CardLayout.getNewCard(screen, new JsonMapper().parse(json.replace('\'', '"'), CardData.class));
    FrameLayout root = new FrameLayout(screen);
    root.addView(card);
    screen.setContentView(root);
    // With 0 ms, until runs its do-while body exactly once: one 16 ms idle of the main looper,
    // then it returns true at once. This lets work that was posted during layout run before the
    // test inspects the card.
    HomeTab.until(0, () -> true);
    return card;
  }

  @Test
  public void ctidPicksTheTemplateAndItsSpans() {
    // Each row holds a ctid and the simple class name expected from getNewCard; null means no card
    // is made for that ctid.
    String[][] table = {{"100011", "LayoutTemplateSingleItem"}, {"100023", "LayoutTemplateSingleItem"},
        {"110013", "LayoutTemplateShprice"}, {"100123", "LayoutTemplateShprice"}, {"110033", "LayoutTemplateShprice"},
        {"100113", "LayoutTemplateWeather"}, {"100213", "LayoutTemplateYmyy"}, {"100033", "LayoutTemplateMap"},
        {"100223", "LayoutTemplateCloudHouseKeeping"}, {"110012", null}, {"100013", null}, {"100323", null}};
    for (String[] row : table) {
      // The ctid is put into the JSON unquoted, as a number, with an empty items list.
      LayoutTemplate card = CardLayout.getNewCard(screen, new JsonMapper().parse("{\"appid\":\"1\",\"ctid\":" + row[0] + ",\"items\":[]}", CardData.class));
      // The ctid is the assertion message, so a failure names its row.
      assertEquals(row[0], row[1], card == null ? null : card.getClass().getSimpleName());
    }
    // The grid parameters for ctid 100123 span 3 columns and 2 rows.
    assertEquals(3, CardLayout.getLayoutParamsByCtid(screen, 100123, 0).columnSpan);
    assertEquals(2, CardLayout.getLayoutParamsByCtid(screen, 100123, 0).rowSpan);
  }

  @Test
  public void itemsRenderByType() throws Exception {
    LayoutTemplate ymyy = show("{'appid':'7','ctid':100213,'appConfig':{'id':'7','name':'便民'},'items':["
        + "{'itemtype':10,'text':'一周菜谱'},{'itemtype':2,'text':'<b>红烧</b>鱼块'},"
        + "{'itemtype':6,'text':'今日推荐','imgurl':'http://images.example/img/fish.png'}]}");
    // Item type 2 is rendered as HTML, so "<b>红烧</b>鱼块" appears as the plain text "红烧鱼块".
    assertEquals(Arrays.asList("一周菜谱", "红烧鱼块", "今日推荐"), texts(ymyy).subList(0, 3));
    Spanned html = (Spanned) ((TextView) ((ViewGroup) ymyy.findViewById(R.id.card_ymyy_position11)).getChildAt(0)).getText();
    // The <b> tag survives as exactly one StyleSpan in the item's text.
    assertEquals(1, html.getSpans(0, html.length(), StyleSpan.class).length);

    LayoutTemplate cloud = show("{'appid':'8','ctid':100223,'items':[{'itemtype':3,'imgurl':'http://images.example/img/a.png'},"
        + "{'itemtype':30,'table':[{'保洁':'30元/时'},{'维修':'50元/次'}]},{'itemtype':40,'text':'10:00'}]}");
    ImageView image = find(cloud, ImageView.class);
    // Until the image URL has loaded, the ImageView shows app_default_icon. The test waits up to 5
    // s for the drawable to come from another source.
    assertTrue(HomeTab.until(5000, () -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.app_default_icon));
    // The gallery has one entry for each row of the type 30 item's table: 2 rows here.
    assertEquals(2, find(cloud, SlideGallery.class).getAdapter().getCount());
    // Among these three items, the card is expected to show the notice that the app version is too
    // low for this card.
    assertTrue(texts(cloud).contains("你的应用版本过低，不支持此卡片!"));

    // Four slides; only the first one carries imgText and imgUrl.
    String slides = "[{'text':'青菜','imgText':'2.5元','imgUrl':'http://images.example/img/1.png'},{'text':'萝卜'},{'text':'土豆'},{'text':'番茄'}]";
    LayoutTemplate price = show("{'appid':'9','ctid':110013,'items':[{'itemtype':20,'slides':" + slides + "},{'itemtype':21,'slides':" + slides + "}]}");
    HomeViewPager pager = find(price, HomeViewPager.class);
    assertEquals(4, pager.getAdapter().getCount());
    // Besides the slide text, the pager shows a position counter, "1/4" for the first of 4 pages.
    assertTrue(texts(pager).containsAll(Arrays.asList("青菜", "1/4")));
    RadioGroup indicators = (RadioGroup) price.findViewById(R.id.card_shprice_indicator_container);
    assertEquals(2, indicators.getChildCount());
    // The content container lists the slides' text and imgText values.
    assertTrue(texts(price.findViewById(R.id.card_shprice_content_container)).containsAll(Arrays.asList("青菜", "2.5元", "萝卜", "土豆")));
  }

  @Test
  public void cardWithoutItemsFetchesThemOrShowsItsFailure() throws Exception {
    // This card has no items, so it must fetch them; for app 1003 the fetched items include
    // "社区公告".
    LayoutTemplate card = show("{'appid':'1003','ctid':100023,'state':1}");
    assertTrue(HomeTab.until(5000, () -> texts(card).contains("社区公告")));
    // When the fetch succeeds, the parent of the failure view stays hidden.
    assertEquals(View.GONE, ((View) card.findViewById(R.id.card_failed_excu).getParent()).getVisibility());
    // App 9999 gets no items, so the failure view becomes visible.
    LayoutTemplate unknown = show("{'appid':'9999','ctid':100023,'state':0}");
    assertTrue(HomeTab.until(5000, () -> unknown.findViewById(R.id.card_failed_excu).getVisibility() == View.VISIBLE));
  }

  @Test
  public void itemEventsDialTextOpenPagesAndStartApps() throws Exception {
    // The launch class is WeatherUI in this package, so the card's app counts as installed.
    String weatherApp = "{'id':'1002','apptype':1,'packagename':'com.dalrovan.icity.mobile','launchclass':'" + WeatherUI.class.getName() + "'}";
    LayoutTemplate card = show("{'appid':'1003','ctid':100223,'appConfig':" + weatherApp + ",'items':["
        + "{'itemtype':1,'text':'居委会电话','event':{'type':1,'tel':'02156601100'}},"
        + "{'itemtype':1,'text':'短信报修','event':{'type':2,'tel':'10086','content':'报修'}},"
        + "{'itemtype':1,'text':'公告全文','event':{'type':4,'url':'http://app.portal.example/web/notice.html','backevent':{'type':3}}}]}");
    // The card's first child holds the items in JSON order.
    ViewGroup items = (ViewGroup) card.getChildAt(0);
    items.getChildAt(0).performClick();
    Intent dial = TestHost.nextStarted();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    // An event of type 1 opens the dialer with "tel:" followed by the event's tel.
    assertEquals("tel:02156601100", dial.getDataString());
    items.getChildAt(1).performClick();
    Intent sms = TestHost.nextStarted();
    assertEquals("smsto:10086", sms.getDataString());
    // An event of type 2 opens an SMS to "smsto:" plus tel, with the event's content in the
    // sms_body extra.
    assertEquals("报修", sms.getStringExtra("sms_body"));
    items.getChildAt(2).performClick();
    // An event of type 4 opens a NewsWebViewUI titled "详情" that loads the event's url.
    NewsWebViewUI page = (NewsWebViewUI) TestHost.launch(TestHost.nextStarted());
    assertEquals("详情", ((TextView) page.findViewById(R.id.head_title)).getText().toString());
    assertEquals("http://app.portal.example/web/notice.html", shadowOf((WebView) page.findViewById(R.id.certus_webview)).getLastLoadedUrl());
    page.finish();
    // the page's back event starts the card's app, installed here
    assertEquals(WeatherUI.class.getName(), TestHost.nextStarted().getComponent().getClassName());

    LayoutTemplate installed = show("{'appid':'1002','ctid':100011,'appConfig':" + weatherApp + ",'items':[{'itemtype':1,'text':'天气'}]}");
    // A click anywhere on a single-item card starts the launch class of the installed app.
    installed.performClick();
    assertEquals(WeatherUI.class.getName(), TestHost.nextStarted().getComponent().getClassName());

    LayoutTemplate absent = show("{'appid':'2001','ctid':100011,'appConfig':{'id':'2001','apptype':1,'packagename':'com.example.bus',"
        + "'launchclass':'com.example.bus.Main','downloadurl':'http://app.portal.example/download/1001'},'items':[{'itemtype':1,'text':'公交'}]}");
    // The package com.example.bus is not installed, so a click starts the download from
    // downloadurl. "取消下载" (cancel download) is shown while it runs and disappears when it ends.
    absent.performClick();
    assertTrue(texts(absent).contains("取消下载"));
    assertTrue(HomeTab.until(5000, () -> !texts(absent).contains("取消下载")));
    Intent install = TestHost.nextStarted();
    // The finished download is handed on as an APK install intent that points at a non-empty file.
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
  }

  @Test
  public void mapCardCentresOnTheFixWithPoiPopupsZoomAndLocate() throws Exception {
    BDLocation fix = new BDLocation();
    // The fix's coordinates are set straight into its fields, then delivered to the application
    // before the map card exists.
    ReflectionHelpers.setField(fix, "latitude", 31.4035);
    ReflectionHelpers.setField(fix, "longitude", 121.4877);
    ICityApplication.getInstance().onReceiveLocation(fix);
    LayoutTemplate card = show("{'appid':'1006','ctid':100033,'state':0}");
    assertTrue(HomeTab.until(5000, () -> card.findViewById(R.id.card_map) != null));
    MapView map = (MapView) card.findViewById(R.id.card_map);
    Object centre = ReflectionHelpers.getField(map.getController(), "center");
    // Centres are held in microdegrees: 31.4035 × 1,000,000 = 31403500 and 121.4877 × 1,000,000 =
    // 121487700.
    assertEquals(31403500, (int) ReflectionHelpers.getField(centre, "latitudeE6"));
    assertEquals(121487700, (int) ReflectionHelpers.getField(centre, "longitudeE6"));
    // The map starts at zoom 14; zoom in gives 15, and two zoom-outs from there give 13.
    assertEquals(14, (int) ReflectionHelpers.getField(map.getController(), "zoom"));
    // the two places of the server's card, each as its popup on the map
    assertEquals(2, map.getChildCount());
    card.findViewById(R.id.card_map_zoomin).performClick();
    assertEquals(15, (int) ReflectionHelpers.getField(map.getController(), "zoom"));
    card.findViewById(R.id.card_map_zoomout).performClick();
    card.findViewById(R.id.card_map_zoomout).performClick();
    assertEquals(13, (int) ReflectionHelpers.getField(map.getController(), "zoom"));
    // locate: the location client runs, and its first fix since the map came up centres the map
    card.findViewById(R.id.card_map_info).performClick();
    // The locate button starts the application's location client.
    assertTrue(ReflectionHelpers.<com.baidu.location.LocationClient>getField(ICityApplication.getInstance(), "locationClient").isStarted());
    ReflectionHelpers.setField(fix, "latitude", 31.2304);
    ICityApplication.getInstance().onReceiveLocation(fix);
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    // The new fix of 31.2304 becomes a centre latitude of 31230400 after 300 ms of main-loop time.
    assertEquals(31230400, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(map.getController(), "center"), "latitudeE6"));
  }
}
