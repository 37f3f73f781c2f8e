/*
 * Sends GET or JSON POST requests through one shared OkHttp client. Each stage is reported to an
 * HttpHandler as a message, so results arrive on that handler's thread rather than on OkHttp's
 * callback thread.
 */
package com.sysanix.panda.utils;

import com.sysanix.panda.api.HttpHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 旧接口层（api.resources）的网络请求：异步执行，结果以消息发给 HttpHandler
 * （1003 开始、1000 成功带响应文本、1004 请求失败带异常、1005 HTTP 错误带说明）
 */
public final class HttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    /**
     * One client for all calls, with 20 second connect, read and write timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    private HttpUtil() {
    }

    /**
     * POST 一个 JSON 请求体
     */
    public static void postData(String url, String json, HttpHandler handler) {
        execute(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), handler);
    }

    public static void getData(String url, HttpHandler handler) {
        execute(new Request.Builder().url(url).get().build(), handler);
    }

    private static void execute(Request request, final HttpHandler handler) {
        // Sent on the caller's thread before the call is queued, so the start message reaches the
        // handler ahead of any result.
        handler.sendEmptyMessage(1003);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.obtainMessage(1004, e).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        handler.obtainMessage(1000, response.body().string()).sendToTarget();
                    } else {
                        // A non-2xx status is not an exception here; a 404, for example, produces
                        // text like HTTP 404 Not Found.
                        handler.obtainMessage(1005, "HTTP " + response.code() + " " + response.message()).sendToTarget();
                    }
                } catch (IOException e) {
                    // Reading the body can still fail after the headers arrive, and that failure
                    // is reported like a network failure.
                    handler.obtainMessage(1004, e).sendToTarget();
                } finally {
                    // Closing in finally releases the connection on every branch.
                    response.close();
                }
            }
        });
    }
}
