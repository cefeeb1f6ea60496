package unnamed;

import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.FirstAuth;
import com.dalrovan.icity.mobile.json.HeatBeatResult;
import com.dalrovan.icity.mobile.json.ModifyPwdReq;
import com.dalrovan.icity.mobile.json.RegionResult;
import com.dalrovan.icity.mobile.json.RequestAppGroup;
import com.dalrovan.icity.mobile.json.RequestAppList;
import com.dalrovan.icity.mobile.json.RequestRegister;
import com.dalrovan.icity.mobile.json.RequestStatistics;
import com.dalrovan.icity.mobile.json.RequestUpdateAppInfo;
import com.dalrovan.icity.mobile.json.ResetPwdReq;
import com.dalrovan.icity.mobile.json.ResponseStatistics;
import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo;
import com.dalrovan.icity.mobile.json.SecondAuth;
import com.dalrovan.icity.mobile.json.UpdateUserInfo;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.icity.mobile.json.freeterms.RequestFreeterms;
import com.dalrovan.scity.ICityApplication;

import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's server API. Each request has a name; its URL is getApiUrl() + ApiConfig.getPath(name)
 * and its body, as JSON, goes in the one parameter of that name. Requests go as signed GETs
 * through ApiRequest (call_id, scity_sign), the statistics upload as a POST form. Replies reach
 * the handler (an AbstractResultHandler) parsed; a request that cannot be built is reported as
 * 3020. The synchronous forms return the parsed reply, or null without one.
 */
public final class CityApiClient {
    private static final JsonMapper mapper = new JsonMapper();

    private static String url(String name) {
        return ICityApplication.getInstance().getApiUrl() + ApiConfig.getInstance(ICityApplication.getInstance()).getPath(name);
    }

