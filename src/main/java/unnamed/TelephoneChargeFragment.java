/*
 * Lets the user claim a phone-credit award described by the "awardinfo" argument. onCreateView
 * shows the pending-charge state when the award's type is "1" and an enabled confirm button for
 * any other type. When no award was passed, it disables the button and sets the charge number to
 * "0". A click sends only the current user's name through CityApiClient, and
 * TelephoneChargeCallback calls showChargePending on success.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.AwardDetailBean;
import com.dalrovan.icity.mobile.json.data.ActivityWinnersInfoJson;
import com.dalrovan.scity.ICityApplication;

public class TelephoneChargeFragment extends Fragment implements View.OnClickListener {
    private AwardDetailBean awardInfo;
    private TextView chargeNumberView, chargeMessageView;
    /**
     * Package-private so that TelephoneChargeCallback can re-enable it after a failed submit.
     */
    Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Read in onCreate, before onCreateView; the fragment must be created with an argument
        // bundle.
        awardInfo = (AwardDetailBean) args.getSerializable("awardinfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sendtelecharge, container,
                false);

        chargeNumberView = (TextView) view.findViewById(R.id.charge_number);
        submitButton = (Button) view.findViewById(R.id.telecharge_submit);
        chargeMessageView = (TextView) view.findViewById(R.id.telephone_charge_msg);
        submitButton.setOnClickListener(this);

        // Only the type is checked here, so any award whose type is not "1" gets an enabled
        // button.
        if (null != awardInfo) {
            if ("1".equals(awardInfo.getType())) {
                showChargePending();
            } else {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.personal_obtain_award_btn_bg_selector);
                submitButton.setText("确定");
                submitButton.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            submitButton.setEnabled(false);
            chargeNumberView.setText("0");
            submitButton.setBackgroundResource(R.drawable.personal_obtain_award_btn_bg_pressed);
            submitButton.setText("确定");
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.telecharge_submit:
                String userName = ICityApplication.getOrLoadUser().getName();
                // Only the account name is sent; the recipient name, address and phone are passed
                // as null.
                CityApiClient.submitWinnerInfo(userName, null, null, null, new TelephoneChargeCallback(this, ActivityWinnersInfoJson.class));
                break;
        }
    }

    /**
     * Shared by type "1" awards and TelephoneChargeCallback's success path; it needs
     * chargeMessageView and submitButton bound, so it works only after onCreateView.
     */
    protected final void showChargePending() {
        chargeMessageView.setText("您当前登录手机号将获得50元话费，工作人员将在28日前安排充值");
        submitButton.setBackgroundResource(R.drawable.personal_obtain_award_btn_bg_pressed);
        submitButton.setText("已领取");
        submitButton.setTextColor(submitButton.getResources().getColor(R.color.android_white));
        submitButton.setEnabled(false);
    }
}
