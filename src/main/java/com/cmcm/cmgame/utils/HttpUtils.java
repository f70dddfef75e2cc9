package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.common.log.Logger;
import com.cmcm.cmgame.user.UserManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

/**
 * 游戏服务端请求：同步执行，调用方自己放到工作线程。
 */
public class HttpUtils {

    private static final String TAG = "gamesdk_http";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by all calls. Connecting gives up after 5 s and reading after 10 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * POST body（JSON）；返回解析后的对象，请求或解析失败返回 null。
     */
    public static <T> T post(String url, Map<String, String> headers, Map<String, String> params, String body, Class<T> type) {
        // Blocks the calling thread until the response arrives or a timeout hits.
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, body));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        try {
            // string() reads and closes the body. Any failure, including a non-2xx status, gives
            // null. An empty body also makes fromJson return null.
            String text = execute(request.build()).string();
            return new Gson().fromJson(text, type);
        } catch (Exception e) {
            Logger.info(TAG, "post " + url + " failed: " + e);
            return null;
        }
    }

    public static byte[] getBytes(String url) {
        try {
            // bytes() reads and closes the body. Any failure gives null.
            return execute(new Request.Builder().url(url).build()).bytes();
        } catch (Exception e) {
            Logger.info(TAG, "get " + url + " failed: " + e);
            return null;
        }
    }

    private static ResponseBody execute(Request request) throws Exception {
        Response response = CLIENT.newCall(request).execute();
        // Closing here releases the response, since the caller never receives the body on failure.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new Exception("http " + response.code());
        }
        return response.body();
    }

    /** 请求头带上 uid 和对 body 的签名 */
    public static Map<String, String> createRequestHeaders(String body) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Cmgame-Uid", String.valueOf(UserManager.getInstance().getUid()));
        // The signature is the MD5 hex of the body's UTF-8 bytes, so exactly this string must be
        // sent as the body.
        headers.put("X-Cmgame-Sign", ByteString.encodeUtf8(body).md5().hex());
        return headers;
    }
}
