/*
 * Builds one shared Retrofit on first use. It runs over an OkHttp client with 20-second connect,
 * read and write timeouts, and uses Gson conversion and RxJava2 call adapters, so service
 * interfaces can return Observables.
 */
package com.sysanix.panda.new_model.http;

import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.new_model.http.interceptor.ReqResWrapperInterceptor;
import com.sysanix.panda.new_model.http.interceptor.UpdateUrlInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 全局 Retrofit：基础地址 CommonData.BASE_URL，先签名/改写地址（UpdateUrlInterceptor），再预处理返回（ReqResWrapperInterceptor）
 */
public class RetrofitManager {
    private static volatile RetrofitManager mInstance;
    private final Retrofit mRetrofit;

    private RetrofitManager() {
        // Application interceptors run in the order added: UpdateUrlInterceptor sees each request
        // first and each response last, after ReqResWrapperInterceptor has handled it.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new UpdateUrlInterceptor())
                .addInterceptor(new ReqResWrapperInterceptor())
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(CommonData.BASE_URL + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        if (mInstance == null) {
            // Double-checked locking with a volatile field, so the client and Retrofit are built
            // once.
            synchronized (RetrofitManager.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitManager();
                }
            }
        }
        return mInstance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
