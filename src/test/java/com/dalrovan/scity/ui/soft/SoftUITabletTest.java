package com.dalrovan.scity.ui.soft;

import static com.dalrovan.scity.ui.soft.TabScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.StartApp;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.MainUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.CodeMessageEvent;
import unnamed.EventCallback2;
import unnamed.EventDispatcher;

/** The soft tab on a tablet: two apps a row, the right one's button subscribes and unsubscribes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class SoftUITabletTest {

  @After
  public void settle() throws Exception {
    TabScreens.settle();
  }

  @Test
  public void rightAppSubscribesAndUnsubscribes() throws Exception {
    TestHost.startServer();
    ICityApplication.setCurrentUser(null);
    TabScreens.forgetEarlierScreens();
    List<Integer> told = new ArrayList<Integer>();
    EventCallback2 home = (type, event) -> told.add(((CodeMessageEvent) event).code);
    EventDispatcher.register(31, home);
    MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
    TestHost.setTopActivity(main);
    main.findViewById(R.id.soft_nav).performClick();
    SoftUI soft = (SoftUI) main.getLocalActivityManager().getActivity("soft");
    assertTrue(TestHost.runUntil(5000, () -> texts(soft, R.id.app_name).equals(Arrays.asList("物价信息", "市民问答"))));
    assertEquals(Arrays.asList("社区公告"), texts(soft, R.id.right_app_name));
    // a guest: kept on the device only
    toggle(soft, "订阅成功!");
    toggle(soft, "取消订阅成功!");
    assertEquals(Arrays.asList(2, 1), told);
    // a member: through the server
    ICityApplication.setCurrentUser(new User("13800000000", "123456"));
    toggle(soft, "订阅成功!");
    assertTrue(SoftUITest.serverHolds("13800000000").contains("\"appid\":\"1003\""));
    toggle(soft, "取消订阅成功!");
    assertFalse(SoftUITest.serverHolds("13800000000").contains("\"appid\":\"1003\""));
    EventDispatcher.unregister(31, home);
  }

  private static void toggle(SoftUI soft, String toast) throws Exception {
    View button = soft.getWindow().getDecorView().findViewById(R.id.right_subscriber);
    button.performClick();
    assertTrue(TestHost.runUntil(5000, () -> toast.equals(ShadowToast.getTextOfLatestToast())));
    TestHost.run(100);
  }
}
