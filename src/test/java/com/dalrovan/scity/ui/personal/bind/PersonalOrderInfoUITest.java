/*
 * Drives the order-info screen of a member with two bound IPTV accounts under Robolectric.
 * openOrders binds both accounts for USER, opens the bindings screen, waits for its two rows, taps
 * the order-info button and launches the screen that tap started, returning once that screen's
 * list has rows. products reads each row as product name plus price, and pickAccount taps an entry
 * of the header popup by its label. The tests build on these to check the first account's orders,
 * a switch to the other account, an account with no orders, and the opening of an order's detail;
 * every test goes through openOrders, so each one binds the accounts again for USER.
 */
package com.dalrovan.scity.ui.personal.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.fragment.personal.bind.PersonalOrderDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18 and 19: the orders of the member's bound accounts and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class PersonalOrderInfoUITest {

  /**
   * The member whose bound accounts are listed; pickAccount also takes it as a popup label, since
   * the tests expect the member's own number next to the bound accounts.
   */
  static final String USER = "13900000003";

  /** The orders screen of a user who has bound IPTV0001, then IPTV0002 (the second time round the server refuses the binds). */
  static PersonalOrderInfoUI openOrders() throws Exception {
    PersonalBindUITest.bindElsewhere(USER, "IPTV0001", "iptv");
    PersonalBindUITest.bindElsewhere(USER, "IPTV0002", "iptv");
    PersonalBindUI bindings = PersonalBindUITest.openBindings(USER);
    // The order button is tapped only once both bound accounts show as rows in the bindings list.
    TestHost.runUntil(5000, () -> PersonalBindUITest.rows(bindings).size() == 2);
    bindings.findViewById(R.id.btn_order_info).performClick();
    // The order screen is the activity the tap asked for; TestHost.launch builds it from that
    // recorded intent.
    PersonalOrderInfoUI screen = (PersonalOrderInfoUI) TestHost.launch(TestHost.nextStarted());
    // Returns only after the first account's orders have arrived, so callers can read products at
    // once.
    TestHost.runUntil(5000, () -> !products(screen).isEmpty());
    return screen;
  }

  /**
   * Reads the order list as "product price" strings: a row with 高清影视包 and 15.0 gives "高清影视包 15.0".
   * The tests compare the toString of the whole list, such as "[高清影视包 15.0]".
   */
  static List<String> products(PersonalOrderInfoUI screen) {
    ListView list = (ListView) screen.findViewById(R.id.lv_account_order_info);
    // populateItems lays out the adapter's rows in the shadowed ListView, so getChildCount and
    // getChildAt see them.
    shadowOf(list).populateItems();
    List<String> products = new ArrayList<String>();
    for (int i = 0; i < list.getChildCount(); i++) {
      products.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_order_product)).getText() + " "
          + ((TextView) list.getChildAt(i).findViewById(R.id.txt_price)).getText());
    }
    return products;
  }

  /** Picks an account of the header's popup by its name. */
  static void pickAccount(PersonalOrderInfoUI screen, String account) {
    // The header's refresh button opens the account popup, which getTypePopup then exposes.
    screen.findViewById(R.id.head_refresh).performClick();
    ListView accounts = (ListView) PersonalOrderInfoUI.getTypePopup(screen).getContentView().findViewById(R.id.soft_type);
    // The popup list is laid out the same way before its labels are read.
    shadowOf(accounts).populateItems();
    for (int i = 0; i < accounts.getChildCount(); i++) {
      // The whole label must match, so "IPTV000" would match no row.
      if (account.equals(((TextView) accounts.getChildAt(i).findViewById(R.id.type_name)).getText().toString())) {
        // Passes the row index as both position and id.
        accounts.performItemClick(accounts.getChildAt(i), i, i);
        return;
      }
    }
    // Fails with the missing name instead of silently clicking nothing.
    throw new AssertionError("no account " + account);
  }

  @Test
  public void firstAccountsOrdersThenAnotherAccount() throws Exception {
    PersonalOrderInfoUI screen = openOrders();
    // The first bound account is the one queried when the screen opens.
    assertEquals("您查询的账号为：IPTV0001", ((TextView) screen.findViewById(R.id.txt_query_account)).getText().toString());
    assertEquals("[高清影视包 15.0]", products(screen).toString());

    pickAccount(screen, "IPTV0002");
    assertEquals("您查询的账号为：IPTV0002", ((TextView) screen.findViewById(R.id.txt_query_account)).getText().toString());
    // The header label changes at once, while the second account's orders arrive later, hence the
    // wait.
    assertTrue(TestHost.runUntil(5000, () -> "[少儿动画包 10.0]".equals(products(screen).toString())));
  }

  @Test
  public void accountWithoutOrdersShowsNoData() throws Exception {
    PersonalOrderInfoUI screen = openOrders();
    pickAccount(screen, USER);
    // The member's own number has no orders: the list empties and a toast reports that there is no
    // data.
    assertTrue(TestHost.runUntil(5000, () -> products(screen).isEmpty()));
    assertEquals("没有数据...", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void orderOpensItsDetail() throws Exception {
    PersonalOrderInfoUI screen = openOrders();
    ListView list = (ListView) screen.findViewById(R.id.lv_account_order_info);
    // Tapping the first order starts a host activity whose "fragment" extra names
    // PersonalOrderDetailFragment.
    list.performItemClick(list.getChildAt(0), 0, 0);
    Intent started = TestHost.nextStarted();
    assertEquals(PersonalOrderDetailFragment.class.getName(), started.getStringExtra("fragment"));
    Activity detail = TestHost.launch(started);
    // Idling the main looper lets the detail screen finish its queued work before its title is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("订单详情", ((TextView) detail.findViewById(R.id.head_title)).getText().toString());
  }
}
