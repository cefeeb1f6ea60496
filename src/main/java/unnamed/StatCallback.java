/*
 * Handles the reply to a stat upload: on code "0" it deletes the saved last_err.json file and
 * resets both stat timestamps to now. Failures are only logged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalrovan.scity.ICityApplication;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class StatCallback implements ResponseCallback {

	@Override
	public final void onSuccess(String responseBody) {
		Log.d("Stat", responseBody);
        try {
            // Invalid JSON is logged and nothing is cleared.
            JSONObject respJson = new JSONObject(responseBody);
            Object code = respJson.opt("code");
            // opt returns the raw value, so only the string "0" matches; a numeric 0 in the JSON
            // does not.
            if ("0".equals(code)) {
                //清空
                File file = ICityApplication.getInstance().getFileStreamPath("last_err.json");
                if (file != null && file.exists()) {
                    file.delete();
                }

                //置 lastStart=lastEnd= currentTimeMillis
                SharedPreferences settings = ICityApplication.getInstance().getSharedPreferences("iCity-stat", Context.MODE_PRIVATE);
                // Two separate commits write the timestamps, so the two values can differ by a few
                // milliseconds.
                settings.edit().putLong("lastStartTimeMillis", System.currentTimeMillis()).commit();
                settings.edit().putLong("lastEndTimeMillis", System.currentTimeMillis()).commit();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


	}
	
	@Override
	public final void onFailure(int statusCode, String responseBody) {
		// The status code and body are logged joined with no separator.
		Log.e("Stat ", statusCode + responseBody);
	}
	
	@Override
	public final void onCache(Context context, String cacheKey, long cacheTime) {
	}
}
