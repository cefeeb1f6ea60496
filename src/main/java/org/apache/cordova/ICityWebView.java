package org.apache.cordova;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * The app's Cordova web view: a thin horizontal progress bar along its top edge, which the view
 * clients show while a page loads (getProgressBar) and hide when it has finished.
 */
@SuppressWarnings("deprecation")
public class ICityWebView extends CordovaWebView {
    private final ProgressBar progressBar;

    public ICityWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.INVISIBLE);
        int height = (int) (4 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
    }

    public View getProgressBar() {
        return progressBar;
    }
}
