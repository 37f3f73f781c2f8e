/*
 * Runs on the request side and reads the same type header as ReqResWrapperInterceptor, so a tagged
 * request such as banner or login's counterpart with a type is never signed.
 */
package com.sysanix.panda.new_model.http.interceptor;

import android.text.TextUtils;

import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.common.EncryptionUtil;
import com.sysanix.panda.common.PandaApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 没有"type"请求头的请求在url后追加签名参数Sign；
 * banner请求改写到静态地址
 */
public class UpdateUrlInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String resUrl = request.url().toString();

        final String type = request.header("type");
        if (TextUtils.isEmpty(type)) {  //添加签名
            String requestBodyStr = getRequestDetail(request);

            // The signature is computed over the URL with CommonData.OUTSIDE removed plus the
            // request body text, and is passed to EncryptionUtil with the application context.
            String encode = resUrl.replace(CommonData.OUTSIDE, "");
            String token = EncryptionUtil.encryptionToken(PandaApplication.mContext, encode, requestBodyStr);

            resUrl = resUrl + "?Sign=" + token;
            request = request.newBuilder().url(resUrl).build();
        } else { //改写请求地址
            // Any other type value goes out with its URL unchanged and unsigned.
            switch (type) {
                case "banner":
                    resUrl = CommonData.BANNER_URL;
                    request = request.newBuilder().url(resUrl).build();
                    break;
            }
        }

        return chain.proceed(request);
    }
}
