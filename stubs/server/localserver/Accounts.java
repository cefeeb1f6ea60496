package localserver;

import static localserver.LocalServer.GSON;
import static localserver.LocalServer.code;
import static localserver.LocalServer.obj;
import static localserver.LocalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the app's back-end server (see LocalServer), its people side: accounts and their passwords (from catalogue.json "accounts", guest
 * included), login tokens and sessions, registration, passwords, profiles and avatars, client
 * settings, heartbeats and push messages, usage sessions, the traffic campaign, prizes, account
 * bindings and their orders, the payment gateway (always unpaid) and the log portal.
 * Codes: 3302 account exists, 3303 unknown account, 3304 bad token, 3305 wrong password.
 */
final class Accounts {
    private final Map<String, JsonObject> accounts = new HashMap<String, JsonObject>();
    /** token to "purpose:account"; the auth and register tokens are used once */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** heartbeat token to {account, deviceId, loginTime} */
    private final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
    /** account to the heartbeat token of its last login */
    private final Map<String, String> latest = new HashMap<String, String>();
    /** device code to the device id given to it */
    private final Map<String, String> devices = new HashMap<String, String>();
    private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
    private final List<JsonObject> messages = new ArrayList<JsonObject>();
    private final Map<String, JsonObject> winners = new HashMap<String, JsonObject>();
    private final List<String> trafficCards = new ArrayList<String>();
    /** device to the traffic card it got */
    private final Map<String, String> joined = new HashMap<String, String>();
    /** phone account to the accounts bound to it */
    private final Map<String, List<JsonObject>> bindings = new HashMap<String, List<JsonObject>>();
    private final List<JsonObject> orders = new ArrayList<JsonObject>();
    /** what was only to be recorded: SMS sent, usage sessions and statistics, campaign queries, uploaded logs */
    final List<JsonObject> records = new ArrayList<JsonObject>();

    Accounts(JsonObject data) {
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            accounts.put(str(a.getAsJsonObject(), "account"), a.getAsJsonObject());
        }
        for (JsonElement m : data.getAsJsonArray("messages")) {
            post(m.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> w : data.getAsJsonObject("winners").entrySet()) {
            winners.put(w.getKey(), w.getValue().getAsJsonObject());
        }
        for (JsonElement c : data.getAsJsonArray("trafficCards")) {
            trafficCards.add(c.getAsString());
        }
        for (JsonElement o : data.getAsJsonArray("orders")) {
            orders.add(o.getAsJsonObject());
        }
    }

    /** Adds a push message (optional "user" and "regionId" say to whom). */
    private void post(JsonObject message) {
        message.addProperty("id", messages.size() + 1);
        message.addProperty("postTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        messages.add(message);
    }

    private boolean visible(JsonObject message, String account, String regionId) {
        return (!message.has("user") || str(message, "user").equals(account))
                && (regionId == null || !message.has("regionId") || str(message, "regionId").equals(regionId));
    }

    private String token(String purpose, String account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, purpose + ":" + account);
        return token;
    }

    private boolean use(JsonObject q, String field, String purpose, String account) {
        return (purpose + ":" + account).equals(tokens.remove(str(q, field)));
    }

    private static boolean md5Of(String password, String md5) {
        return Crypto.md5Hex(password).equalsIgnoreCase(md5);
    }

