/*
 * Stand-in for the vendor's platform server (sign-in, billing, user data).
 * The example and the tests run it in-process on a free loopback port.
 * Its data lives in platform.json beside this file and is loaded at start;
 * changes (tokens, phone binding) stay in memory and are never written back.
 * Billing always answers unpaid unless a test's own call to markPaid marked
 * the order paid.
 */
package com.valnonor.platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PlatformServer {
    private static final String DATA = "stubs/platform/com/valnonor/platform/platform.json";
    private static final String EXPIRED = "登录已失效，请重新登录";
    private static final String PAY_PAGE = "http://sdk.vendor-portal.example/appview/pay/index?cporderid=";
    private static final int PAGE_SIZE = 5;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private PlatformServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static PlatformServer start() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
            JsonObject data = JsonParser.parseString(text).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            PlatformServer ps = new PlatformServer(http, data);
            http.createContext("/api/", ps::handle);
            http.start();
            return ps;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start platform server", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void markPaid(String cpOrderId) {
        paid.add(cpOrderId);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String action = ex.getRequestURI().getPath().substring("/api/".length());
            JsonObject req;
            try (InputStream in = ex.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonElement el = body.isBlank() ? null : JsonParser.parseString(body);
                req = el != null && el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            }
            JsonObject answer;
            synchronized (this) {
                answer = dispatch(action, req);
            }
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(String action, JsonObject req) {
        switch (action) {
            case "init": return init(req);
            case "login": return login(req);
            case "main": return main(req);
            case "messages": return messages(req);
            case "sms": return sms(req);
            case "bind": return bind(req);
            case "pay": return pay(req);
            default: return null;
        }
    }

    private JsonObject init(JsonObject req) {
        JsonObject game = game(req);
        if (game == null) {
            return obj("code", 0, "msg", "游戏不存在");
        }
        return obj("code", 1, "msg", "初始化成功", "data", copy(game, "qq", "wechat", "tel", "rebate_url", "cpsid"));
    }

    private JsonObject login(JsonObject req) {
        JsonObject acc;
        if (!str(req, "token").isEmpty() && str(req, "password").isEmpty()) {
            acc = loggedIn(req);
            if (acc == null) {
                return obj("code", 0, "msg", EXPIRED);
            }
        } else {
            acc = account(str(req, "username"));
            if (acc == null || !md5(str(acc, "password")).equalsIgnoreCase(str(req, "password"))) {
                return obj("code", 0, "msg", "账号或密码错误");
            }
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(acc, "username"));
        return obj("code", 1, "msg", "登录成功", "data", obj("uid", str(acc, "uid"), "username", str(acc, "username"),
                "token", token, "age", acc.get("age").getAsInt(), "realName", acc.get("realName").getAsBoolean()));
    }

    private JsonObject main(JsonObject req) {
        JsonObject acc = loggedIn(req);
        JsonObject game = game(req);
        if (acc == null || game == null) {
            return obj("a", "0", "b", EXPIRED);
        }
        String phone = str(acc, "phone");
        String masked = phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        JsonObject uinfo = copy(acc, "money", "starcoin", "avatar");
        uinfo.addProperty("phone", masked);
        uinfo.addProperty("mobile", phone.isEmpty() ? "0" : "1");
        return obj("a", "1", "c", obj("uinfo", uinfo,
                "ginfo", copy(game, "gamename", "pure_version_android", "spped", "jia_ratio"),
                "other", copy(game, "last_new_id", "url_gold_center"), "news", game.get("news").deepCopy()));
    }

    private JsonObject messages(JsonObject req) {
        if (loggedIn(req) == null) {
            return obj("a", 0);
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(str(req, "page").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray all = data.getAsJsonArray("messages");
        JsonArray c = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            c.add(all.get(i).deepCopy());
        }
        return obj("a", 1, "c", c, "allnum", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE, "nowpage", page);
    }

    private JsonObject sms(JsonObject req) {
        String phone = str(req, "b");
        if (phone.isEmpty() || !phone.chars().allMatch(ch -> ch >= '0' && ch <= '9')) {
            return obj("code", 0, "msg", "手机号格式错误");
        }
        // This stub sends no text message. The six-digit code stays in memory for smsCode to read,
        // and a new request for the same phone replaces the previous code.
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return obj("code", 1, "msg", "发送成功");
    }

    private JsonObject bind(JsonObject req) {
        JsonObject acc = loggedIn(req);
        if (acc == null) {
            return obj("a", "0", "b", EXPIRED);
        }
        String phone = str(req, "phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(str(req, "code"))) {
            return obj("a", "0", "b", "验证码错误");
        }
        acc.addProperty("phone", phone);
        smsCodes.remove(phone);
        return obj("a", "1", "b", "绑定成功");
    }

    private JsonObject pay(JsonObject req) {
        if (loggedIn(req) == null) {
            return obj("code", 0, "msg", EXPIRED);
        }
        String order = str(req, "cporderid");
        boolean done = paid.contains(order);
        String h5 = done ? "" : PAY_PAGE + URLEncoder.encode(order, StandardCharsets.UTF_8);
        return obj("code", done ? 1 : 0, "msg", done ? "支付成功" : "订单未支付",
                "data", obj("app", "", "h5", h5, "refer", ""));
    }

    private JsonObject game(JsonObject req) {
        JsonElement g = data.getAsJsonObject("games").get(str(req, "appid"));
        return g != null && g.isJsonObject() ? g.getAsJsonObject() : null;
    }

    private JsonObject account(String username) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (str(e.getAsJsonObject(), "username").equals(username)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject loggedIn(JsonObject req) {
        String user = tokens.get(str(req, "token"));
        return user != null && user.equals(str(req, "username")) ? account(user) : null;
    }

    /** Builds an object from key/value pairs (String, Number, Boolean or JsonElement values). */
    private static JsonObject obj(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                r.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                r.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                r.addProperty(k, (Boolean) v);
            } else {
                r.addProperty(k, (String) v);
            }
        }
        return r;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            r.add(k, from.get(k).deepCopy());
        }
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