    private static ApiRequest signed(String name, Object body) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(name, body instanceof String ? (String) body : mapper.toJson(body)));
        return new ApiRequest(ICityApplication.getInstance(), url(name), "get", params, -1);
    }

    private static void send(String name, Object body, ResponseCallback handler) {
        try {
            HttpRequestManager.request(signed(name, body), handler);
        } catch (Exception e) {
            handler.onFailure(3020, "");
        }
    }

    private static <T> T get(String name, Object body, Class<T> type) {
        return mapper.parse(HttpHelper.httpGet(signed(name, body).buildRequest().getURI().toString()), type);
    }

    private static Map<String, Object> body(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static FirstAuth account(String account) {
        FirstAuth auth = new FirstAuth(1);
        auth.setUserAccount(account);
        return auth;
    }

    /** The token for an existing account (reply AuthResult: userToken; 3303 unknown account). */
    public static void firstAuthenticate(String account, ResponseCallback handler) {
        send("firstAuthenticate", account(account), handler);
    }

    /** Login with the password and the firstAuthenticate token (AuthResult; 3305 wrong password). */
    public static void secondAuthenticate(String account, String password, String userToken, ResponseCallback handler) {
        send("secondAuthenticate", new SecondAuth(2, account, password, userToken), handler);
    }

    /** The token for registering a new account. */
    public static void requestUserToken(String phone, ResponseCallback handler) {
        send("requestUserToken", account(phone), handler);
    }

    public static void register(RequestRegister request, ResponseCallback handler) {
        send("registerUser", request, handler);
    }

    public static void modifyPassword(ModifyPwdReq request, ResponseCallback handler) {
        send("modifyPassword", request, handler);
    }

    public static void resetPassword(ResetPwdReq request, ResponseCallback handler) {
        send("resetPassword", request, handler);
    }

    /** Has the server send code to phone by SMS (reply result "ok"). */
    public static void sendVerifyCode(String type, String phone, String code, ResponseCallback handler) {
        send("sendVerifyCode", body("type", type, "telephone", phone, "code", code), handler);
    }

    public static void obtainUserInfo(String account, ResponseCallback handler) {
        send("obtainUserInfo", body("userAccount", account), handler);
    }

    public static void updateUserInfo(UpdateUserInfo request, ResponseCallback handler) {
        send("updateUserInfo", request, handler);
    }

    /** The client settings for the current user, who proves it with the password. */
    public static void obtainConfig(String password, ResponseCallback handler) {
        send("obtainConfig", body("userAccount", ICityApplication.getOrLoadUser().getName(), "password", password), handler);
    }

    /** Whether a newer version of this app (app code "0") exists. */
    public static void checkAppUpdate(ResponseCallback handler) {
        RequestUpdateAppInfo request = new RequestUpdateAppInfo();
        List<RequestUpdateAppInfo.UpdateAppInfo> list = new ArrayList<RequestUpdateAppInfo.UpdateAppInfo>();
        list.add(new RequestUpdateAppInfo.UpdateAppInfo("0", "" + PackageInfoUtil.getVersionCode(ICityApplication.getInstance())));
        request.setUpdateList(list);
        send("checkAppUpdate", request, handler);
    }

    public static ResponseUpdateAppInfo checkAppUpdate(RequestUpdateAppInfo request) {
        return get("checkAppUpdate", request, ResponseUpdateAppInfo.class);
    }

    public static void loadFreeterms(ResponseCallback handler) {
        RequestFreeterms request = new RequestFreeterms();
        request.setOs_typeId(DeviceInfo.platform);
        request.setTerm_typeId(DeviceInfo.deviceType);
        send("loadFreeterms", request, handler);
    }

    /** A page (from 0, 10 apps) of a group's apps (sortOrder 0) or of the recommended ones (2). */
    public static void loadAppList(String account, String regionId, int sortOrder, long groupId, int page, ResponseCallback handler) {
        RequestAppList request = new RequestAppList("" + groupId, sortOrder == 2, page * 10, 10);
        request.setUserAccount(account);
        request.setRegionid(regionId);
        send("loadAppList", request, handler);
    }

    public static void searchApps(String keyword, ResponseCallback handler) {
        send("searchApps", body("keyword", keyword), handler);
    }

    public static void fetchAppGroups(String account, String regionId, ResponseCallback handler) {
        RequestAppGroup request = new RequestAppGroup();
        request.setUserAccount(account);
        request.setRegionid(regionId);
        send("fetchAppGroups", request, handler);
    }

    /** The recommended and pinned cards. */
    public static void requestRecomStickieCards(String account, ResponseCallback handler) {
        send("requestRecomStickieCards", body("userAccount", account), handler);
    }

    /** The content of the cards, made for the user's settings in params. */
    public static void request(String account, List<CardIndex> cards, Map<String, String> params, ResponseCallback handler) {
        send("requestCardData", body("userAccount", account, "cardList", cards, "params", params), handler);
    }

    /** Subscribes (state 0) or unsubscribes (1) the cards. */
    public static void saveSubscriber(String account, int state, List<CardIndex> cards, ResponseCallback handler) {
        send("saveSubscriber", body("userAccount", account, "state", state, "cardList", cards, "flag", 0), handler);
    }

    /** Saves the cards' order (flag 2) or only compares (-1) with refreshTime; the reply holds the server's list. */
    public static void saveSubscriber(String account, String refreshTime, List<CardIndex> cards, int flag, ResponseCallback handler) {
        send("saveSubscriber", body("userAccount", account, "refreshtime", refreshTime, "cardList", cards, "flag", flag), handler);
    }

    /** Replaces the user's stored cards with the subscriptions the server holds for the user. */
    public static void syncSubscriber(String account) {
        send("syncSubscriber", body("userAccount", account), new SaveSubscriberCallback(SaveSubscriberResult.class, account));
    }

    /** Gives HttpRequestManager's requests the token of the session that has just begun. */
    public static void init() {
        HttpSession.getInstance().authToken = ICityApplication.getInstance().getUserSession();
    }

    /** Reports the last usage session (and the last error, if any) when a new one begins. */
    public static void onNewSession() {
        SharedPreferences prefs = ICityApplication.getInstance().getSharedPreferences("iCity-stat", 0);
        File err = ICityApplication.getInstance().getFileStreamPath("last_err.json");
        send("uploadSession", body("userAccount", ICityApplication.getOrLoadUser().getName(), "deviceId", DeviceInfo.extraInfo,
                "startTime", prefs.getLong("lastStartTimeMillis", 0), "endTime", prefs.getLong("lastEndTimeMillis", 0),
                "error", err.exists() ? StorageUtil.readFile(err) : null), new StatCallback());
    }

    public static void reportAppLaunch(String appCode, String account) {
        send("reportAppLaunch", body("appCode", appCode, "userAccount", account, "deviceId", DeviceInfo.extraInfo), new NoopStatCallback());
    }

    /** The heartbeat of the async task: the latest app change id and the interval. */
    public static void fetchHeartBeat(String account, ResponseCallback handler) {
        send("fetchHeartBeat", body("userAccount", account), handler);
    }

    /** The apps changed after localMsgId up to serverMsgId. */
    public static void fetchModifiedApps(String account, String regionId, long localMsgId, long serverMsgId, ResponseCallback handler) {
        send("fetchModifiedApps", body("userAccount", account, "regionId", regionId, "localMsgId", localMsgId, "maxMsgId", serverMsgId), handler);
    }

    /** The session heartbeat, with the heartbeat token of the login. */
    public static HeatBeatResult sendHeartBeat(int startCount) {
        return get("sendHeartBeat", body("userAccount", ICityApplication.getOrLoadUser().getName(), "deviceId", DeviceInfo.extraInfo,
                "heartBeatToken", ICityApplication.getInstance().getCurrentRegion(), "startCount", startCount), HeatBeatResult.class);
    }

    public static ResponseStatistics uploadStatistics(RequestStatistics request) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uploadStatistics", mapper.toJson(request)));
        return mapper.parse(HttpHelper.httpPost(url("uploadStatistics"), params), ResponseStatistics.class);
    }

    public static RegionResult queryRegions(String keyword) {
        return get("queryRegions", body("keyword", keyword), RegionResult.class);
    }

    /** The traffic campaign: records the device's user and tells whether the device has joined. */
    public static void subscribeSoft(String deviceNo, String account, ResponseCallback handler) {
        send("subscribeSoft", body("deviceNo", deviceNo, "userAccount", account), handler);
    }

    /** Joins the device to the traffic campaign (result_code 1 joined, 5 joined before, 6 no cards left). */
    public static void requestSoftSubscribe(String deviceNo, ResponseCallback handler) {
        send("requestSoftSubscribe", body("deviceNo", deviceNo, "userAccount", ICityApplication.getOrLoadUser().getName()), handler);
    }

    public static void resetSubscribePassword(String phone, String password, ResponseCallback handler) throws JSONException {
        send("resetSubscribePassword", new JSONObject().put("telephone", phone).put("password", password).toString(), handler);
    }

    /** The user's prize, if the user has won one. */
    public static void fetchWinners(String account, ResponseCallback handler) {
        send("fetchWinners", body("userAccount", account), handler);
    }

    /** Claims the user's prize, with where to send it. */
    public static void submitWinnerInfo(String account, String name, String address, String phone, ResponseCallback handler) {
        send("submitWinnerInfo", body("userAccount", account, "winnerName", name, "winnerAddress", address, "winnerPhone", phone), handler);
    }
}
