/*
 * Drives the code button of ResetPasswordFragment over a 60-second countdown that ticks once per
 * second. Each tick disables the button and shows the whole seconds left, and onFinish enables it
 * again with a request-again label.
 */
package unnamed;

import android.os.CountDownTimer;

final class CodeCountDownTimer extends CountDownTimer {
    final ResetPasswordFragment fragment;

    public CodeCountDownTimer(ResetPasswordFragment fgt) {
        super(60000, 1000);
        this.fragment = fgt;
    }

    @Override
    public final void onFinish() {
        this.fragment.getCodeButton.setEnabled(true);
        this.fragment.getCodeButton.setClickable(true);
        this.fragment.getCodeButton.setText("再次获取");
        // Uses the same text color as onTick, so only the label and enabled state change.
        this.fragment.getCodeButton.setTextColor(-16777216);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.fragment.getCodeButton.setEnabled(false);
        this.fragment.getCodeButton.setClickable(false);
        this.fragment.getCodeButton.setTextColor(-16777216);
        // Integer division truncates, so 59,400 ms left shows as "59秒".
        this.fragment.getCodeButton.setText((millisUntilFinished / 1000) + "秒");
    }
}
