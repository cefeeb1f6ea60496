/*
 * Runnable that, depending on hasError, either hides the receiver's app view and shows an error
 * dialog with the stored message, or delegates to the owner's own network error display.
 */
package unnamed;

import android.view.View;

import com.dalrovan.phonegap.PhoneGapWebUI;

public final class NetworkErrorRunnable implements Runnable {
	final PhoneGapWebUI owner;
	
	// 网络错误展示的Runnable
	final boolean hasError;
	
	final PhoneGapWebUI webUi;
	final String message;
	
	public NetworkErrorRunnable(PhoneGapWebUI owner, boolean hasError, PhoneGapWebUI ui, String msg) {
		this.owner = owner;
		this.hasError = hasError;
		this.webUi = ui;
		this.message = msg;
	}

	@Override
	public final void run() {
		if(hasError) {			
			final View receiverView = PhoneGapWebUI.getAppViewForReceiver(webUi);
			receiverView.setVisibility(View.GONE);
			// hasError is passed through as the last argument of displayError.
			webUi.displayError("网络异常", message, "OK", hasError);
		} else {
			owner.showNetworkError();
		}
	}
}
