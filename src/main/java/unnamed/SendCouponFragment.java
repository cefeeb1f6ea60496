/*
 * Shows a won coupon's card number and password, taken from the AwardDetailBean passed under the
 * "awardinfo" argument, and lets the user confirm it. onCreateView gives the button one of three
 * states: unavailable when the bean is missing or either field is blank, claimed when the type is
 * "1", and enabled otherwise. A click submits the current user's name through CityApiClient;
 * CouponSubmitCallback then calls markClaimed on success or re-enables the button.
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

public class SendCouponFragment extends Fragment implements View.OnClickListener {
    private AwardDetailBean awardInfo;
    private TextView cardNumberView, cardPasswordView,
            endTimeView;

    /**
     * Package-private so that CouponSubmitCallback can re-enable it after a failed submit.
     */
    Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Read in onCreate, which runs before onCreateView; the fragment must be created with an
        // argument bundle, or getArguments returns null here.
        awardInfo = (AwardDetailBean) args.getSerializable("awardinfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sendcoupon, container,
                false);

        cardNumberView = (TextView) view.findViewById(R.id.cardnumber);
        cardPasswordView = (TextView) view.findViewById(R.id.cardpassword);
        endTimeView = (TextView) view.findViewById(R.id.endtime);
        submitButton = (Button) view.findViewById(R.id.coupon_submit);
        submitButton.setOnClickListener(this);

        if (null != awardInfo) {
            // The fields are trimmed only for this check, so "  " counts as blank while the text
            // shown keeps its spaces.
            if (!"".equals(awardInfo.getCardNumber().trim()) && !"".equals(awardInfo.getSecrets().trim())) {
                cardNumberView.setText("卡号: " + awardInfo.getCardNumber());
                cardPasswordView.setText("密码: " + awardInfo.getSecrets());
                // A type of "1" shows the claimed state right away, the same state a successful
                // submit leads to.
                if ("1".equals(awardInfo.getType())) {
                    markClaimed();
                } else {
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(R.drawable.personal_obtain_award_btn_bg_selector);
                    submitButton.setText("确定");
                    submitButton.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.personal_obtain_award_btn_bg_pressed);
                submitButton.setText("领取失败");
            }
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.personal_obtain_award_btn_bg_pressed);
            submitButton.setText("领取失败");
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_submit:
                String userName = ICityApplication.getOrLoadUser().getName();
                // Only the account name is sent; the three nulls fill the recipient name, address
                // and phone slots that SendPrizeFragment fills in.
                CityApiClient.submitWinnerInfo(userName, null, null, null, new CouponSubmitCallback(this, ActivityWinnersInfoJson.class));
                break;
        }
    }

    /**
     * Shows the submit button in its claimed state.
     */
    protected final void markClaimed() {
        // Called from onCreateView and from CouponSubmitCallback, so submitButton must already be
        // bound.
        submitButton.setBackgroundResource(R.drawable.personal_obtain_award_btn_bg_pressed);
        submitButton.setText("已领取");
        submitButton.setTextColor(submitButton.getResources().getColor(R.color.android_white));
        submitButton.setEnabled(false);
    }
}
