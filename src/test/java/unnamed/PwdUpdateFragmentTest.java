/*
 * Robolectric tests of the password change screen reached from personal management, via
 * pwdScreen() and fill(). The first test changes a fresh account's password and checks the local
 * stored copy and a changed value of getCurrentRegion. The second test checks that a wrong old
 * password, mismatched new entries and user type 2 are each refused with a toast, and that the
 * screen stays open with the password unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.PersonalSteps.MEMBER;
import static unnamed.PersonalSteps.MEMBER_PWD;
import static unnamed.PersonalSteps.open;
import static unnamed.PersonalSteps.personalTab;
import static unnamed.PersonalSteps.tap;
import static unnamed.PersonalSteps.type;

import android.app.Activity;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: 修改密码 from 个人管理 (PwdUpdateFragment in ForFragmentUI). */
@RunWith(RobolectricTestRunner.class)
public class PwdUpdateFragmentTest {

  private static Activity pwdScreen() throws Exception {
    // Both tests log in first, so the management row opens personal management and not the login
    // screen.
    return open(open(personalTab().get(), R.id.per_management), R.id.m_upd_pwd);
  }

  private static void fill(Activity screen, String old, String fresh, String again) {
    type(screen, R.id.old_pwd, old);
    type(screen, R.id.new_pwd, fresh);
    type(screen, R.id.sec_new_pwd, again);
  }

  @Test
  public void passwordIsChangedThenUserLogsInAgain() throws Exception {
    PersonalSteps.asGuest();
    String phone = PersonalSteps.newMember("abc123");
    // The value is taken before the change. The test expects it to differ afterwards, which its
    // assertion message calls a new login session.
    String session = ICityApplication.getInstance().getCurrentRegion();
    Activity screen = pwdScreen();
    fill(screen, "abc123", "new456", "new456");
    assertEquals("密码修改成功.", tap(screen, R.id.btn_confim));
    assertTrue(TestHost.runUntil(5000, screen::isFinishing));
    // The check reads the password stored locally by DatabaseManager, not the server's copy.
    assertEquals("new456", DatabaseManager.findUser(phone, 0).getPassword());
    assertNotEquals("a new login session", session, ICityApplication.getInstance().getCurrentRegion());
  }

  @Test
  public void wrongOldPasswordMismatchAndSmartpadUserAreRefused() throws Exception {
    PersonalSteps.asGuest();
    PersonalSteps.login(MEMBER, MEMBER_PWD);
    Activity screen = pwdScreen();
    fill(screen, "000000", "new456", "new456");
    assertEquals("旧密码错误.", tap(screen, R.id.btn_confim));
    fill(screen, MEMBER_PWD, "new456", "new457");
    assertEquals("两次输入的密码不一致.", tap(screen, R.id.btn_confim));
    // This changes only the in-memory user's type. After it, even a correct and matching entry
    // must be refused.
    ICityApplication.getCurrentUser().setUserType(2);
    fill(screen, MEMBER_PWD, "new456", "new456");
    assertTrue(tap(screen, R.id.btn_confim).endsWith("用户,不支持密码修改"));
    // None of the three refusals may close the screen or change the stored password.
    assertFalse(screen.isFinishing());
    assertEquals(MEMBER_PWD, DatabaseManager.findUser(MEMBER, 0).getPassword());
  }
}
