package localserver;

import static localserver.LocalServer.GSON;
import static localserver.LocalServer.code;
import static localserver.LocalServer.error;
import static localserver.LocalServer.obj;
import static localserver.LocalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's back-end server (see LocalServer), its catalogue side (catalogue.json, weather.json): the apps and cards with their
 * groups, paging and search; the recommended cards and each card's content, made from the user's
 * settings and the day's weather; each user's subscriptions and their order; the update check and
 * the packages; the free terms, the weather and the regions; the app changes for the heartbeat and
 * the usage statistics, which count the downloads.
 */
final class Catalogue {
    private final JsonObject data;
    private final JsonObject weather;
    private final List<JsonObject> apps = new ArrayList<JsonObject>();
    /** account to its subscriptions, as CardIndex {appid, ctid, state, index} */
    private final Map<String, List<JsonObject>> subscriptions = new HashMap<String, List<JsonObject>>();
    private final Map<String, Long> refreshTimes = new HashMap<String, Long>();
    final Map<String, Integer> launches = new HashMap<String, Integer>();

    Catalogue(JsonObject data, JsonObject weather) {
        this.data = data;
        this.weather = weather;
        for (JsonElement app : data.getAsJsonArray("apps")) {
            apps.add(app.getAsJsonObject());
        }
    }

    private JsonObject app(String id) {
        for (JsonObject app : apps) {
            if (str(app, "id").equals(id)) {
                return app;
            }
        }
        return "0".equals(id) ? data.getAsJsonObject("self") : null;
    }

    /** pairs plus "error_response": {"code": "0"} */
    private static JsonObject ok(Object... pairs) {
        JsonObject o = obj(pairs);
        o.add("error_response", obj("code", "0", "msg", "ok"));
        return o;
    }

    private static JsonArray array(JsonObject q, String name) {
        return q.has(name) && q.get(name).isJsonArray() ? q.getAsJsonArray(name) : new JsonArray();
    }

    private String pkg(JsonObject app) {
        return "iCity package " + str(app, "id") + " version " + app.get("versioncode");
    }

    /**
     * An app's current release. For the app itself ("0") a newer release may be published through
     * the system properties localserver.versioncode and localserver.forceUpdate.
     */
    private JsonObject release(String appCode) {
        JsonObject app = app(appCode);
        if (app == null || !"0".equals(appCode) || System.getProperty("localserver.versioncode") == null) {
            return app;
        }
        JsonObject next = app.deepCopy();
        next.addProperty("versioncode", Integer.getInteger("localserver.versioncode"));
        next.addProperty("forceUpdate", Boolean.getBoolean("localserver.forceUpdate"));
        return next;
    }

