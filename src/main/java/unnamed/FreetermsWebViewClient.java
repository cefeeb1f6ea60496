/*
 * WebView client for FreetermsActivity that hides the activity's progress bar once a page finishes
 * loading. The default handling runs first.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrovan.scity.ui.freeterms.FreetermsActivity;

public final class FreetermsWebViewClient extends WebViewClient
{
	final FreetermsActivity activity;

    public FreetermsWebViewClient(FreetermsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        // GONE also removes the bar from layout; if onPageFinished fires again, setting it again
        // changes nothing.
        FreetermsActivity.getProgressBar(activity).setVisibility(View.GONE);
    }
}
