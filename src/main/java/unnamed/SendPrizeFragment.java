/*
 * Collects a delivery name, phone and address for a cash prize described by the AwardDetailBean in
 * the "awardinfo" argument. onCreateView maps the bean's winner type to an amount label and
 * disables the button for types with no prize. For type "1" it shows the delivery-pending state
 * with the saved contact details. onClick validates the three fields, disables the button and
 * submits them with the logged-in user's name; PrizeSubmitCallback then calls showDeliveryPending
 * or re-enables the button.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.AwardDetailBean;
import com.dalrovan.icity.mobile.json.data.ActivityWinnersInfoJson;
import com.dalrovan.scity.ICityApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendPrizeFragment extends Fragment implements View.OnClickListener {
    private AwardDetailBean awardInfo;
    private TextView moneyView, successMsgView;
    private EditText nameEdit, phoneEdit, addressEdit;

    /**
     * Package-private so that PrizeSubmitCallback can re-enable it after a failed submit.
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
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sendprizelist, container, false);
        moneyView = (TextView) view.findViewById(R.id.moneynumber);
        nameEdit = (EditText) view.findViewById(R.id.name);
        phoneEdit = (EditText) view.findViewById(R.id.phone);
        addressEdit = (EditText) view.findViewById(R.id.address);
        submitButton = (Button) view.findViewById(R.id.prize_submit);
        successMsgView = (TextView) view.findViewById(R.id.gift_success_msg);
        submitButton.setOnClickListener(this);

        if (null != awardInfo) {
            // Winner types 2, 3 and 4 map to the three amounts; any other value, e.g. 1 or 5,
            // takes the final branch, disables the button and returns before the type "1" check.
            int winnerType = awardInfo.getWinnerType();
            if (winnerType == 2) {
                moneyView.setText("200元");
            } else if (winnerType == 3) {
                moneyView.setText("500元");
            } else if (winnerType == 4) {
                moneyView.setText("1000元");
            } else {
                // no prize for this winner type.
                moneyView.setText("没有获得");
                submitButton.setEnabled(false);
                return view;
            }
            // For type "1", the stored winner name, address and phone are shown in the fields
            // beside the pending message.
            if ("1".equals(awardInfo.getType())) {
                showDeliveryPending();
                nameEdit.setText(awardInfo.getWinnerName());
                addressEdit.setText(awardInfo.getWinnerAddress());
                phoneEdit.setText(awardInfo.getWinnerPhone());
            } else {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.personal_obtain_award_btn_bg_selector);
                submitButton.setText("确定");
                submitButton.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            // Without award data the button is disabled but keeps its confirm label, unlike the
            // coupon screen, which switches to a failure label.
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.personal_obtain_award_btn_bg_pressed);
            submitButton.setText("确定");
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prize_submit:
                String username = nameEdit.getText().toString();
                String userphone = phoneEdit.getText().toString();
                String address = addressEdit.getText().toString();

                // Checks run in the order name, phone, phone format, address, and the first
                // failure ends the click with a toast.
                if (null == username || username.trim().equals("")) {
                    ToastUtil.makeToast(this.getActivity(), "姓名不能为空.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null == userphone || userphone.trim().equals("")) {
                    ToastUtil.makeToast(this.getActivity(), "号码不能为空.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The number must be exactly 11 digits, e.g. "12345678901" passes, while "123 4567
                // 8901" or a 10-digit value fails and clears the field.
                Pattern pattern = Pattern.compile("^\\d{11}$");  // exactly 11 digits
                Matcher matcher = pattern.matcher(userphone);
                if (!matcher.matches()) {
                    ToastUtil.makeToast(getActivity(), "号码格式输入不正确.", Toast.LENGTH_SHORT).show();
                    phoneEdit.setText("");
                    // Since nothing follows the switch, break ends the click just as return does.
                    break;
                }
                if (null == address || address.trim().equals("")) {
                    ToastUtil.makeToast(getActivity(), "地址不能为空.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before the request so that a second tap cannot submit twice;
                // PrizeSubmitCallback re-enables it if the submit fails.
                submitButton.setEnabled(false);
                String userName = ICityApplication.getOrLoadUser().getName();
                // The first argument is the account name; the typed recipient name, address and
                // phone follow in that order.
                CityApiClient.submitWinnerInfo(userName, username, address, userphone, new PrizeSubmitCallback(this, ActivityWinnersInfoJson.class));
                break;
        }
    }

    /**
     * Shared end state for type "1" awards and a successful submit: it shows the pending message
     * and leaves the button disabled in its claimed look.
     */
    protected final void showDeliveryPending() {
        successMsgView.setText("工作人员将在28日之前为您安排发货，请您耐心等待");
        submitButton.setBackgroundResource(R.drawable.personal_obtain_award_btn_bg_pressed);
        submitButton.setText("已领取");
        submitButton.setTextColor(submitButton.getResources().getColor(R.color.android_white));
        submitButton.setEnabled(false);
    }
}
