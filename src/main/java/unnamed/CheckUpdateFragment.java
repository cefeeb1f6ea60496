/*
 * Settings screen with an auto-update toggle and a manual update check. The toggle's value is
 * stored in AppPreferences. onActivityCreated copies it into two image views and a background, and
 * onClick flips it, taking the on image's visibility as the current value and writing the new
 * value back. Tapping the check row disables the row and passes an AppUpdateHandler to
 * CityApiClient.checkAppUpdate.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo;

public class CheckUpdateFragment extends BaseTrackedFragment implements View.OnClickListener {
    private TextView autoCheckView;
    /**
     * Exactly one of these is visible at a time, and checkOnView's visibility doubles as the
     * in-memory toggle state.
     */
    private ImageView checkOnView, checkOffView;

    /**
     * Disabled on each manual check, so further taps start no new request while it stays disabled.
     */
    LinearLayout checkUpdateLayout;

    public CheckUpdateFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "检查更新");
        this.setArguments(bundle);
    }

    /**
     * Goes through the public constructor so the title bundle is set, then stores the host.
     */
    public static CheckUpdateFragment newInstance(FragmentHost host) {
        CheckUpdateFragment fragment = new CheckUpdateFragment();
        fragment.setHost(host);
        return fragment;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_check, null);
        autoCheckView = (TextView) view.findViewById(R.id.auto_check);
        checkOnView = (ImageView) view.findViewById(R.id.check_on);
        checkOffView = (ImageView) view.findViewById(R.id.check_off);
        checkUpdateLayout = (LinearLayout) view.findViewById(R.id.per_check_update);
        autoCheckView.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views are bound; e.g. a stored true shows checkOnView,
        // hides checkOffView and sets the pressed background.
        boolean autoUpdate = AppPreferences.getInstance().isAutoUpdate();
        if (autoUpdate) {
            checkOnView.setVisibility(View.VISIBLE);
            checkOffView.setVisibility(View.GONE);
            autoCheckView.setBackgroundResource(R.drawable.check_pressed);
        } else {
            checkOffView.setVisibility(View.VISIBLE);
            checkOnView.setVisibility(View.GONE);
            autoCheckView.setBackgroundResource(R.drawable.check_normal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // disable/enable auto update.
            case R.id.auto_check:
                // The state is read from the view instead of AppPreferences; the two agree because
                // each branch updates the views and the preference together.
                if (checkOnView.getVisibility() == View.VISIBLE) {
                    checkOffView.setVisibility(View.VISIBLE);
                    checkOnView.setVisibility(View.GONE);
                    autoCheckView.setBackgroundResource(R.drawable.check_normal);
                    AppPreferences.getInstance().setAutoUpdate(false);
                } else {
                    autoCheckView.setBackgroundResource(R.drawable.check_pressed);
                    checkOnView.setVisibility(View.VISIBLE);
                    checkOffView.setVisibility(View.GONE);
                    AppPreferences.getInstance().setAutoUpdate(true);
                }
                break;
            case R.id.per_check_update:
                checkUpdateLayout.setEnabled(false);
                // The handler receives this fragment and the response class that the reply is
                // parsed into.
                CityApiClient.checkAppUpdate(new AppUpdateHandler(this, ResponseUpdateAppInfo.class));
                break;
        }
    }
}
