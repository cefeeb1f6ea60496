/*
 * Shows a date picker and a time picker and, when the commit button is tapped, returns the chosen
 * month, day and time to the calling activity as result extras, then closes.
 */
package com.dalrovan.scity.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.dalrovan.icity.mobile.R;

public class DatePickerUI extends Activity implements View.OnClickListener {

    private DatePicker card_date_picker;
    private TimePicker card_time_picker;
    private Button card_btn_date_picker_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_date_picker_layout);
        card_date_picker = (DatePicker) findViewById(R.id.card_date_picker);
        card_time_picker = (TimePicker) findViewById(R.id.card_time_picker);
        card_btn_date_picker_commit = (Button) findViewById(R.id.card_btn_date_picker_commit);

        card_btn_date_picker_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_btn_date_picker_commit:
                // Reuses the intent that launched this activity, so any extras it arrived with go
                // back to the caller along with the new ones.
                Intent intent = getIntent();
                // DatePicker.getMonth is zero-based, so January is sent as 0 and December as 11.
                intent.putExtra("Month", card_date_picker.getMonth());
                intent.putExtra("Day", card_date_picker.getDayOfMonth());
                // Hour and minute are joined without zero padding, so 9:05 is sent as "9:5".
                intent.putExtra("time", card_time_picker.getCurrentHour() + ":" + card_time_picker.getCurrentMinute());
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }
}
