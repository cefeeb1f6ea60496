/*
 * A fragment whose view holds one button that opens AlertPersonalUI. newInstance is the factory to
 * use, because it attaches the given FragmentHost through setHost before the fragment is returned.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.personal.AlertPersonalUI;

public final class PersonalLoginFragment extends BaseTrackedFragment implements View.OnClickListener {
    private Button loginButton;

    public static PersonalLoginFragment newInstance(FragmentHost host) {
        PersonalLoginFragment fragment = new PersonalLoginFragment();
        fragment.setHost(host);
        return fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only the login button's id is handled. Clicks from any other id fall through with no
        // action.
        switch(v.getId()) {
            case R.id.btn_login_right:
                this.startActivity(new Intent(getActivity(), AlertPersonalUI.class));
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so a container does not apply the layout parameters of the
        // layout's root.
        View view = inflater.inflate(R.layout.fragment_personal_right_login, null);
        this.loginButton = (Button) view.findViewById(R.id.btn_login_right);
        this.loginButton.setOnClickListener(this);
        return view;
    }
}
