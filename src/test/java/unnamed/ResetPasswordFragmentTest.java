/*
 * Robolectric tests of the forgotten password screen reached from the login screen. fill()
 * requests a code, asserts the sent toast, and types the new password twice along with the code
 * read from the ResetPasswordFragment. The first test resets a fresh account's password and logs
 * in with it. The second test expects a wrong code and an unknown account to be refused, with the
 * screen left open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.PersonalSteps.fragment;
import static unnamed.PersonalSteps.login;
import static unnamed.PersonalSteps.open;
import static unnamed.PersonalSteps.personalTab;
import static unnamed.PersonalSteps.tap;
import static unnamed.PersonalSteps.type;

import android.app.Activity;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: 忘记密码 from the login screen (ResetPasswordFragment in ForFragmentUI). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordFragmentTest {

  @Before
  public void start() throws Exception {
    PersonalSteps.asGuest();
  }

  private static Activity resetScreen() throws Exception {
    return open(open(personalTab().get(), R.id.per_management), R.id.btn_forget_pwd);
  }

  private static void fill(Activity screen, String phone, String password) throws Exception {
    type(screen, R.id.reset_name, phone);
    // Because this toast is asserted, every use of fill() requests a code before any submission.
    assertEquals("验证码已经发送成功，请注意查收.", tap(screen, R.id.get_pwd_yzm));
    type(screen, R.id.reset_pwd, password);
    type(screen, R.id.reset_sencod_pwd, password);
    // The explicit type argument is needed; without it T is inferred as Fragment and verifyCode
    // cannot be found.
    type(screen, R.id.reset_pwd_yzm, PersonalSteps.<ResetPasswordFragment>fragment(screen, R.id.fragment_container).verifyCode);
  }

  @Test
  public void forgottenPasswordIsReplaced() throws Exception {
    String phone = PersonalSteps.newMember("abc123");
    // newMember left the new account logged in, so the guest is restored to make the management
    // row open the login screen again.
    PersonalSteps.asGuest();
    Activity screen = resetScreen();
    fill(screen, phone, "xyz789");
    assertEquals("密码重置成功.", tap(screen, R.id.btn_reset_pwd));
    assertTrue(screen.isFinishing());
    login(phone, "xyz789");
    assertEquals(phone, ICityApplication.getCurrentUser().getName());
  }

  @Test
  public void wrongCodeAndUnknownAccountAreRefused() throws Exception {
    Activity screen = resetScreen();
    // The code request is still expected to succeed for an account the server does not hold.
    fill(screen, "13700000000", "xyz789");
    String code = PersonalSteps.<ResetPasswordFragment>fragment(screen, R.id.fragment_container).verifyCode;
    type(screen, R.id.reset_pwd_yzm, code.equals("0000") ? "1111" : "0000");
    assertEquals("验证输入错误", tap(screen, R.id.btn_reset_pwd));
    type(screen, R.id.reset_pwd_yzm, code);
    // Once the code matches, the account check is what refuses the reset.
    assertEquals("用户不存在", tap(screen, R.id.btn_reset_pwd));
    assertFalse(screen.isFinishing());
  }
}
