/*
 * Robolectric tests of the personal management screen reached from the personal tab, driven
 * through PersonalSteps against the test server that asGuest starts. The first test logs in the
 * fixed member and waits for the points label to read 120. It then cancels and confirms logout,
 * and checks that the guest is back both in memory and in the autoLogin preference. The second
 * test puts in place an account the server does not know and expects a failure toast with no
 * profile kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.PersonalSteps.MEMBER;
import static unnamed.PersonalSteps.MEMBER_PWD;
import static unnamed.PersonalSteps.open;
import static unnamed.PersonalSteps.personalTab;
import static unnamed.PersonalSteps.text;

import android.app.Activity;
import android.app.Dialog;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: 个人管理 for a logged-in user (PersonalFragment in ForFragmentUI): points and logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

  @Test
  public void memberSeesPointsAndLogsOut() throws Exception {
    PersonalSteps.asGuest();
    PersonalSteps.login(MEMBER, MEMBER_PWD);
    Activity screen = open(personalTab().get(), R.id.per_management);
    // The points come from a server reply after the screen opens, so the label is polled for up to
    // 5000 ms rather than read at once.
    assertTrue(TestHost.runUntil(5000, () -> text(screen, R.id.userIntegral).equals("120")));

    screen.findViewById(R.id.btn_logout).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The right button is expected to dismiss without logging out, so the member is still the
    // current user.
    dialog.findViewById(R.id.right_button).performClick();
    assertEquals(MEMBER, ICityApplication.getCurrentUser().getName());
    screen.findViewById(R.id.btn_logout).performClick();
    // The left button of the same dialog is the one expected to log out, finish the screen and
    // toast.
    dialog.findViewById(R.id.left_button).performClick();
    assertTrue(TestHost.runUntil(5000, screen::isFinishing));
    assertEquals("注销成功.", ShadowToast.getTextOfLatestToast());
    assertEquals("guest", ICityApplication.getCurrentUser().getName());
    assertEquals("guest", AppPreferences.getInstance().preferences.getString("autoLogin", null));
  }

  @Test
  public void profileTheServerRefusesIsNotKept() throws Exception {
    PersonalSteps.asGuest();
    TestHost.run(500); // late replies to earlier logins land on the guest, not on the user below
    User gone = new User(); // signed in, but the server no longer knows the account
    gone.setName("13700000000");
    gone.setLogin(true);
    ICityApplication.setCurrentUser(gone);
    open(personalTab().get(), R.id.per_management);
    assertTrue(TestHost.runUntil(5000, () -> "获取用户信息失败!".equals(ShadowToast.getTextOfLatestToast())));
    // The refused reply must leave the profile null rather than fill it with partial data.
    assertNull(gone.getUserInfo());
  }
}