    Object api(String name, JsonObject q, LocalServer.Req r) {
        String acct = q.has("userAccount") ? str(q, "userAccount") : r.params.get("userAccount");
        JsonObject a = acct == null ? null : accounts.get(acct);
        switch (name) {
        case "firstAuthenticate":
            return a == null ? code("3303") : obj("code", "0", "userToken", token("auth", acct));
        case "secondAuthenticate":
            return login(acct, a, q, r);
        case "requestUserToken":
            return a != null ? code("3302") : obj("code", "0", "userToken", token("register", acct));
        case "registerUser":
            if (a != null) {
                return code("3302");
            }
            if (!use(q, "userToken", "register", acct)) {
                return code("3304");
            }
            accounts.put(acct, obj("account", acct, "password", str(q, "userPassword"), "nickname", str(q, "nickname"),
                    "email", str(q, "email"), "telephone", str(q, "telephone"), "userIntegral", 0));
            post(obj("appCode", "0", "user", acct, "type", "1", "liveTime", 72, "title", "欢迎", "content", "欢迎注册智慧社区，" + acct));
            return code("0");
        case "modifyPassword":
            if (a == null) {
                return code("3303");
            }
            if (!use(q, "usrToken", "auth", acct)) {
                return code("3304");
            }
            if (!md5Of(str(a, "password"), str(q, "usrOldPwdMd5"))) {
                return code("3305");
            }
            a.addProperty("password", str(q, "usrNewPwd"));
            return code("0");
        case "resetPassword":
            if (a == null) {
                return code("3303");
            }
            if (!use(q, "usrToken", "auth", acct)) {
                return code("3304");
            }
            a.addProperty("password", str(q, "resetPwd"));
            return code("0");
        case "resetSubscribePassword":
            a = accounts.get(str(q, "telephone"));
            if (a != null) {
                a.addProperty("password", str(q, "password"));
            }
            return obj("result_code", a == null ? "0" : "1");
        case "sendVerifyCode":
            if (str(q, "telephone") == null || str(q, "code") == null) {
                return obj("result", "fail");
            }
            records.add(obj("sms", str(q, "telephone"), "text", str(q, "type") + " " + str(q, "code")));
            return obj("result", "ok");
        case "obtainUserInfo":
            if (a == null) {
                return code("3303");
            }
            JsonObject info = a.deepCopy();
            info.remove("password");
            info.addProperty("code", "0");
            if (avatars.containsKey(acct)) {
                info.addProperty("avatarAddr", "{base}/avatar/" + acct);
            }
            return info;
        case "updateUserInfo":
            if (a == null) {
                return code("3303");
            }
            if (!md5Of(str(a, "password"), str(q, "userPwdMd5"))) {
                return code("3305");
            }
            for (String field : new String[] {"nickname", "email", "realName", "contactAddress", "telephone"}) {
                if (str(q, field) != null) {
                    a.addProperty(field, str(q, field));
                }
            }
            return code("0");
        case "uploadPicture":
            if (a == null || r.params.get("FileName") == null) {
                return code("3303");
            }
            avatars.put(acct, r.params.get("FileName").getBytes(StandardCharsets.ISO_8859_1));
            return code("0");
        case "obtainConfig":
            if (a == null) {
                return code("3303");
            }
            return !str(a, "password").equals(str(q, "password")) ? code("3305") : obj("code", "0", "heartBeatDelay", "5",
                    "OMSServiceURL", "{base}", "BMSServiceURL", "{base}", "uploadPeriod", "120", "versionSynchronization", "1");
        case "sendHeartBeat":
            JsonObject session = sessions.get(str(q, "heartBeatToken"));
            if (session == null || !str(session, "account").equals(acct)) {
                return code("3304");
            }
            long max = 0;
            for (JsonObject m : messages) {
                max = visible(m, acct, null) ? Math.max(max, m.get("id").getAsLong()) : max;
            }
            return obj("code", "0", "delay", 5, "heartBeatToken", str(q, "heartBeatToken"), "loginTime", session.get("loginTime"),
                    "kickOff", str(q, "heartBeatToken").equals(latest.get(acct)) ? "" : acct, "serverTime", System.currentTimeMillis(), "maxMsgId", max);
        case "getMsgList":
            JsonArray list = new JsonArray();
            for (JsonObject m : messages) {
                long id = m.get("id").getAsLong();
                if (id > q.get("localMsgId").getAsLong() && id <= q.get("maxMsgId").getAsLong() && list.size() < q.get("maxSize").getAsInt()
                        && visible(m, str(q, "usrId"), str(q, "regionId"))) {
                    list.add(m);
                }
            }
            return obj("code", "0", "msgList", list);
        case "uploadStatistics": // kept here; Catalogue counts the downloads and answers
            records.add(q);
            return null;
        case "uploadSession":
        case "subscribeSoft":
            records.add(q);
            return "uploadSession".equals(name) ? code("0") : obj("result_code", joined.containsKey(str(q, "deviceNo")) ? "5" : "0");
        case "requestSoftSubscribe":
            String device = str(q, "deviceNo");
            if (joined.containsKey(device)) {
                return obj("result_code", "5");
            }
            if (device == null || trafficCards.isEmpty()) {
                return obj("result_code", device == null ? "0" : "6");
            }
            joined.put(device, trafficCards.remove(0));
            return obj("result_code", "1");
        case "fetchWinners":
            return winners.containsKey(acct) ? obj("code", "0", "result", winners.get(acct)) : code("1");
        case "submitWinnerInfo":
            JsonObject prize = winners.get(acct);
            if (prize == null || "1".equals(str(prize, "type"))) {
                return code("1");
            }
            prize.addProperty("type", "1"); // claimed
            for (String field : new String[] {"winnerName", "winnerAddress", "winnerPhone"}) {
                if (str(q, field) != null) {
                    prize.addProperty(field, str(q, field));
                }
            }
            return code("0");
        default:
            return null;
        }
    }

    private Object login(String acct, JsonObject a, JsonObject q, LocalServer.Req r) {
        if (a == null) {
            return code("3303");
        }
        if (!use(q, "userToken", "auth", acct)) {
            return code("3304");
        }
        if (!str(a, "password").equals(str(q, "userPassword"))) {
            return code("3305");
        }
        String deviceCode = String.valueOf(str(q, "deviceCode"));
        if (!devices.containsKey(deviceCode)) {
            devices.put(deviceCode, "D" + (devices.size() + 1));
        }
        String beat = token("beat", acct);
        String access = token("access", acct);
        sessions.put(beat, obj("account", acct, "deviceId", devices.get(deviceCode), "loginTime", System.currentTimeMillis()));
        latest.put(acct, beat);
        r.ex.getResponseHeaders().add("Set-Cookie", "token=" + access + "; Path=/");
        return obj("code", "0", "deviceId", devices.get(deviceCode), "heartBeatToken", beat, "access_token", access, "token_type", "Bearer",
                "expires_in", "7200", "sign_algorithm", "MD5", "sign_key", token("sign", acct), "refresh_token", token("refresh", acct));
    }

