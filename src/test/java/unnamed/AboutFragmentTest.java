/*
 * One test of the about screen, opened as a guest from the personal tab. It checks that the screen
 * shows the app version and a client ID taken from the phone's subscriber ID, and that the
 * service-agreement link starts FreetermsActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PersonalSteps.open;
import static unnamed.PersonalSteps.personalTab;
import static unnamed.PersonalSteps.text;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.freeterms.FreetermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: 关于 (AboutFragment in ForFragmentUI). */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

  @Test
  public void versionClientIdAndAgreement() throws Exception {
    PersonalSteps.asGuest();
    TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    // The subscriber ID is set before the screen opens, so the screen can read it and end its
    // description with it.
    shadowOf(phone).setSubscriberId("460001234567890");
    Activity screen = open(personalTab().get(), R.id.per_about);
    assertEquals("版本：1.0", text(screen, R.id.about_version));
    assertTrue(text(screen, R.id.app_detail).endsWith("您的ID:460001234567890"));
    screen.findViewById(R.id.txt_agree_service).performClick();
    assertEquals(FreetermsActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
  }
}
