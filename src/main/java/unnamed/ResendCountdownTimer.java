/*
 * Sixty-second countdown that ticks every second. While it runs, it keeps the register fragment's
 * get-code button disabled and shows the remaining seconds on it. When it finishes, it enables the
 * button and relabels it.
 */
package unnamed;

import android.os.CountDownTimer;

final class ResendCountdownTimer extends CountDownTimer {
	final RegisterFragment owner;

	public ResendCountdownTimer(RegisterFragment paramRegisterFragment) {
		super(60000L, 1000L);
		this.owner = paramRegisterFragment;
	}

	@Override
	public final void onFinish() {
		this.owner.getCodeButton.setEnabled(true);
		this.owner.getCodeButton.setClickable(true);
		this.owner.getCodeButton.setText("\u518D\u6B21\u83B7\u53D6");

	}

	@Override
	public final void onTick(long paramLong) {
		this.owner.getCodeButton.setEnabled(false);
		this.owner.getCodeButton.setClickable(false);
		this.owner.getCodeButton
				.setTextColor(-16777216);
		// Integer division drops the remainder, so 59500 ms shows as 59.
		this.owner.getCodeButton.setText(
				paramLong / 1000L + "\u79D2");

	}
}
