/*
 * Runs after the network call returns and edits only responses. Login responses are cached first;
 * then, when the request has a type header, a banner response gets a new body. Untagged responses
 * and any failure pass through unchanged.
 */
package com.sysanix.panda.new_model.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.bean.BannerBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 返回数据预处理：
 * 用Request Header "type" 区分接口，banner接口的返回包装成 {"Result":0,"Data":[]} 格式；
 * 登录接口的返回缓存到本地。处理出错时返回原始response
 */
public class ReqResWrapperInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        Response response = chain.proceed(request);

        // Login caching runs before the type check, since the login request has no type header and
        // would otherwise return early.
        parseResponse(request, response);

        final String type = request.header("type");
        if (TextUtils.isEmpty(type)) {
            return response;
        }

        ResponseBody body;
        try {
            // Non-2xx responses are left as they are, so Retrofit raises HttpException and
            // HttpObserver reports code -3.
            if (response.isSuccessful()) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("Result", 0); // Result表示服务器执行结果，和http状态码不一样
                switch (type) {
                    case "banner":
                        // The banner address returns a bare JSON array, such as [{..},{..}]. It is
                        // placed as Data beside Result 0 so it parses as
                        // HttpResult<List<BannerBean>>.
                        List<BannerBean> bannerBeanList = JSONArray.parseArray(getResponseDetail(response), BannerBean.class);
                        resultMap.put("Data", bannerBeanList);

                        // The parsed list is also saved locally as re-serialized JSON.
                        LocalManager.getInstance().storeBanner(JSONObject.toJSONString(bannerBeanList));

                        body = ResponseBody.create(response.body().contentType(), JSONObject.toJSONString(resultMap));
                        return response.newBuilder().body(body).build();
                    case "project":
                        JSONObject object = JSONObject.parseObject(getResponseDetail(response));
                        object.getInteger("Result").intValue();
                        break;
                }
            }
        } catch (Exception e) {
            // Any parse error, such as a body that is not a JSON array, returns the original
            // response.
            return response;
        }

        return response;
    }

    private void parseResponse(Request request, Response response) {
        if (!TextUtils.isEmpty(request.header("login"))) {
            doLoginCache(response);
        }
    }

    /**
     * 将登录信息缓存到本地
     *
     * @param response
     */
    private void doLoginCache(Response response) {
        String responseStr = getResponseDetail(response);
        Log.d("TAG", "---->" + responseStr);

        try {
            JSONObject jsonObject = JSONObject.parseObject(responseStr);
            // If Result is missing, unboxing the Integer throws, the empty catch swallows it, and
            // nothing is cached.
            int resultCode = jsonObject.getInteger("Result");
            if (resultCode == 0) {
                // Only the Data object is stored, and only when Result is 0.
                String userinfo = jsonObject.getJSONObject("Data").toString();
                LogUtil.d("---->" + userinfo);
                LocalManager.getInstance().storeUserBean(userinfo);
            }
        } catch (Exception e) {

        }
    }
}
