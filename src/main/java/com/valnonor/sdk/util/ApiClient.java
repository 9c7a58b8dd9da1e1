/*
 * Each typed request method turns its arguments into a JSONObject, mostly through params, and
 * passes it with an action name to post. post appends the action to BASE_URL, completes the body
 * and decodes the answer into the requested result class. The only shared state is one Gson
 * instance inside a single lazily created client.
 */
package com.valnonor.sdk.util;

import android.content.Context;

import com.google.gson.Gson;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.ABCResult;
import com.valnonor.sdk.domain.MainfragmentResult;
import com.valnonor.sdk.domain.MessageListResult;
import com.valnonor.sdk.domain.PayDataReuslt;
import com.valnonor.sdk.domain.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the platform at UConstants.BASE_URL and parses its answers. Every request carries
 * the game's appid and gameid, and the logged-in user's username and token. Each call blocks, so
 * it is made from a background task; it answers null when the request fails.
 */
public class ApiClient {
    public Gson gson = new Gson();

    private static class Holder {
        /**
         * Created when getInstance first loads Holder; Java class initialisation makes that happen
         * once, even across threads.
         */
        private static ApiClient client = new ApiClient();
    }

    public static ApiClient getInstance(Context context) {
        return Holder.client;
    }

    public ResultCode init() {
        return post("init", new JSONObject(), ResultCode.class);
    }

    /**
     * Logs in with the password, or with the token of a saved login when password is null.
     */
    public ResultCode login(String username, String password, String token) {
        // A null password or token is put as null, which Android's org.json treats as removing the
        // key, so a token login sends no password field. Because username is present, post does
        // not add the session's username and token.
        return post("login", params("username", username,
                "password", password == null ? null : Md5Util.md5(password), "token", token), ResultCode.class);
    }

    public MainfragmentResult fetchMainData() {
        return post("main", new JSONObject(), MainfragmentResult.class);
    }

    public MessageListResult getMessageList(String page) {
        return post("messages", params("page", page), MessageListResult.class);
    }

    public ResultCode sendSmsCode(String json) {
        try {
            // Malformed JSON returns null before any request is sent.
            return post("sms", new JSONObject(json), ResultCode.class);
        } catch (JSONException e) {
            return null;
        }
    }

    public ABCResult bindPhone(String phone, String code, String area) {
        return post("bind", params("phone", phone, "code", code, "area", area), ABCResult.class);
    }

    public PayDataReuslt pay(String roleId, String amount, String serverId, String goodsName, String goodsDesc,
                             String cpOrderId, String sign) {
        return post("pay", params("roleid", roleId, "amount", amount, "serverid", serverId, "goodsname", goodsName,
                "goodsdesc", goodsDesc, "cporderid", cpOrderId, "sign", sign), PayDataReuslt.class);
    }

    public JSONObject params(String... keyValues) {
        JSONObject params = new JSONObject();
        try {
            // Reads key-value pairs; the i + 1 < length test drops a trailing key with no value,
            // so params("page") gives {}. A repeated key keeps its last value.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // A failing put ends the loop, and the pairs put before it are still returned.
            Logger.msg("参数错误: " + e);
        }
        return params;
    }

    public <T> T post(String action, JSONObject params, Class<T> type) {
        HttpURLConnection conn = null;
        try {
            // These puts change the caller's object, so a JSONObject reused across calls keeps the
            // added fields.
            params.put("appid", ValnonorSDKAppService.appId);
            params.put("gameid", ValnonorSDKAppService.gameId);
            // Session fields are added only when someone is logged in and the caller gave no
            // username of its own.
            if (ValnonorSDKAppService.userInfo != null && !params.has("username")) {
                params.put("username", ValnonorSDKAppService.userInfo.username);
                params.put("token", ValnonorSDKAppService.userInfo.token);
            }
            conn = (HttpURLConnection) new URL(UConstants.BASE_URL + action).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(params.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 gives null, and the body is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.msg(action + " 请求失败: " + conn.getResponseCode());
                return null;
            }
            try (Reader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                // Gson returns null for an empty body, so callers see null here as well.
                return gson.fromJson(reader, type);
            }
        } catch (Exception e) {
            // Network errors, 10 s timeouts and malformed JSON all end here as null with one log
            // line.
            Logger.msg(action + " 请求失败: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
