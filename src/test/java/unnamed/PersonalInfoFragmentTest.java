/*
 * Robolectric tests of the profile screen opened from personal management. The first test
 * registers a fresh account and sets the avatar twice, once through camera and crop and once
 * through the album. avatar() and camera() stand in for those device screens by answering each
 * startActivityForResult with a written JPEG. It then saves the text fields and reads them back
 * from the server through serverInfo(). The second test checks that a blank nickname and a
 * malformed email are refused and that the stored nickname stays the member's.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PersonalSteps.open;
import static unnamed.PersonalSteps.personalTab;
import static unnamed.PersonalSteps.tap;
import static unnamed.PersonalSteps.type;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.UserInfoResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;

import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: 个人资料 from 个人管理 (PersonalInfoFragment in ForFragmentUI): profile and avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoFragmentTest {

  @Test
  public void profileAndAvatarAreSavedOnTheServer() throws Exception {
    PersonalSteps.asGuest();
    String phone = PersonalSteps.newMember("abc123");
    Activity manage = open(personalTab().get(), R.id.per_management);
    // The profile screen is opened only once the management screen has loaded the user's info. The
    // second test relies on this when it finds the nickname field already filled.
    assertTrue(TestHost.runUntil(5000, () -> ICityApplication.getCurrentUser().getUserInfo() != null));
    Activity screen = open(manage, R.id.m_upd_nicNmae);

    // The camera choice starts two screens in turn: the capture with request code 1, then the crop
    // with code 3. The album choice below starts a single get-content screen with code 2.
    assertEquals("修改头像成功.", avatar(screen, R.id.top_button, "android.media.action.IMAGE_CAPTURE", 1, "com.android.camera.action.CROP", 3));
    assertEquals("修改头像成功.", avatar(screen, R.id.mid_button, Intent.ACTION_GET_CONTENT, 2));

    type(screen, R.id.upd_nicName, "小王");
    type(screen, R.id.email, "wang@example.com");
    type(screen, R.id.realName, "王五");
    type(screen, R.id.contactAddress, "友谊路1号");
    assertEquals("资料修改成功.", tap(screen, R.id.btn_update_info));
    // A successful save is expected to close the profile screen.
    assertTrue(screen.isFinishing());

    // This reads the server's copy independently of the screen, so the checks prove what was
    // stored and not what was typed.
    UserInfoResult held = serverInfo(phone);
    assertEquals("小王", held.getNickname());
    assertEquals("wang@example.com", held.getEmail());
    assertEquals("王五", held.getRealName());
    assertEquals("友谊路1号", held.getContactAddress());
    assertNotNull(held.getAvatarAddr());
  }

  @Test
  public void emptyNicknameAndBadEmailAreRefused() throws Exception {
    PersonalSteps.asGuest();
    PersonalSteps.login(PersonalSteps.MEMBER, PersonalSteps.MEMBER_PWD);
    Activity manage = open(personalTab().get(), R.id.per_management);
    assertTrue(TestHost.runUntil(5000, () -> ICityApplication.getCurrentUser().getUserInfo() != null));
    Activity screen = open(manage, R.id.m_upd_nicNmae);
    assertEquals("张三", PersonalSteps.text(screen, R.id.upd_nicName));
    // A single space is expected to count as an empty nickname.
    type(screen, R.id.upd_nicName, " ");
    assertEquals("昵称不能为空.", tap(screen, R.id.btn_update_info));
    type(screen, R.id.upd_nicName, "小张");
    type(screen, R.id.email, "zhang@");
    assertEquals("请输入有效邮件地址", tap(screen, R.id.btn_update_info));
    // Neither refused submission may have reached the server.
    assertEquals("张三", serverInfo(PersonalSteps.MEMBER).getNickname());
  }

  /** Taps the avatar, then a choice of its dialog; the screens it starts answer in turn (action, request code). */
  private static String avatar(Activity screen, int choice, Object... answers) throws Exception {
    // The toast count is taken before the click, so the wait below ends on a new toast and not on
    // one shown earlier.
    int shown = ShadowToast.shownToastCount();
    screen.findViewById(R.id.user_head).performClick();
    ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    // The answers come in pairs: an action string, then its request code. With four items this
    // makes two camera() calls, and an odd count would throw on answers[i + 1].
    for (int i = 0; i < answers.length; i += 2) {
      camera(screen, (String) answers[i], (Integer) answers[i + 1]);
    }
    PersonalSteps.await(() -> ShadowToast.shownToastCount() > shown);
    return ShadowToast.getTextOfLatestToast();
  }

  /** The camera, its crop screen or the album (a device): writes a picture where asked and answers OK. */
  private static void camera(Activity screen, String action, int requestCode) throws Exception {
    // This takes the oldest recorded request not yet taken, so the answers must follow the order
    // in which the screen starts them.
    ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(action, request.intent.getAction());
    // The support library's FragmentActivity puts the fragment's index in the upper 16 bits of the
    // request code, so only the low 16 bits hold the code the fragment asked for.
    assertEquals(requestCode, request.requestCode & 0xffff);
    // The target file comes from the "output" extra, the key of MediaStore.EXTRA_OUTPUT. A request
    // without it leaves output null and the next line throws.
    Uri output = request.intent.getParcelableExtra("output");
    try (FileOutputStream out = new FileOutputStream(output.getPath())) {
      // A real 100x100 JPEG at quality 90 is written, so the app has an actual picture to read
      // from the path it named.
      Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    // The result carries no data intent, so the screen has to take the picture from the file
    // written above.
    shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
  }

  /** What the server holds for the account, asked through the app's API client. */
  private static UserInfoResult serverInfo(String account) throws Exception {
    // The holder is final for the anonymous handler and is filled later from its callback.
    AtomicReference<UserInfoResult> info = new AtomicReference<UserInfoResult>();
    CityApiClient.obtainUserInfo(account, new AbstractResultHandler<UserInfoResult>(UserInfoResult.class) {
      @Override
      public void onHandlerSuccess(UserInfoResult result) {
        info.set(result);
      }

      @Override
      public void onHandlerFailure(int errorCode) {
      }
    });
    assertTrue(TestHost.runUntil(5000, () -> info.get() != null));
    return info.get();
  }
}
