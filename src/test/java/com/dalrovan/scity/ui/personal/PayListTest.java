/*
 * Drives the person tab's pay row. payList taps the row through PersonTab, launches the screen it
 * starts, runs the main looper, checks the header title and lays out the list's rows. The member
 * test expects one order row whose row tap and pay button each start OrderActivity. The guest test
 * expects a tap to give only a login toast and to start nothing.
 */
package com.dalrovan.scity.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.order.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 20: the pay list of the person tab's pay row. */
@RunWith(RobolectricTestRunner.class)
public class PayListTest {

  private static ListView payList(PersonalUI tab) throws Exception {
    Activity screen = TestHost.launch(PersonTab.row(tab, R.id.pay_menu));
    // Idling the main looper lets work posted during the launch finish before the title and the
    // list are read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("支付", ((TextView) screen.findViewById(R.id.head_title)).getText().toString());
    ListView list = (ListView) screen.findViewById(R.id.order_lv_orderlist);
    // populateItems turns the adapter's rows into child views, so getChildAt can reach them in the
    // tests.
    shadowOf(list).populateItems();
    return list;
  }

  @Test
  public void rowAndPayButtonOpenTheOrder() throws Exception {
    ListView list = payList(PersonTab.openAs("13800000000", "123456"));
    assertEquals(1, list.getCount());
    assertEquals("好吉森鹤美邦300ml丙烯画颜料N13墙绘颜料手绘颜料美术用品",
        ((TextView) list.getChildAt(0).findViewById(R.id.order_item_tv_name)).getText().toString());
    // Each tap is checked with its own nextStarted call, so the row tap and the pay button must
    // each start an intent.
    list.performItemClick(list.getChildAt(0), 0, 0);
    assertEquals(OrderActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
    list.getChildAt(0).findViewById(R.id.order_item_btn_pay).performClick();
    assertEquals(OrderActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
  }

  @Test
  public void guestRowAsksToLogIn() throws Exception {
    ListView list = payList(PersonTab.open());
    list.performItemClick(list.getChildAt(0), 0, 0);
    assertEquals("请登录智慧社区", ShadowToast.getTextOfLatestToast());
    // The guest's tap must start nothing, so no intent is left for nextStarted to return.
    assertNull(TestHost.nextStarted());
  }
}