    Object api(String name, JsonObject q, LocalServer.Req r) {
        String acct = str(q, "userAccount");
        JsonArray result = new JsonArray();
        switch (name) {
        case "checkAppUpdate":
            for (JsonElement e : array(q, "updateList")) {
                String appCode = str(e.getAsJsonObject(), "appCode");
                JsonObject app = release(appCode);
                if (app != null && app.get("versioncode").getAsInt() > Integer.parseInt(str(e.getAsJsonObject(), "versionCode"))) {
                    result.add(obj("appcode", appCode, "versionCode", app.get("versioncode"), "versionDetail", app.get("versionDetail"),
                            "forceUpdate", app.get("forceUpdate"), "downloadAddr", "{base}/download/" + appCode, "md5", Crypto.md5Hex(pkg(app))));
                }
            }
            return obj("code", "0", "appUpdateList", result);
        case "loadFreeterms":
            String terms = str(data.getAsJsonObject("freeterms"), "versionId");
            return obj("versionId", terms, "content", "{base}/freeterms/" + terms);
        case "loadAppList":
        case "searchApps":
            String keyword = str(q, "keyword");
            for (JsonObject app : apps) {
                if (keyword != null ? (str(app, "name") + str(app, "description")).contains(keyword)
                        : q.get("isRecommend").getAsBoolean() ? app.has("recommend") : String.valueOf(app.get("group")).equals(str(q, "appGroupCode"))) {
                    result.add(app);
                }
            }
            int from = keyword != null ? 0 : Math.min(q.get("index").getAsInt(), result.size());
            int to = keyword != null ? result.size() : Math.min(from + q.get("delta").getAsInt(), result.size());
            JsonArray page = new JsonArray();
            for (int i = from; i < to; i++) {
                page.add(result.get(i));
            }
            return ok("total", page.size(), "result", page);
        case "fetchAppGroups":
            return ok("total", "" + data.getAsJsonArray("groups").size(), "result", data.get("groups"));
        case "requestRecomStickieCards":
            for (JsonObject app : apps) {
                if (app.has("ctid") && app.get("state").getAsInt() > 0) {
                    result.add(card(app, app.get("state").getAsInt(), null));
                }
            }
            return ok("result", result);
        case "requestCardData":
            for (JsonElement e : array(q, "cardList")) {
                JsonObject app = app(str(e.getAsJsonObject(), "appid"));
                if (app != null && app.has("items")) {
                    result.add(card(app, e.getAsJsonObject().get("state").getAsInt(), q.has("params") ? q.getAsJsonObject("params") : new JsonObject()));
                }
            }
            return result.size() == 0 ? error("1", "没有这张卡片") : ok("result", result);
        case "saveSubscriber":
            if (!subscriptions.containsKey(acct)) {
                subscriptions.put(acct, new ArrayList<JsonObject>());
            }
            List<JsonObject> mine = subscriptions.get(acct);
            int flag = q.get("flag").getAsInt();
            for (JsonElement e : array(q, "cardList")) {
                String id = str(e.getAsJsonObject(), "appid");
                JsonObject sub = null;
                for (JsonObject c : mine) {
                    sub = str(c, "appid").equals(id) ? c : sub;
                }
                boolean subscribe = flag == 0 && q.get("state").getAsInt() == 0;
                boolean done = flag == 0 && (subscribe ? sub == null && app(id) != null : sub != null);
                if (done && subscribe) {
                    mine.add(obj("appid", id, "ctid", app(id).get("ctid"), "state", 0, "index", mine.size()));
                } else if (done) {
                    mine.remove(sub);
                } else if (flag == 2 && sub != null) {
                    sub.add("index", e.getAsJsonObject().get("index"));
                }
                if (done || (flag == 2 && sub != null)) {
                    refreshTimes.put(acct, System.currentTimeMillis());
                }
                result.add(obj("appid", id, "ctid", e.getAsJsonObject().get("ctid"), "state", done ? 1 : 0, "index", e.getAsJsonObject().get("index")));
            }
            return flag == 0 ? ok("total", result.size(), "result", result, "refreshtime", refreshTimes.get(acct)) : api("syncSubscriber", q, r);
        case "syncSubscriber":
            List<JsonObject> held = subscriptions.containsKey(acct) ? subscriptions.get(acct) : new ArrayList<JsonObject>();
            return ok("total", held.size(), "result", held, "refreshtime", refreshTimes.containsKey(acct) ? refreshTimes.get(acct) : 0L);
        case "fetchHeartBeat":
        case "fetchModifiedApps":
            long max = 0;
            for (JsonObject app : apps) {
                long msgid = app.get("msgid").getAsLong();
                max = Math.max(max, msgid);
                if (q.has("localMsgId") && msgid > q.get("localMsgId").getAsLong() && msgid <= q.get("maxMsgId").getAsLong()) {
                    result.add(obj("msgid", msgid, "appcode", str(app, "id")));
                }
            }
            if (name.equals("fetchHeartBeat")) {
                return ok("interval", 5, "maxMsgId", max);
            }
            return result.size() == 0 ? error("1", "没有变化") : ok("result", result);
        case "uploadStatistics":
            for (JsonElement e : array(q, "appStatList")) {
                JsonObject app = app(str(e.getAsJsonObject(), "appCode"));
                if (app != null && e.getAsJsonObject().has("download")) {
                    app.addProperty("downloadnum", app.get("downloadnum").getAsInt() + e.getAsJsonObject().get("download").getAsInt());
                }
            }
            return obj("code", "0", "uploadPeriod", 120, "enableUpload", true);
        case "reportAppLaunch":
            launches.merge(String.valueOf(str(q, "appCode")), 1, Integer::sum);
            return code("0");
        case "queryRegions":
            for (JsonElement region : data.getAsJsonArray("regions")) {
                if (region.toString().contains(String.valueOf(str(q, "keyword")))) {
                    result.add(region);
                }
            }
            return obj("code", "0", "resultList", result);
        case "getWeather":
            return obj("weatherInfoList", days(r.params.containsKey("days") ? Integer.parseInt(r.params.get("days")) : 6),
                    "airQuality", weather.get("airQuality"), "pm", weather.get("pm"));
        default:
            return null;
        }
    }

