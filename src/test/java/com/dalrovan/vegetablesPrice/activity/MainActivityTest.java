/*
 * Robolectric tests of the price screen MainActivity: its five tabs, goods rows with average price
 * and up/down arrow, the followed-goods tab, changing district through the header, and the price a
 * row passes to the detail screen. openPrices enters the screen as the program does, through
 * LocationActivity's district list. It first deletes every followed goods record, so FocusDao
 * state from an earlier test cannot leak into the next. row, text and header read what the screen
 * shows. DetailActivityTest and MenuDetailActivityTest reuse openPrices and text.
 */
package com.dalrovan.vegetablesPrice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.price.GoLocationActivity;
import com.dalrovan.price.LocationActivity;
import com.dalrovan.scity.TestHost;
import com.dalrovan.vegetablesPrice.json.FocusInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.FocusDao;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /** The price part as the program enters it: the district list, a pick, the price screen with its tabs built. */
  static MainActivity openPrices(int district) throws Exception {
    TestHost.startServer();
    for (FocusInfo followed : FocusDao.findAll()) {
      FocusDao.deleteByGoodsId(followed.getGoodsId());
    }
    Activity districts = Robolectric.buildActivity(LocationActivity.class).setup().get();
    ((ListView) districts.findViewById(R.id.location_menu_name)).performItemClick(null, district, district);
    Intent prices = null;
    // The pick may start more than one activity. The loop drains them all and keeps the last,
    // which is the price screen; if none was started, prices stays null.
    for (Intent next = TestHost.nextStarted(); next != null; next = TestHost.nextStarted()) {
      prices = next;
    }
    MainActivity main = (MainActivity) TestHost.launch(prices);
    // Tab views carry the code-set ids 0 to 4, so view 4 existing means all five tabs are built.
    assertTrue(TestHost.runUntil(8000, () -> main.findViewById(4) != null && main.findViewById(R.id.draw_progress).getVisibility() != View.VISIBLE));
    return main;
  }

  /** Name, price and arrow (0 none, else the drawable) of a row of the goods list. */
  static String row(Activity screen, int position) {
    ListView list = screen.findViewById(R.id.dataList);
    // Passing a null convertView makes the adapter build a fresh row, so the check works for any
    // position, laid out or not.
    View row = list.getAdapter().getView(position, null, list);
    ImageView arrow = row.findViewById(R.id.upOrDown);
    // An arrow that is not visible adds nothing. One made from R.drawable.up adds " up", and any
    // other drawable adds " down". This gives "青菜 2.50 up" or "西红柿 5.80".
    String mark = arrow.getVisibility() != View.VISIBLE ? "" : shadowOf(arrow.getDrawable()).getCreatedFromResId() == R.drawable.up ? " up" : " down";
    return ((TextView) row.findViewById(R.id.good_name)).getText() + " " + ((TextView) row.findViewById(R.id.good_price)).getText() + mark;
  }

  static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  /** The district header's text, once the followed-goods tab has built it. */
  static String header(Activity screen) {
    // View id 1000 is the district header. Its first child holds the text, and it exists only once
    // the followed tab has been opened.
    return ((TextView) ((ViewGroup) screen.findViewById(1000)).getChildAt(0)).getText().toString();
  }

  /** J2: the five tabs, the goods of a sort with average price and up/down mark, the followed tab empty. */
  @Test
  public void tabsShowGoodsWithPriceAndMark() throws Exception {
    MainActivity main = openPrices(0);
    // The five tab labels are joined in id order 0 to 4.
    assertEquals("蔬菜水产生鲜其它关注", text(main, 0) + text(main, 1) + text(main, 2) + text(main, 3) + text(main, 4));
    assertEquals(4, ((ListView) main.findViewById(R.id.dataList)).getAdapter().getCount());
    assertEquals("青菜 2.50 up", row(main, 0));
    assertEquals("土豆 3.20 down", row(main, 1));
    assertEquals("西红柿 5.80", row(main, 2));

    main.findViewById(1).performClick();
    assertEquals("带鱼 26.00 down", row(main, 0));

    main.findViewById(4).performClick();
    assertEquals(View.VISIBLE, main.findViewById(R.id.nofocuswordwarn).getVisibility());
    // With nothing followed, the list is made INVISIBLE, not GONE, and the warning shows in its
    // place.
    assertEquals(View.INVISIBLE, main.findViewById(R.id.dataList).getVisibility());
    assertEquals("关注的地区：宝山", header(main));
  }

  /** J3: the district header opens the district list; a new district reloads prices and goods. */
  @Test
  public void districtHeaderChangesDistrictAndReloads() throws Exception {
    MainActivity main = openPrices(0);
    main.findViewById(4).performClick();
    main.findViewById(1000).performClick();
    ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
    // Request code 1 and, below, result code 1000 are the pair the header's district change goes
    // through.
    assertEquals(1, request.requestCode);
    assertEquals(GoLocationActivity.class.getName(), request.intent.getComponent().getClassName());
    Activity districts = TestHost.launch(request.intent);
    ((ListView) districts.findViewById(R.id.location_menu_name)).performItemClick(null, 5, 5);
    assertEquals(1000, shadowOf(districts).getResultCode());
    assertTrue(districts.isFinishing());
    assertEquals("黄浦", main.getSharedPreferences("firstInit", Context.MODE_PRIVATE).getString("district", null));

    // Robolectric does not deliver activity results by itself, so the test hands the district
    // list's result intent to the price screen.
    shadowOf(main).receiveResult(request.intent, 1000, shadowOf(districts).getResultIntent());
    assertEquals("关注的地区：黄浦", header(main));
    assertTrue(TestHost.runUntil(8000, () -> main.findViewById(R.id.draw_progress).getVisibility() != View.VISIBLE));
    main.findViewById(0).performClick();
    // The same goods costs 2.55 in 黄浦 against 2.50 in 宝山, which shows the prices were reloaded.
    assertEquals("青菜 2.55 up", row(main, 0));
  }

  /** Followed goods are listed under 关注, take the new district's price, and open as followed. */
  @Test
  public void followedGoodsListedAndRepricedInNewDistrict() throws Exception {
    MainActivity main = openPrices(0);
    ((ListView) main.findViewById(R.id.dataList)).performItemClick(null, 0, 0);
    DetailActivity detail = (DetailActivity) TestHost.launch(TestHost.nextStarted());
    detail.findViewById(R.id.sh_common_head_2_focus).performClick();

    main.findViewById(4).performClick();
    assertEquals(View.INVISIBLE, main.findViewById(R.id.nofocuswordwarn).getVisibility());
    assertEquals("青菜 2.50 up", row(main, 0));

    main.findViewById(1000).performClick();
    Intent request = TestHost.nextStarted();
    Activity districts = TestHost.launch(request);
    ((ListView) districts.findViewById(R.id.location_menu_name)).performItemClick(null, 5, 5);
    shadowOf(main).receiveResult(request, 1000, shadowOf(districts).getResultIntent());
    // Followed goods are repriced in the background after the district change, so the test polls
    // the stored price until it reads 2.55.
    assertTrue(TestHost.runUntil(8000, () -> "2.55".equals(FocusDao.findByGoodsId("101").getPrice())));
    // Leaving for tab 0 and coming back to tab 4 shows the followed list anew after the repricing.
    main.findViewById(0).performClick();
    main.findViewById(4).performClick();
    assertEquals("青菜 2.55 up", row(main, 0));

    ((ListView) main.findViewById(R.id.dataList)).performItemClick(null, 0, 0);
    Intent followed = TestHost.nextStarted();
    // A row opened from the followed tab sends 关注 as its sort name, not the goods' own sort.
    assertEquals("关注", followed.getStringExtra("menuSortName"));
    assertEquals("101", followed.getStringExtra("goodsId"));
    assertEquals("取消关注", text(TestHost.launch(followed), R.id.sh_common_head_2_focus));
  }

  /** After a district change, a goods row opens its detail at the price the row shows (蔬菜 and 水产 tabs). */
  @Test
  public void rowOpensShownPriceAfterDistrictChange() throws Exception {
    MainActivity main = openPrices(0);
    ListView list = main.findViewById(R.id.dataList);
    for (int tab = 0; tab < 2; tab++) {
      main.findViewById(tab).performClick();
      list.performItemClick(null, 0, 0);
      // Word 1 of the row text is the price: "青菜 2.50 up" splits to "2.50", which must equal the
      // goodsPrice extra.
      assertEquals(row(main, 0).split(" ")[1], TestHost.nextStarted().getStringExtra("goodsPrice"));
    }
    main.findViewById(4).performClick();
    main.findViewById(1000).performClick();
    Intent request = TestHost.nextStarted();
    Activity districts = TestHost.launch(request);
    ((ListView) districts.findViewById(R.id.location_menu_name)).performItemClick(null, 5, 5);
    shadowOf(main).receiveResult(request, 1000, shadowOf(districts).getResultIntent());
    assertTrue(TestHost.runUntil(8000, () -> main.findViewById(R.id.draw_progress).getVisibility() != View.VISIBLE));
    // Tabs 0 and 1 (蔬菜 and 水产) are checked again after the reload, since a stale price would show
    // only there.
    for (int tab = 0; tab < 2; tab++) {
      main.findViewById(tab).performClick();
      list.performItemClick(null, 0, 0);
      assertEquals(row(main, 0).split(" ")[1], TestHost.nextStarted().getStringExtra("goodsPrice"));
    }
  }
}
