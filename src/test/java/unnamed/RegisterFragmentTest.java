/*
 * Robolectric tests of the registration form, opened before each test from the login screen's
 * register button. form is the RegisterFragment inside that screen, and its verifyCode field
 * supplies the code that an SMS would carry. The first test covers the resend countdown and a full
 * registration followed by login. The second test walks through the refusals in order: no code
 * requested, mismatched passwords, wrong code, and an account that already exists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PersonalSteps.MEMBER;
import static unnamed.PersonalSteps.fragment;
import static unnamed.PersonalSteps.login;
import static unnamed.PersonalSteps.open;
import static unnamed.PersonalSteps.personalTab;
import static unnamed.PersonalSteps.tap;
import static unnamed.PersonalSteps.text;
import static unnamed.PersonalSteps.type;

import android.app.Activity;
import android.os.Looper;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: registering from the login screen's 注册 (RegisterFragment in ForFragmentUI). */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {
  private Activity screen;
  private RegisterFragment form;

  @Before
  public void start() throws Exception {
    PersonalSteps.asGuest();
    screen = open(open(personalTab().get(), R.id.per_management), R.id.btn_reg);
    form = fragment(screen, R.id.fragment_container);
  }

  @Test
  public void newAccountIsRegisteredAndCanLogIn() throws Exception {
    // The phone is "137" plus the last eight digits of the microsecond clock, padded to eight. For
    // example, nanoTime 123456789012345 gives 123456789012, then 56789012, then "13756789012".
    String phone = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
    type(screen, R.id.reg_name, phone);
    assertEquals("验证码已发送,请注意查收.", tap(screen, R.id.get_yzm));
    assertFalse(screen.findViewById(R.id.get_yzm).isEnabled());
    // At 30 s the button still shows a countdown ending in 秒. After a further 31 s, 61 in all, it
    // must read 再次获取 and be enabled again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    assertTrue(text(screen, R.id.get_yzm).endsWith("秒"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    assertEquals("再次获取", text(screen, R.id.get_yzm));
    assertTrue(screen.findViewById(R.id.get_yzm).isEnabled());

    type(screen, R.id.reg_pwd, "abc123");
    type(screen, R.id.reg_sencod_pwd, "abc123");
    type(screen, R.id.reg_yzm, form.verifyCode);
    assertEquals("注册成功.", tap(screen, R.id.btn_reg));
    assertTrue(screen.isFinishing());
    login(phone, "abc123");
    assertEquals(phone, ICityApplication.getCurrentUser().getName());
  }

  @Test
  public void passwordsAndCodeMustMatchAndAccountBeNew() throws Exception {
    type(screen, R.id.reg_name, MEMBER);
    type(screen, R.id.reg_pwd, "abc123");
    type(screen, R.id.reg_sencod_pwd, "abc123");
    type(screen, R.id.reg_yzm, "1234");
    // A typed code is refused until one has been requested.
    assertEquals("请获取验证码.", tap(screen, R.id.btn_reg));
    tap(screen, R.id.get_yzm);
    type(screen, R.id.reg_sencod_pwd, "abc124");
    assertEquals("两次输入的密码不一致.", tap(screen, R.id.btn_reg));
    type(screen, R.id.reg_pwd, "abc123");
    type(screen, R.id.reg_sencod_pwd, "abc123");
    // This picks a code that is sure to differ from the real one, whatever that is.
    type(screen, R.id.reg_yzm, form.verifyCode.equals("0000") ? "1111" : "0000");
    assertEquals("验证输入错误.", tap(screen, R.id.btn_reg));
    type(screen, R.id.reg_yzm, form.verifyCode);
    // Every input is now valid, but MEMBER already exists. The expected text is whatever
    // ErrorMessages gives for code "3302".
    assertEquals(ErrorMessages.lookupErrorMessage(screen, "3302"), tap(screen, R.id.btn_reg));
    assertFalse(screen.isFinishing());
  }
}
