/*
 * Tests MainUI's person tab for the guest and for a member. Each test starts as the guest through
 * PersonalSteps, whose helpers open rows, type into fields and wait on conditions, while TestHost
 * launches the screens that rows start. The checks cover the header title with the nine menu rows
 * and the help pages. On the pad layout they also cover the login dialog, the logged-in user's
 * panels and the logout that brings the guest panel back.
 */
package com.dalrovan.scity.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.PersonalSteps.MEMBER;
import static unnamed.PersonalSteps.MEMBER_PWD;
import static unnamed.PersonalSteps.await;
import static unnamed.PersonalSteps.open;
import static unnamed.PersonalSteps.personalTab;
import static unnamed.PersonalSteps.text;
import static unnamed.PersonalSteps.type;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.MainUI;
import com.dalrovan.scity.ui.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.EventDispatcher;
import unnamed.PersonalSteps;

/** Jobs 1 and 10, and the pad's login panel: MainUI's person tab (PersonalUI). */
@RunWith(RobolectricTestRunner.class)
public class PersonalUITest {
  /**
   * The menu rows that must be visible for guest and member alike; assertMenu checks each one.
   */
  private static final int[] ROWS = {R.id.per_management, R.id.per_msg, R.id.per_bind, R.id.per_region, R.id.per_accept_award,
      R.id.pay_menu, R.id.per_check, R.id.per_about, R.id.per_help};

  @Before
  public void start() throws Exception {
    PersonalSteps.asGuest();
  }

  private static void assertMenu(Activity tab, String title) {
    assertEquals(title, text(tab, R.id.head_title));
    for (int row : ROWS) {
      assertEquals(View.VISIBLE, tab.findViewById(row).getVisibility());
    }
  }

  @Test
  
  public void guestAndMemberSeeTitleAndNineRows() throws Exception {
    ActivityController<MainUI> main = Robolectric.buildActivity(MainUI.class).setup();
    // Tapping the person button makes MainUI host the tab in its LocalActivityManager under the id
    // "person", which is how the tab is reached.
    main.get().findViewById(R.id.person_nav).performClick();
    Activity tab = main.get().getLocalActivityManager().getActivity("person");
    assertMenu(tab, "个人中心");
    PersonalSteps.login(MEMBER, MEMBER_PWD);
    // After the login, pausing and resuming MainUI makes the same tab object show the member's
    // phone as its title.
    main.pause().resume();
    assertMenu(tab, MEMBER);
  }

  @Test
  public void helpPagesOnPhoneAndHelpScreenClosesOnTap() throws Exception {
    Activity help = open(personalTab().get(), R.id.per_help);
    assertEquals(WelcomeActivity.class, help.getClass());
    ViewGroup content = help.findViewById(android.R.id.content);
    // The phone-layout help is WelcomeActivity, whose content holds a ViewPager of three pages as
    // its first child.
    assertEquals(3, ((ViewPager) content.getChildAt(0)).getAdapter().getCount());

    Activity screen = TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalHelpUI.class));
    screen.findViewById(R.id.per_help_img).performClick();
    // A tap on the help image finishes PersonalHelpUI.
    assertTrue(screen.isFinishing());
  }

  @Test
  @Config(qualifiers = "large-land")
  public void padPanelsSwapOnLoginAndLogoutAndShowHelp() throws Exception {
    PersonalUI tab = personalTab().get();
    // In the pad layout, pager page 0 is the menu and page 1 shows the chosen sub-screen, as the
    // asserts below check.
    ViewPager pager = (ViewPager) tab.findViewById(R.id.padViewpagerFragment);
    try {
      Activity alert = open(tab, R.id.btn_login_right);
      assertEquals(AlertPersonalUI.class, alert.getClass());
      assertEquals(View.VISIBLE, alert.findViewById(R.id.dialogClose).getVisibility());
      alert.findViewById(R.id.btn_reg).performClick();
      // Queued work runs briefly before the register form's title is read.
      TestHost.run(50);
      assertEquals("注册", text(alert, R.id.dialogTitle));
      assertNotNull(alert.findViewById(R.id.reg_name));
      // Back leaves the register form, so the login fields are typed into next.
      alert.onBackPressed();
      type(alert, R.id.phone_num, MEMBER);
      type(alert, R.id.pwd, MEMBER_PWD);
      alert.findViewById(R.id.btn_login).performClick();
      await(alert::isFinishing);
      // The login is done when the dialog finishes and the member panel appears with userIntegral
      // showing 120.
      await(() -> tab.findViewById(R.id.userIntegral) != null && text(tab, R.id.userIntegral).equals("120"));
      assertEquals(MEMBER, text(tab, R.id.head_title));
      tab.findViewById(R.id.m_upd_nicNmae).performClick();
      TestHost.run(50);
      assertEquals(1, pager.getCurrentItem());
      assertEquals("张三", text(tab, R.id.upd_nicName));
      tab.findViewById(R.id.thirdMenuFragment).findViewById(R.id.back).performClick();
      assertEquals(0, pager.getCurrentItem());
      tab.findViewById(R.id.m_upd_pwd).performClick();
      TestHost.run(50);
      assertEquals(1, pager.getCurrentItem());
      assertNotNull(tab.findViewById(R.id.old_pwd));

      tab.findViewById(R.id.btn_logout).performClick();
      // The dialog's left button confirms the logout; the login button coming back shows the guest
      // panel has returned.
      ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
      await(() -> tab.findViewById(R.id.btn_login_right) != null);
      assertEquals("个人中心", text(tab, R.id.head_title));

      tab.findViewById(R.id.per_help).performClick();
      TestHost.run(50);
      // After logout, the pad shows help in secondMenuFragment as a three-page ViewPager rather
      // than as a separate screen.
      ViewPager pages = (ViewPager) tab.findViewById(R.id.secondMenuFragment).findViewById(R.id.viewpager);
      assertNotNull(pages);
      assertEquals(3, pages.getAdapter().getCount());
    } finally {
      // The tab is unregistered in finally so the dispatcher does not keep it past this test.
      for (int i = 0; i < 2; i++) {
        EventDispatcher.unregister(7, tab);
        EventDispatcher.unregister(34, tab);
      }
    }
  }
}
