/*
 * Robolectric tests of logging in from the personal tab, each starting as a guest through the
 * @Before step. The first logs a member in with auto-login, then reopens the login fragment to see
 * the remembered phone number and password. The second walks the refusals in the order the screen
 * checks them: empty phone, empty password, wrong password, unknown user. Afterwards the screen
 * stays open with the button usable and the guest still current.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.PersonalSteps.MEMBER;
import static unnamed.PersonalSteps.MEMBER_PWD;
import static unnamed.PersonalSteps.open;
import static unnamed.PersonalSteps.personalTab;
import static unnamed.PersonalSteps.text;
import static unnamed.PersonalSteps.tap;
import static unnamed.PersonalSteps.type;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.ForFragmentUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: logging in from the personal tab (a phone: LoginFragment in ForFragmentUI). */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

  @Before
  public void start() throws Exception {
    PersonalSteps.asGuest();
  }

  @Test
  public void memberLogsInRememberedWithAutoLogin() throws Exception {
    Activity screen = open(personalTab().get(), R.id.per_management);
    type(screen, R.id.phone_num, MEMBER);
    type(screen, R.id.pwd, MEMBER_PWD);
    screen.findViewById(R.id.autologon).performClick();
    // Ticking auto-login is expected to tick remember-password too.
    assertTrue("auto-login also remembers", ((CheckBox) screen.findViewById(R.id.remember_pwd)).isChecked());
    screen.findViewById(R.id.btn_login).performClick();
    // The screen closes itself once the login succeeds.
    assertTrue(TestHost.runUntil(5000, screen::isFinishing));

    assertEquals(MEMBER, ICityApplication.getCurrentUser().getName());
    // The autoLogin preference holds the member's name after the login.
    assertEquals(MEMBER, AppPreferences.getInstance().preferences.getString("autoLogin", null));
    // ForFragmentUI is launched directly with the fragment's class name, without going through the
    // personal tab.
    Activity again = TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), ForFragmentUI.class)
        .putExtra("fragment", LoginFragment.class.getName()));
    assertEquals(MEMBER, text(again, R.id.phone_num));
    assertEquals(MEMBER_PWD, text(again, R.id.pwd));
  }

  @Test
  public void emptyFieldsAreRefusedAndServerErrorsShown() throws Exception {
    Activity screen = open(personalTab().get(), R.id.per_management);
    type(screen, R.id.phone_num, "");
    type(screen, R.id.pwd, "");
    // With both fields empty, only the phone message shows, because the phone is checked first.
    assertEquals("手机号码不能为空.", tap(screen, R.id.btn_login));
    type(screen, R.id.phone_num, MEMBER);
    assertEquals("密码不能为空.", tap(screen, R.id.btn_login));

    type(screen, R.id.pwd, "654321");
    // The server's messages are shown as they come: first a known phone with a wrong password,
    // then an unknown phone.
    assertEquals("用户名或密码错误", tap(screen, R.id.btn_login));
    type(screen, R.id.phone_num, "13700000000");
    assertEquals("用户不存在", tap(screen, R.id.btn_login));
    assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
    assertFalse(screen.isFinishing());
    assertEquals("guest", ICityApplication.getCurrentUser().getName());
  }
}
