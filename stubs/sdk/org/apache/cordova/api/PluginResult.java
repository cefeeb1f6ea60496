// Stand-in for org.apache.cordova.api.PluginResult (Cordova-Android 2.x): a plugin's answer to one
// call. The status code sent to the page is the Status ordinal, as in Cordova; the message is JSON
// text (a quoted string or an array).
package org.apache.cordova.api;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {
    public enum Status {
        NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
    }

    private final Status status;
    private final String message;

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status;
        this.message = message.toString();
    }

    public int getStatus() {
        return status.ordinal();
    }

    public String getMessage() {
        return message;
    }
}
