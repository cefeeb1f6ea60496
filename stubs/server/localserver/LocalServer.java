package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's back-end servers: the API under /icity (CityApiClient, ServerApi, the
 * avatar upload), the vegetable price service /shprice (ApiClient), account binding and orders
 * /api (UserBindApi, PersonalOrderInfoFragment), the log portal (ICityLogPlugin) and the payment
 * gateway (OrderActivity; it answers unpaid). A small HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) that keeps accounts, sessions, subscriptions and bindings in memory and
 * reads its catalogue, weather, prices and recipes from the JSON files in data/ (system property
 * localserver.data, default stubs/server/localserver/data). start may be called for more than one
 * port (e.g. 80 for the fixed host names); stop ends them all and forgets the state. A newer
 * release of the app itself is published through the system properties localserver.versioncode
 * and localserver.forceUpdate (read at each update check, so a test may set them); the reply to
 * a path ending in /NAME is held back for localserver.delay.NAME milliseconds (read as it waits).
 */
public final class LocalServer {
    /** The same as sign_str in src/main/res/values/config.xml. */
    static final String SIGN_STR = "icity-local-sign";
    static final Gson GSON = new Gson();

    private static final List<HttpServer> servers = new ArrayList<HttpServer>();
    private static Accounts accounts;
    private static Catalogue catalogue;
    private static Prices prices;

    private LocalServer() {
    }

    public static synchronized void start(int port) throws IOException {
        if (servers.isEmpty()) {
            Path dir = Paths.get(System.getProperty("localserver.data", "stubs/server/localserver/data"));
            catalogue = new Catalogue(read(dir, "catalogue.json"), read(dir, "weather.json"));
            accounts = new Accounts(read(dir, "catalogue.json"));
            prices = new Prices(read(dir, "prices.json"), read(dir, "recipes.json"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", LocalServer::handle);
        server.setExecutor(Executors.newCachedThreadPool()); // a held-back reply holds back no other
        server.start();
        servers.add(server);
    }

    public static synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    /** What the server has recorded (SMS sent, usage sessions, uploaded logs ...), oldest first. */
    public static synchronized List<JsonObject> records() {
        return new ArrayList<JsonObject>(accounts.records);
    }

    private static JsonObject read(Path dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** One request: path, method, parameters (query, form or multipart; decoded) and the body. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final String method;
        final Map<String, String> params = new HashMap<String, String>();
        final String body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            method = ex.getRequestMethod();
            String query = ex.getRequestURI().getRawQuery();
            form(query);
            // ApiRequest encodes the values of a signed GET twice
            if (params.containsKey("scity_sign")) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    e.setValue(decode(e.getValue()));
                }
            }
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/form-data")) {
                // parts: headers, blank line, content, CRLF; a file's content is kept as ISO-8859-1 text
                for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                    int head = part.indexOf("\r\n\r\n");
                    int name = part.indexOf("name=\"");
                    if (head > 0 && name > 0 && name < head) {
                        String content = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                        params.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                                part.substring(0, head).contains("filename=") ? content : content.trim());
                    }
                }
            } else if (!utf8().trim().startsWith("{")) {
                form(utf8()); // a form, whatever the Content-Type says
            }
        }

        private void form(String text) {
            if (text != null && text.length() > 0) {
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        String utf8() {
            return new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        /** The JSON in parameter name, or the JSON body (name null); {} without one. */
        JsonObject json(String name) {
            String text = name == null ? utf8() : params.get(name);
            return text == null || text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        String base() {
            return "http://" + ex.getRequestHeaders().getFirst("Host");
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(ex);
            hold(r.path);
            Object reply;
            synchronized (LocalServer.class) { // one request at a time over the kept state
                reply = route(r);
            }
            if (reply == null) {
                status = 404;
                out = new byte[0];
            } else if (reply instanceof byte[]) {
                out = (byte[]) reply;
                type = "application/octet-stream";
            } else {
                String text = reply instanceof JsonElement ? GSON.toJson((JsonElement) reply) : (String) reply;
                type = reply instanceof JsonElement ? type : "text/html; charset=utf-8";
                out = text.replace("{base}", r.base()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (SecurityException e) {
            status = 403;
            out = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private static Object route(Req r) throws IOException {
        String p = r.path;
        String name = p.substring(p.lastIndexOf('/') + 1);
        if (p.startsWith("/icity/")) {
            if ("GET".equals(r.method) && !"getWeather".equals(name)) {
                checkSign(r.params);
            }
            JsonObject q = r.json(name);
            Object reply = accounts.api(name, q, r);
            return reply != null ? reply : catalogue.api(name, q, r);
        }
        if (p.startsWith("/shprice/")) {
            return prices.api(name, r.params);
        }
        if (p.startsWith("/api/userbind/") || p.equals("/api/product/getOrderListByFlag")) {
            return accounts.binding(name, r.json(null));
        }
        if (p.equals("/api/payInfoWap/getPayInfo")) {
            return accounts.pay(r.json(null));
        }
        if (p.equals("/MobileApp-portlet/mobile/save")) {
            return accounts.saveLog(r.params);
        }
        if (p.startsWith("/avatar/")) {
            return accounts.avatar(name);
        }
        if (p.startsWith("/freeterms/")) {
            return catalogue.terms(name);
        }
        if (p.startsWith("/web/")) {
            return catalogue.page(p);
        }
        if (p.startsWith("/download/")) {
            return catalogue.download(name);
        }
        return p.startsWith("/img/") || p.startsWith("/upload-apk/") ? image(name) : null;
    }

    /**
     * Holds back the reply to a path ending in /NAME for localserver.delay.NAME milliseconds, as a
     * slow network would; read again as it waits, so clearing it lets the reply go.
     */
    private static void hold(String path) {
        long start = System.currentTimeMillis();
        try {
            while (System.currentTimeMillis() - start < Long.getLong("localserver.delay." + path.substring(path.lastIndexOf('/') + 1), 0)) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** scity_sign = MD5 of the other parameters, sorted by name, as name+value, followed by sign_str. */
    private static void checkSign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (!e.getKey().equals("scity_sign")) {
                text.append(e.getKey()).append(e.getValue());
            }
        }
        if (!Crypto.md5Hex(text + SIGN_STR).equalsIgnoreCase(params.get("scity_sign"))) {
            throw new SecurityException("bad scity_sign");
        }
    }

    /** A 48x48 PNG in a colour made from the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) {
            image.setRGB(i % 48, i / 48, name.hashCode() & 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** {"k1": v1, ...}; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : GSON.toJsonTree(pairs[i + 1]));
            }
        }
        return o;
    }

    static JsonObject code(String code) {
        return obj("code", code);
    }

    /** {"error_response": {"code": code, "msg": msg}} */
    static JsonObject error(String code, String msg) {
        return obj("error_response", obj("code", code, "msg", msg));
    }

    /** The member as text, or null when missing or JSON null. */
    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
