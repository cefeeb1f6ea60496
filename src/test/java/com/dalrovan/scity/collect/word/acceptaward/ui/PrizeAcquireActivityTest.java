/*
 * Claims prizes through the person tab's award row for signed-in accounts, with the server
 * replacement answering. claim taps the row, waits for the started activity, checks which fragment
 * it asks for and launches it. submit taps a button and waits until it is disabled and reads 已领取.
 * Each test signs in with its own account, so claims the server keeps from one test don't change
 * another; couponIsClaimed claims twice on one account to see that kept state.
 */
package com.dalrovan.scity.collect.word.acceptaward.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.ForFragmentUI;
import com.dalrovan.scity.ui.personal.PersonTab;
import com.dalrovan.scity.ui.personal.PersonalUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.SendCouponFragment;
import unnamed.SendPrizeFragment;
import unnamed.TelephoneChargeFragment;

/** Job 21: claiming a prize from the person tab's award row. */
@RunWith(RobolectricTestRunner.class)
public class PrizeAcquireActivityTest {

  /** Taps the award row and waits for the winners request to start the prize screen. */
  private static PrizeAcquireActivity claim(PersonalUI tab, Class<?> fragment) throws Exception {
    tab.findViewById(R.id.per_accept_award).performClick();
    Intent[] started = new Intent[1];
    // A one-slot array lets the lambda store the intent; nextStarted consumes each intent, so the
    // first non-null one is kept. The assertion fails if none arrives within five seconds.
    assertTrue(TestHost.runUntil(5000, () -> (started[0] = TestHost.nextStarted()) != null));
    // The fragment extra reflects the server's winner reply for this account, for example
    // SendCouponFragment for the first account.
    assertEquals(fragment.getName(), started[0].getStringExtra("fragment"));
    Activity screen = TestHost.launch(started[0]);
    // Runs the main-loop posts queued during the launch before the test reads the screen.
    shadowOf(Looper.getMainLooper()).idle();
    return (PrizeAcquireActivity) screen;
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  private static void submit(Activity screen, int button) throws Exception {
    screen.findViewById(button).performClick();
    // The result of runUntil is not checked here; callers assert the button text afterwards, so a
    // timeout fails there. Both conditions must hold, disabled and the text set.
    TestHost.runUntil(5000, () -> !screen.findViewById(button).isEnabled() && "已领取".equals(text(screen, button)));
  }

  @Test
  public void couponIsClaimed() throws Exception {
    PersonalUI tab = PersonTab.openAs("13800000000", "123456");
    PrizeAcquireActivity screen = claim(tab, SendCouponFragment.class);
    assertEquals("卡号: CP20131201001", text(screen, R.id.cardnumber));
    assertEquals("密码: 8391-2275", text(screen, R.id.cardpassword));
    assertEquals("确定", text(screen, R.id.coupon_submit));
    submit(screen, R.id.coupon_submit);
    assertEquals("已领取", text(screen, R.id.coupon_submit));
    assertEquals("恭喜您提交成功!", ShadowToast.getTextOfLatestToast());

    // the server keeps the claim: the next look shows the coupon claimed
    Button again = (Button) claim(tab, SendCouponFragment.class).findViewById(R.id.coupon_submit);
    assertEquals("已领取", again.getText().toString());
    assertFalse(again.isEnabled());
  }

  @Test
  public void phoneChargeIsClaimed() throws Exception {
    PrizeAcquireActivity screen = claim(PersonTab.openAs("13900000001", "123456"), TelephoneChargeFragment.class);
    submit(screen, R.id.telecharge_submit);
    assertEquals("您当前登录手机号将获得50元话费，工作人员将在28日前安排充值", text(screen, R.id.telephone_charge_msg));
  }

  /** The user leaves the prize screen before the claim's answer comes: the answer is taken. */
  @Test
  public void claimsAnsweredAfterTheScreenIsLeft() throws Exception {
    leaveBeforeTheAnswer("13900000004", R.id.coupon_submit);
    leaveBeforeTheAnswer("13900000005", R.id.telecharge_submit);
    leaveBeforeTheAnswer("13900000006", R.id.prize_submit);
  }

  private static void leaveBeforeTheAnswer(String account, int button) throws Exception {
    // Done by hand instead of through claim, because the controller is needed to pause, stop and
    // destroy the screen.
    PersonTab.openAs(account, "123456").findViewById(R.id.per_accept_award).performClick();
    Intent[] started = new Intent[1];
    assertTrue(TestHost.runUntil(5000, () -> (started[0] = TestHost.nextStarted()) != null));
    ActivityController<PrizeAcquireActivity> screen = Robolectric.buildActivity(PrizeAcquireActivity.class, started[0]).setup();
    shadowOf(Looper.getMainLooper()).idle();
    // Only the prize form has fields to fill. The phone is the eleven-digit account number, which
    // passes the format check that rejects a seven-digit one below.
    if (button == R.id.prize_submit) {
      ((EditText) screen.get().findViewById(R.id.name)).setText("周九");
      ((EditText) screen.get().findViewById(R.id.phone)).setText(account);
      ((EditText) screen.get().findViewById(R.id.address)).setText("友谊路300号");
    }
    Button submit = (Button) screen.get().findViewById(button);
    submit.performClick();
    // The screen is torn down right after the tap, before the server's answer comes back.
    screen.pause().stop().destroy();
    // The button reference is kept past destroy, so the late answer's effect on it can still be
    // read.
    assertTrue(TestHost.runUntil(5000, () -> "已领取".equals(submit.getText().toString())));
  }

  @Test
  public void prizeFormRefusesMissingFieldsThenSubmits() throws Exception {
    PrizeAcquireActivity screen = claim(PersonTab.openAs("13900000002", "123456"), SendPrizeFragment.class);
    assertEquals("200元", text(screen, R.id.moneynumber));
    EditText name = (EditText) screen.findViewById(R.id.name);
    EditText phone = (EditText) screen.findViewById(R.id.phone);
    EditText address = (EditText) screen.findViewById(R.id.address);
    // With every field empty, the name check answers first; the checks then go name, phone,
    // address.
    screen.findViewById(R.id.prize_submit).performClick();
    assertEquals("姓名不能为空.", ShadowToast.getTextOfLatestToast());
    name.setText("王五");
    // Seven digits are refused, and the phone field is emptied, as the next assertions show.
    phone.setText("1390000");
    screen.findViewById(R.id.prize_submit).performClick();
    assertEquals("号码格式输入不正确.", ShadowToast.getTextOfLatestToast());
    assertEquals("", phone.getText().toString());
    phone.setText("13900000002");
    screen.findViewById(R.id.prize_submit).performClick();
    assertEquals("地址不能为空.", ShadowToast.getTextOfLatestToast());
    address.setText("友谊路200号");
    submit(screen, R.id.prize_submit);
    assertEquals("工作人员将在28日之前为您安排发货，请您耐心等待", text(screen, R.id.gift_success_msg));
  }

  @Test
  public void guestLogsInFirstAndNoPrizeIsSaid() throws Exception {
    PersonalUI tab = PersonTab.open();
    // As a guest the award row starts the login screen instead of the prize request.
    Intent login = PersonTab.row(tab, R.id.per_accept_award);
    assertEquals(ForFragmentUI.class.getName(), login.getComponent().getClassName());

    tab = PersonTab.openAs("13900000003", "123456");
    tab.findViewById(R.id.per_accept_award).performClick();
    // An account without a prize gets only a toast, so the test waits for that text.
    assertTrue(TestHost.runUntil(5000, () -> "您没有中奖，谢谢!".equals(ShadowToast.getTextOfLatestToast())));
  }
}
