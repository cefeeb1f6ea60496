package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.personal.PersonalUI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What a person does in the personal tab, for this area's tests (not a test). */
public final class PersonalSteps {
  public static final String MEMBER = "13800000000";
  public static final String MEMBER_PWD = "123456";

  private PersonalSteps() {
  }

  /** The state the start leaves: server running, the guest (autoLogin "guest") is the current user. */
  public static void asGuest() throws Exception {
    TestHost.startServer();
    AppPreferences.getInstance().initPreferences();
    ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
  }

  /** MainUI's person tab: PersonalUI from the tab's intent. */
  public static ActivityController<PersonalUI> personalTab() {
    return Robolectric.buildActivity(PersonalUI.class, new Intent(RuntimeEnvironment.getApplication(), PersonalUI.class)).setup();
  }

  /** Taps a row and opens the screen that it starts. */
  public static Activity open(Activity from, int viewId) throws Exception {
    from.findViewById(viewId).performClick();
    TestHost.run(50);
    Intent next = TestHost.nextStarted();
    return next == null ? null : TestHost.launch(next);
  }

  public static void type(Activity screen, int viewId, String text) {
    ((TextView) screen.findViewById(viewId)).setText(text);
  }

  public static String text(Activity screen, int viewId) {
    return ((TextView) screen.findViewById(viewId)).getText().toString();
  }

  @SuppressWarnings("unchecked")
  public static <T extends Fragment> T fragment(Activity screen, int containerId) {
    return (T) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(containerId);
  }

  /** Runs the main loop until the condition holds; fails after 5 s. */
  public static void await(BooleanSupplier condition) throws InterruptedException {
    if (!TestHost.runUntil(5000, condition)) {
      throw new AssertionError("not reached in 5 s");
    }
  }

  /** Taps a view and returns the text of the toast that follows (null without one). */
  public static String tap(Activity screen, int viewId) throws InterruptedException {
    int shown = ShadowToast.shownToastCount();
    screen.findViewById(viewId).performClick();
    return TestHost.runUntil(5000, () -> ShadowToast.shownToastCount() > shown) ? ShadowToast.getTextOfLatestToast() : null;
  }

  /** As a guest, logs in from the tab's 个人管理 row, until the login screen closes. */
  public static void login(String phone, String password) throws Exception {
    Activity screen = open(personalTab().get(), R.id.per_management);
    type(screen, R.id.phone_num, phone);
    type(screen, R.id.pwd, password);
    screen.findViewById(R.id.btn_login).performClick();
    await(screen::isFinishing);
  }

  /** Registers a new account through the login screen's 注册 and logs in with it; returns its phone. */
  public static String newMember(String password) throws Exception {
    String phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    Activity reg = open(open(personalTab().get(), R.id.per_management), R.id.btn_reg);
    RegisterFragment form = fragment(reg, R.id.fragment_container);
    type(reg, R.id.reg_name, phone);
    reg.findViewById(R.id.get_yzm).performClick();
    await(() -> form.requestedPhone.equals(phone));
    type(reg, R.id.reg_pwd, password);
    type(reg, R.id.reg_sencod_pwd, password);
    type(reg, R.id.reg_yzm, form.verifyCode);
    reg.findViewById(R.id.btn_reg).performClick();
    await(reg::isFinishing);
    login(phone, password);
    return phone;
  }
}
