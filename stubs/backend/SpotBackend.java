/*
 * Stand-in for the app's own backend (user, pay and content services), which cannot be had.
 * A plain JDK HTTP server on 127.0.0.1 that keeps users, SMS codes and orders in memory and serves
 * config and content from data.json next to this file. Payment is a billing service: orders stay
 * unpaid until a test's own call to markPaid.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class SpotBackend {

    private static final long CODE_TTL_MS = 5 * 60 * 1000;
    private static final int PAGE_SIZE = 10;
    private static final int STATE_UNPAID = 1;
    private static final int STATE_PAID = 4;
    private static final int PAYMENT_WECHAT = 2;
    private static final List<String> URL_KEYS = Arrays.asList("cdn", "maps", "streetView", "download_url");

    private static class User {
        int id;
        String mobile = "";
        long vipUntil;
        boolean deleted;
    }

    private static class Code {
        String code;
        long expires;
    }

    private static class Order {
        String orderNo;
        int userId;
        JsonObject product;
        boolean paid;
    }

    private final JsonObject data;
    private final File www;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int nextUserId = 10001;
    private int nextOrder = 1;
    private HttpServer server;
    private String baseUrl;

    public SpotBackend() throws IOException {
        this(new File(System.getProperty("spot3d.backend.data", "stubs/backend/data.json")));
    }

    public SpotBackend(File dataFile) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        www = new File(dataFile.getParentFile(), "www");
    }

    /** Binds 127.0.0.1 on the port (0: a free one) and returns the base URL, ending in "/". */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last code "sent" by SMS to this number, as the phone would receive it. */
    public synchronized String lastCode(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.code;
    }

    /** The billing side's confirmation: marks the order paid and extends the buyer's VIP. */
    public synchronized boolean markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.paid) {
            return false;
        }
        order.paid = true;
        User user = users.get(order.userId);
        long from = Math.max(System.currentTimeMillis(), user.vipUntil);
        user.vipUntil = from + order.product.get("days").getAsLong() * 24L * 3600 * 1000;
        return true;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/www/")) {
                serveFile(ex, path.substring("/www/".length()));
                return;
            }
            if (path.startsWith("/download/")) {
                // The newest apk, as download_url names it: download/ next to data.json.
                File apk = new File(new File(www.getParentFile(), "download"), path.substring("/download/".length()));
                if (path.contains("..") || !apk.isFile()) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
                }
                return;
            }
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            JsonObject body = readBody(ex.getRequestBody());
            JsonObject reply;
            synchronized (this) {
                reply = route(ex.getRequestMethod() + " " + path, body, query);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String route, JsonObject body, Map<String, String> query) {
        switch (route) {
            case "POST /user/device_login":
                return ok(login(newUser("")));
            case "POST /user/send_code":
                return sendCode(str(body, "mobile"));
            case "POST /user/mobile_login":
                return mobileLogin(str(body, "mobile"), str(body, "code"));
            case "POST /user/info": {
                User user = byToken(str(body, "token"));
                if (user == null) return error("InvalidToken", "登录已失效");
                JsonObject d = new JsonObject();
                d.add("user", userJson(user));
                return ok(d);
            }
            case "POST /user/delete":
                return deleteAccount(str(body, "token"), str(body, "mobile"), str(body, "code"));
            case "POST /app/config": {
                JsonObject d = new JsonObject();
                d.add("version_config", data.get("version_config"));
                return ok(d);
            }
            case "GET /config":
                return ok(config(query.get("channel"), "cdn", "maps", "streetView", "freeMaxZoom", "layers"));
            case "GET /config/version":
                return ok(config(query.get("channel"), "newst_version", "download_url"));
            case "POST /pay/products": {
                JsonObject d = new JsonObject();
                d.add("payment", data.get("payment"));
                d.add("products", data.get("products"));
                return ok(d);
            }
            case "POST /pay/order":
                return createOrder(str(body, "token"), body.has("product_id") ? body.get("product_id").getAsInt() : -1,
                        body.has("payment") ? body.get("payment").getAsInt() : -1);
            case "POST /pay/query": {
                User user = byToken(str(body, "token"));
                Order order = orders.get(str(body, "order_no"));
                if (user == null || order == null || order.userId != user.id) {
                    return error("OrderNotFound", "订单不存在");
                }
                JsonObject d = new JsonObject();
                d.addProperty("order_no", order.orderNo);
                d.addProperty("state", order.paid ? STATE_PAID : STATE_UNPAID);
                return ok(d);
            }
            case "GET /spots/hot":
                return ok(spotsTagged("hot"));
            case "GET /spots/recommend":
                return ok(spotsTagged("recommend"));
            case "GET /spots/nearby":
                return ok(spotsTagged("nearby"));
            case "GET /spots/search":
                return ok(search(query.get("keyword"), parseInt(query.get("page"), 1)));
            case "GET /vr/spots":
                return ok(vrSpots(parseInt(query.get("category"), -1)));
            default:
                return null;
        }
    }

    private User newUser(String mobile) {
        User user = new User();
        user.id = nextUserId++;
        user.mobile = mobile;
        users.put(user.id, user);
        return user;
    }

    private JsonObject login(User user) {
        String token = hex(16);
        tokens.put(token, user.id);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.add("user", userJson(user));
        return d;
    }

    private JsonObject sendCode(String mobile) {
        if (!mobile.matches("\\d{11}")) {
            return error("InvalidMobile", "手机号格式错误");
        }
        Code c = new Code();
        c.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + CODE_TTL_MS;
        codes.put(mobile, c);
        System.out.println("SpotBackend: SMS to " + mobile + ": " + c.code);
        return ok(JsonNull.INSTANCE);
    }

    /** Checks and uses up the code sent to this number. */
    private boolean takeCode(String mobile, String code) {
        Code c = codes.get(mobile);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code)) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    private JsonObject mobileLogin(String mobile, String code) {
        if (!takeCode(mobile, code)) {
            return error("InvalidCode", "验证码错误");
        }
        User user = null;
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) user = u;
        }
        if (user != null && user.deleted) {
            return error("AccountHasRecovery", "账号已注销");
        }
        return ok(login(user != null ? user : newUser(mobile)));
    }

    private JsonObject deleteAccount(String token, String mobile, String code) {
        User user = byToken(token);
        if (user == null || !mobile.equals(user.mobile)) {
            return error("InvalidToken", "登录已失效");
        }
        if (!takeCode(mobile, code)) {
            return error("InvalidCode", "验证码错误");
        }
        user.deleted = true;
        tokens.values().removeIf(id -> id == user.id);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject createOrder(String token, int productId, int payment) {
        User user = byToken(token);
        if (user == null) return error("InvalidToken", "登录已失效");
        JsonObject product = null;
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsInt() == productId) product = p.getAsJsonObject();
        }
        if (product == null) return error("ProductNotFound", "商品不存在");
        if (payment != PAYMENT_WECHAT) return error("PaymentNotSupported", "不支持的支付方式");

        Order order = new Order();
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format(Locale.US, "%04d", nextOrder++);
        order.userId = user.id;
        order.product = product;
        orders.put(order.orderNo, order);

        // WeChat app pay parameters, signed as WeChat checks them: MD5 of the sorted pairs and key.
        JsonObject wx = data.getAsJsonObject("wechat");
        Map<String, String> signed = new TreeMap<>();
        signed.put("appid", wx.get("appid").getAsString());
        signed.put("partnerid", wx.get("mch_id").getAsString());
        signed.put("prepayid", "wx" + hex(14));
        signed.put("package", "Sign=WXPay");
        signed.put("noncestr", hex(16));
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        plain.append("key=").append(wx.get("key").getAsString());

        JsonObject info = new JsonObject();
        info.addProperty("appid", signed.get("appid"));
        info.addProperty("mch_id", signed.get("partnerid"));
        info.addProperty("prepay_id", signed.get("prepayid"));
        info.addProperty("nonce_str", signed.get("noncestr"));
        info.addProperty("time_stamp", signed.get("timestamp"));
        info.addProperty("sign", md5(plain.toString()).toUpperCase(Locale.US));
        JsonObject d = new JsonObject();
        d.addProperty("order_no", order.orderNo);
        d.addProperty("order_string", "");
        d.add("order_info", info);
        return ok(d);
    }

    private JsonObject config(String channel, String... keys) {
        JsonObject all = data.getAsJsonObject("config").deepCopy();
        JsonObject channels = data.getAsJsonObject("channels");
        if (channel != null && channels.has(channel)) {
            for (Map.Entry<String, JsonElement> e : channels.getAsJsonObject(channel).entrySet()) {
                all.add(e.getKey(), e.getValue());
            }
        }
        JsonObject d = new JsonObject();
        for (String key : keys) {
            JsonElement v = all.get(key);
            if (URL_KEYS.contains(key)) {
                d.addProperty(key, absolute(v.getAsString()));
            } else {
                d.add(key, v);
            }
        }
        if (d.has("layers")) {
            for (JsonElement layer : d.getAsJsonArray("layers")) {
                JsonObject o = layer.getAsJsonObject();
                o.addProperty("images", absolute(o.get("images").getAsString()));
            }
        }
        return d;
    }

    private JsonArray spotsTagged(String tag) {
        JsonArray out = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("spots")) {
            if (s.getAsJsonObject().getAsJsonArray("tags").contains(new JsonPrimitive(tag))) {
                out.add(s);
            }
        }
        return out;
    }

    private JsonArray search(String keyword, int page) {
        JsonArray out = new JsonArray();
        if (keyword == null || keyword.trim().isEmpty()) {
            return out;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        int skip = (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (JsonElement e : data.getAsJsonArray("spots")) {
            JsonObject s = e.getAsJsonObject();
            String name = s.get("name").getAsString();
            String address = s.get("address").getAsString();
            if (!name.toLowerCase(Locale.ROOT).contains(k) && !address.toLowerCase(Locale.ROOT).contains(k)) {
                continue;
            }
            if (skip-- > 0) continue;
            if (out.size() == PAGE_SIZE) break;
            JsonObject hit = new JsonObject();
            hit.addProperty("name", name);
            hit.addProperty("address", address);
            JsonObject location = new JsonObject();
            location.add("lat", s.get("lat"));
            location.add("lng", s.get("lng"));
            hit.add("location", location);
            out.add(hit);
        }
        return out;
    }

    private JsonArray vrSpots(int category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("vr")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            if (v.get("category").getAsInt() == category) {
                v.addProperty("url", absolute(v.get("url").getAsString()));
                out.add(v);
            }
        }
        return out;
    }

    private User byToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private JsonObject userJson(User user) {
        JsonObject u = new JsonObject();
        u.addProperty("id", user.id);
        u.addProperty("username", user.mobile);
        u.addProperty("vipExpireAt", user.vipUntil > System.currentTimeMillis()
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(user.vipUntil)) : "");
        return u;
    }

    private String absolute(String url) {
        return url.isEmpty() || url.contains("://") ? url : baseUrl + url;
    }

    private static JsonObject ok(JsonElement d) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("error_code", "");
        r.addProperty("error_message", "");
        r.add("data", d);
        return r;
    }

    private static JsonObject error(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("error_code", code);
        r.addProperty("error_message", message);
        r.add("data", JsonNull.INSTANCE);
        return r;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(www, name);
        if (name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) sb.append(line);
        }
        JsonElement e = sb.length() == 0 ? null : JsonParser.parseString(sb.toString());
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs alone: SpotBackend [port] [data.json], until its console closes. Orders stay unpaid.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        SpotBackend backend = args.length > 1 ? new SpotBackend(new File(args[1])) : new SpotBackend();
        System.out.println("SpotBackend at " + backend.start(port));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        while (console.readLine() != null) {
            // runs until the console closes
        }
        backend.stop();
    }
}
