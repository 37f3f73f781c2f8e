/*
 * Gives interceptors the body text of a request or response. The text is decoded with the charset
 * named in the content type, or with UTF-8 by default, and "" is returned on failure.
 */
package com.sysanix.panda.new_model.http.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 拦截器基类：读取请求体/响应体文本（不消耗响应体，后续仍可读取）
 */
public abstract class BaseInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 请求体文本，没有请求体时为 ""
     */
    protected String getRequestDetail(Request request) {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            // Writes into a fresh buffer, so the request's own body is left intact to be sent.
            body.writeTo(buffer);
            return buffer.readString(charset(body.contentType()));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 响应体文本，读取失败时为 ""
     */
    protected String getResponseDetail(Response response) {
        if (response.body() == null) {
            return "";
        }
        try {
            BufferedSource source = response.body().source();
            // Buffers the whole body and then reads a clone, so the response source keeps its
            // bytes for the next reader.
            source.request(Long.MAX_VALUE);
            return source.getBuffer().clone().readString(charset(response.body().contentType()));
        } catch (IOException e) {
            return "";
        }
    }

    private static Charset charset(MediaType type) {
        // A content type with no charset, or no content type at all, falls back to UTF-8.
        Charset charset = type == null ? null : type.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }
}
