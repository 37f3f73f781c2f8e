/*
 * Supplies one transformer that moves a Retrofit HttpResult stream onto worker threads, unwraps
 * it, and delivers the result on the Android main thread.
 */
package com.sysanix.panda.new_model.http.observer;

import com.sysanix.panda.new_model.http.result.HttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求的线程切换与结果拆包
 */
public final class RxHelper {

    private RxHelper() {
    }

    /**
     * io 线程请求、主线程回调；Result 为 0 时发出 Data（Data 为空时发出一个 Object，由 HttpObserver 换成空实例），
     * 否则以 ApiException(Result, 错误说明) 结束
     */
    public static <T> ObservableTransformer<HttpResult<T>, T> transformer() {
        return new ObservableTransformer<HttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
                // subscribeOn puts both the request and the unwrapping flatMap on an io thread;
                // only what follows observeOn reaches the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .flatMap(new Function<HttpResult<T>, ObservableSource<T>>() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public ObservableSource<T> apply(HttpResult<T> result) {
                                if (result.isSuccess()) {
                                    // Observable.just cannot carry null, hence the placeholder
                                    // object.
                                    return Observable.just(result.getData() == null ? (T) new Object() : result.getData());
                                }
                                // A missing Result becomes -1, so the ApiException message then
                                // comes from parseErrorCode(-1).
                                int code = result.Result == null ? -1 : result.Result;
                                return Observable.error(new ApiException(String.valueOf(code), ApiException.parseErrorCode(code)));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
