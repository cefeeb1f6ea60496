/*
 * Static server calls built on HttpHelper and JsonMapper. It fetches push messages by POST and six
 * days of weather in two ways: synchronously, saving a complete result to the database, or
 * asynchronously through HttpRequestManager with the caller's handler. Failures come back as null,
 * or as failure code 3020 when the async request cannot be set up.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dalrovan.icity.mobile.json.RequestPushMessage;
import com.dalrovan.icity.mobile.json.ResponsePushMessage;
import com.dalrovan.icity.mobile.json.WeatherResult;
import com.dalrovan.scity.ICityApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;

public class ServerApi {

    private static final String tag = ServerApi.class.getSimpleName();
    /**
     * Shared parser for requestWeather; fetchPushMessages creates its own.
     */
    private static JsonMapper jsonParser = new JsonMapper();


    /**
     * Posts the request JSON as the single form field getMsgList to the API base URL plus the
     * getMsgList path, asking for 30 messages. Returns null when the reply is null or empty or
     * fails to parse.
     */
    public static ResponsePushMessage fetchPushMessages(long lastId, long lastKey) {

        ResponsePushMessage resp = null;

        //url
        StringBuffer url =  new StringBuffer();
        // The base URL is taken from getApiUrl() and the path for "getMsgList" is appended to
        // it.
        url.append(ICityApplication.getInstance().getApiUrl());
        url.append(ApiConfig.getInstance(ICityApplication.getInstance()).getPath("getMsgList"));

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        RequestPushMessage msg = new RequestPushMessage(lastId, lastKey, 30);
        String json = msg.toString();
        NameValuePair param = new BasicNameValuePair("getMsgList", json);
        params.add(param);


        //请求
        String respJson = HttpHelper.httpPost(url.toString(), params);
        if (!TextUtils.isEmpty(respJson)) {
            try {
                resp = new JsonMapper().parse(respJson, ResponsePushMessage.class);
            } catch (JsonParseException e) {
                resp = null;
                e.printStackTrace();
            }
        }

        return resp;
    }

    /**
     *  刷天气信息，存本地数据库。
     */
    public static void refreshWeather(){
        WeatherResult weatherResult = requestWeather();

        // Only a result with exactly six entries, matching the six days requested, is saved;
        // anything else leaves the stored weather as it is.
        if (weatherResult != null && weatherResult.getWeatherInfoList() != null
                && 6 == weatherResult.getWeatherInfoList().length) {
            DatabaseManager.saveWeatherResult(weatherResult);
        }

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 100;
    }

    /**
     * Builds the weather URL from the user's OMS service URL with days and deviceId as query
     * parameters, fetches it by GET and parses the reply; a parse failure gives null.
     */
    private static WeatherResult requestWeather(){

        final String url = ICityApplication.getOrLoadUser().getOMSServiceURL() + ApiConfig.getInstance(ICityApplication.getInstance()).getPath("getWeather");

        Map<String, String> params = new HashMap<String, String>();
        params.put("days", String.valueOf(6));
        params.put("deviceId", DeviceInfo.extraInfo);

        String query = buildQuery(params);
        String urlPath = url + "?" + query;
        Log.i("OMSInterface", "weather | urlPath:" + urlPath);
        String json = HttpHelper.httpGet(urlPath);
        Log.i("OMSInterface", "weather | json:" + json);
        WeatherResult weatherResult = null;
        try {
             weatherResult = jsonParser.parse(json, WeatherResult.class);
        } catch (JsonParseException e) {
            weatherResult = null;
        }

        return weatherResult;
    }

    /**
     * 异步 请求Weather
     */
    public static void requestWeatherAsync(AbstractResultHandler<WeatherResult> handler){
        // Only exceptions while building or dispatching the request are reported here, as 3020
        // with an empty body; the result of the request itself reaches handler through
        // HttpRequestManager.
        try {
            final StringBuffer url = new StringBuffer();
            url.append(ICityApplication.getOrLoadUser().getOMSServiceURL());
            url.append(ApiConfig.getInstance(ICityApplication.getInstance()).getPath("getWeather"));

            Map<String, String> params = new HashMap<String, String>();
            params.put("days", String.valueOf(6));
            params.put("deviceId", DeviceInfo.extraInfo);

            String query = buildQuery(params);

            url.append("?" + query);
            HttpGet httpGet = new HttpGet(url.toString());
            HttpRequestManager.getInstance();
            HttpRequestManager.get(httpGet, handler);

        } catch (Exception e) {
            handler.onFailure(3020, "");
        }
    }

    /**
     * Joins the entries as key=value pairs separated by &, in HashMap iteration order and without
     * URL encoding: days 6 and deviceId d1 give days=6&deviceId=d1 or the reverse. The map must
     * not be empty, since deleteCharAt(-1) throws.
     */
    private static String buildQuery(Map<String, String> params){
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()){
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }
}
