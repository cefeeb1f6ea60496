/*
 * Runnable that stops the web UI's loading spinner and then loads the stored url in the web UI's
 * app view, passing false, true and null as the remaining showWebPage arguments.
 */
package unnamed;

import com.dalrovan.phonegap.PhoneGapWebUI;

public final class ShowWebPageRunnable implements Runnable {
	final PhoneGapWebUI owner;
	
	// 展示网页的Runnable
	final PhoneGapWebUI webUi;
	final String url;
	
	public ShowWebPageRunnable(PhoneGapWebUI owner, PhoneGapWebUI ui, String url) {
		this.owner = owner;
		this.webUi = ui;
		this.url = url;
	}

	@Override
	public final void run() {
		webUi.spinnerStop();		
		PhoneGapWebUI.getAppViewForClient(webUi).showWebPage(url, false, true, null);
	}
}