    /** /api/userbind/apply, bindupdate, bindquery and /api/product/getOrderListByFlag. */
    Object binding(String name, JsonObject q) {
        String account = str(q, "account");
        String type = str(q, "devicetype");
        List<JsonObject> list = bindings.get(String.valueOf(str(q, "main_account")));
        JsonObject found = null;
        for (int i = 0; list != null && i < list.size(); i++) {
            found = account != null && account.equals(str(list.get(i), "account")) && String.valueOf(type).equals(str(list.get(i), "accountType")) ? list.get(i) : found;
        }
        switch (name) {
        case "apply":
            if (account == null || str(q, "main_account") == null) {
                return obj("result_code", "1", "result_msg", "账号不能为空");
            }
            if ("UB".equals(str(q, "operation_type"))) {
                return obj("result_code", list != null && list.remove(found) ? "0" : "1", "result_msg", "解绑");
            }
            for (List<JsonObject> bound : bindings.values()) {
                for (JsonObject b : bound) {
                    if (account.equals(str(b, "account")) && String.valueOf(type).equals(str(b, "accountType"))) {
                        return obj("result_code", "3", "result_msg", "该账号已被绑定");
                    }
                }
            }
            if (list == null) {
                bindings.put(str(q, "main_account"), list = new ArrayList<JsonObject>());
            }
            list.add(obj("account", account, "accountType", type, "userId", "U" + Math.abs(account.hashCode())));
            return obj("result_code", "0", "result_msg", "绑定成功");
        case "bindupdate":
            if (found == null || str(q, "update_account") == null) {
                return obj("result_code", "1", "result_msg", "没有这个绑定");
            }
            found.addProperty("account", str(q, "update_account"));
            found.addProperty("accountType", str(q, "update_devicetype"));
            return obj("result_code", "0", "result_msg", "修改成功");
        case "bindquery":
            JsonArray accounts = new JsonArray(); // the bound accounts in binding order, then the asking (phone) account
            for (JsonObject b : bindings.containsKey(account) ? bindings.get(account) : new ArrayList<JsonObject>()) {
                accounts.add(b);
            }
            accounts.add(obj("account", account, "accountType", type, "userId", "U" + Math.abs(String.valueOf(account).hashCode())));
            return obj("accounts", accounts);
        case "getOrderListByFlag":
            JsonArray resp = new JsonArray();
            for (JsonObject o : orders) {
                if ((account == null || account.equals(str(o, "iptvAccount")) || account.equals(str(o, "userAccount")))
                        && ("ALL".equals(str(q, "status")) || str(o, "status").equals(str(q, "status")))) {
                    resp.add(o);
                }
            }
            return obj("count", resp.size(), "resp", resp);
        default:
            return null;
        }
    }

    /** The payment gateway: checks the order's sign, records the order and answers unpaid. */
    String pay(JsonObject order) {
        StringBuilder text = new StringBuilder();
        for (String field : new String[] {"orderAmount", "orderSeq", "orderDate", "productCode", "productAmount", "attachAmount",
                "deviceNumber", "userAccount", "productName"}) {
            text.append(str(order, field));
        }
        boolean signed = md5Of(text.toString(), str(order, "sign"));
        if (signed) {
            orders.add(obj("orderId", str(order, "orderSeq"), "iptvAccount", str(order, "deviceNumber"), "userAccount", str(order, "userAccount"),
                    "productName", str(order, "productName"), "paymentamount", Double.parseDouble(str(order, "orderAmount")), "status", "unpaid"));
        }
        JsonObject result = obj("payResult", signed ? "0001" : "0002", "payPrice", str(order, "orderAmount"), "orderId", str(order, "orderSeq"),
                "payDate", str(order, "orderDate"), "payMode", "未支付");
        return "<html><body><p>" + (signed ? "订单未支付" : "订单签名错误") + "</p><script>LoadResult.postOnAndroid("
                + GSON.toJson(GSON.toJson(result)) + ");</script></body></html>";
    }

    /** The log portal: cmd=SAVE_LOG, operatorLog = URL-encoded JSON. */
    JsonObject saveLog(Map<String, String> params) {
        try {
            if ("SAVE_LOG".equals(params.get("cmd"))) {
                records.add(JsonParser.parseString(LocalServer.decode(params.get("operatorLog"))).getAsJsonObject());
                return obj("result_code", "1");
            }
        } catch (RuntimeException e) {
            // not JSON: not saved
        }
        return obj("result_code", "0");
    }

    byte[] avatar(String account) {
        return avatars.get(account);
    }
}