    /** The days from today, each with the weather of weather.json "days" for its day of the year. */
    private JsonArray days(int count) {
        JsonArray list = new JsonArray();
        JsonArray pattern = weather.getAsJsonArray("days");
        for (int i = 0; i < count; i++) {
            LocalDate date = LocalDate.now().plusDays(i);
            JsonObject day = pattern.get(date.getDayOfYear() % pattern.size()).getAsJsonObject().deepCopy();
            day.addProperty("date", date.getMonthValue() + "/" + date.getDayOfMonth());
            day.addProperty("weekday", "" + date.getDayOfWeek().getValue());
            day.addProperty("index", i + 1);
            list.add(day);
        }
        return list;
    }

    /**
     * The card of an app: with params, its items with each ${name} replaced by the params, today's
     * weather and, for a "keyword" param, the names of the apps that match it (${result}).
     */
    private JsonObject card(JsonObject app, int state, JsonObject params) {
        JsonObject config = app.deepCopy();
        config.remove("items");
        JsonObject card = obj("appid", str(app, "id"), "ctid", app.get("ctid"), "state", state, "appConfig", config);
        if (params != null) {
            JsonObject values = days(1).get(0).getAsJsonObject();
            values.add("airQuality", weather.get("airQuality"));
            values.add("pm", weather.get("pm"));
            StringBuilder found = new StringBuilder();
            for (JsonObject a : apps) {
                found.append(str(params, "keyword") != null && str(a, "name").contains(str(params, "keyword")) ? str(a, "name") + " " : "");
            }
            values.addProperty("result", str(params, "keyword") == null ? "" : found.length() == 0 ? "没有找到" : found.toString().trim());
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                values.add(e.getKey(), e.getValue());
            }
            String items = GSON.toJson(app.get("items"));
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                String text = GSON.toJson(e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                items = items.replace("${" + e.getKey() + "}", text.substring(1, text.length() - 1));
            }
            card.add("items", JsonParser.parseString(items));
        }
        return card;
    }

    /** /freeterms/versionId: the page of the terms (FreetermsActivity loads it in its web view). */
    String terms(String versionId) {
        JsonObject terms = data.getAsJsonObject("freeterms");
        return versionId.equals(str(terms, "versionId")) ? "<html><body><p>" + str(terms, "text") + "</p></body></html>" : null;
    }

    /** /web/...: the page of the HTML5 app with this address (PhoneGapWebUI loads it): its name and description. */
    String page(String path) {
        for (JsonObject app : apps) {
            if (String.valueOf(str(app, "accessurl")).endsWith(path)) {
                return "<html><body><h3>" + str(app, "name") + "</h3><p>" + str(app, "description") + "</p></body></html>";
            }
        }
        return null;
    }

    /** /download/appCode: the package of the app's current version. */
    byte[] download(String appCode) {
        JsonObject app = release(appCode);
        return app == null ? null : pkg(app).getBytes(StandardCharsets.UTF_8);
    }
}
