/*
 * One test of the update screen, opened as a guest from the personal tab. The auto-update switch
 * starts on, and one click shows the off mark and clears the stored preference. Checking now first
 * reports the newest version. After the installed versionCode is lowered to 0, a second check
 * starts UpdateAppUI with the update details and a close-on-outside-touch flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PersonalSteps.open;
import static unnamed.PersonalSteps.personalTab;
import static unnamed.PersonalSteps.tap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.UpdateAppUI;
import com.dalrovan.scity.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: 检查更新 (CheckUpdateFragment in ForFragmentUI). */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateFragmentTest {

  @Test
  public void autoUpdateTogglesAndCheckNowOffersNewerVersion() throws Exception {
    PersonalSteps.asGuest();
    Activity screen = open(personalTab().get(), R.id.per_check);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.check_on).getVisibility());
    screen.findViewById(R.id.auto_check).performClick();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.check_off).getVisibility());
    assertFalse(AppPreferences.getInstance().isAutoUpdate());

    // tap clicks the button and returns the text shown for it.
    assertEquals("已是最新版本!", tap(screen, R.id.per_check_update));
    // the device holds an older build than the server's release
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    // Only the shadow package manager's record is changed, so the second check compares against an
    // installed build of version 0.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 0;
    screen.findViewById(R.id.per_check_update).performClick();
    // The button's becoming enabled again is taken as the end of the check.
    PersonalSteps.await(() -> screen.findViewById(R.id.per_check_update).isEnabled());
    Intent update = TestHost.nextStarted();
    assertEquals(UpdateAppUI.class.getName(), update.getComponent().getClassName());
    assertNotNull(update.getSerializableExtra("updatebean"));
    assertTrue(update.getBooleanExtra("FinishOnTouchOutside", false));
  }
}
