/*
 * Base fragment that reports page views and sessions. On each resume it records the fragment in
 * SessionTracker and starts a MobclickAgent page named after the class; on each pause it marks the
 * session stopped and ends that page. The activity context passed to MobclickAgent is captured in
 * onCreateView. It also holds the FragmentHost set by subclass factories and an optional progress
 * bar.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalrovan.icity.mobile.R;
import com.umeng.analytics.MobclickAgent;

public class BaseTrackedFragment extends Fragment {
    /**
     * Evaluated per instance, so it is the runtime subclass name, e.g. unnamed.AboutFragment
     * rather than this base class.
     */
    private String pageName = getClass().getName();
    private Context context;
    protected FragmentHost host;
    public ProgressBar progressBar;

    public final FragmentHost getFragmentHost() {
        return host;
    }

    public final void setHost(FragmentHost val) {
        host = val;
    }

    /**
     * Must run with the inflated view before showProgress or hideProgress, which use progressBar
     * without a null check; an exception during the lookup is only logged.
     */
    public final void initProgress(View view) {
        try {
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Turns off automatic activity duration tracking, since pages are reported per fragment in
        // onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(context);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.recordFragment(this);
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.markSessionStop();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }
}
