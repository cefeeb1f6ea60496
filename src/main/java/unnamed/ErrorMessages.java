/*
 * Turns error codes into user-facing messages through two parallel string-array resources, pairing
 * each position in ErrorCode with the same position in ErrorName.
 */
package unnamed;

import android.content.Context;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

public final class ErrorMessages {
    private static String errorCodes[];

    private static String errorNames[];

    public static String getErrorMessage(int code) {
        return lookupErrorMessage(ICityApplication.getInstance(), code + "");
    }

    /**
     * Synchronized so both arrays are loaded once and then shared. Arrays of unequal length give a
     * generic message, and a code absent from ErrorCode gives a fallback text ending in the code,
     * so 42 ends with ":42".
     */
    public static synchronized String lookupErrorMessage(Context context, String code) {
        String result = null;
        int index = -1;
        if (errorCodes == null) {
            errorCodes = context.getResources().getStringArray(R.array.ErrorCode);
        }
        if (errorNames == null) {
            errorNames = context.getResources().getStringArray(R.array.ErrorName);
        }
        if (errorCodes == null || errorNames == null || errorCodes.length != errorNames.length) {
            result = "应用程序异常";
            return result;
        }
        String[] temp = errorCodes;
        for (int i = 0, len = temp.length; i < len; i++) {
            if (code != null) {
                if (code.equals(temp[i])) {
                    index = i;
                    break;
                }
            } else {
                if (temp[i] == null) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            return "智慧社区服务异常，错误码:" + code;
        }
        result = errorNames[index];
        return result;
    }
}
