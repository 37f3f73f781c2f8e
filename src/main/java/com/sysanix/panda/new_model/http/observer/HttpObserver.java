package com.sysanix.panda.new_model.http.observer;

import java.lang.reflect.Type;

import retrofit2.HttpException;

public abstract class HttpObserver<T> extends BaseObserver<T> {

    @Override
    public void onNext(T t) {
        try {
            // A null or bare Object payload, such as the data of HttpResult<Object>, is replaced
            // by a new instance of the subclass's first type argument. That type needs an
            // accessible no-arg constructor.
            if (t == null || (t.getClass().getName().equals(Object.class.getName()))) {
                // 没有数据时用泛型类型创建一个空实例
                Type[] types = getSuperClassGenricTypeArray(getClass());
                Class<T> clz = (Class<T>) (types[0]);
                t = clz.newInstance();
                onSuccess(t);
            } else {
                onSuccess(t);
            }
        } catch (ClassCastException e) {
            // Reached when the type argument is not a plain Class, for example List<X>, or when
            // onSuccess throws it. The failure is reported, and super.onNext is skipped.
            onFailure("-1", e);// 自定义错误码
            return;
        } catch (Exception e) {
            onFailure("-1", e);// 自定义错误码
            return;
        }
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // The server code comes from ApiException. "-3" means an HTTP error status and "-2" means
        // any other failure.
        String errCode = "";
        if (e instanceof ApiException) {
            errCode = ((ApiException) e).getErrorCode();
        } else if (e instanceof HttpException) {
            errCode = "-3";
        } else {
            errCode = "-2";
        }
        onFailure(errCode, e);
        super.onError(e);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart() {

    }

}
