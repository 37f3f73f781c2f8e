/*
 * Base for request observers, plus a helper that reads a subclass's declared type argument through
 * reflection.
 */
package com.sysanix.panda.new_model.http.observer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调基类：订阅时 onStart，结束（完成或出错）时 onFinish；
 * 结果由子类在 onNext/onError 中转成 onSuccess/onFailure
 */
public abstract class BaseObserver<T> implements Observer<T>, ICallback<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // Rx delivers either onError or onComplete, not both, so onFinish runs once; a subclass
        // that overrides either must call super to keep it.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    /**
     * 取 clazz 直接父类的泛型实参，父类不带泛型时返回空数组
     */
    protected Type[] getSuperClassGenricTypeArray(Class<?> clazz) {
        Type type = clazz.getGenericSuperclass();
        // A subclass declared as extends BaseObserver<User> gets [User]; a raw or non-generic
        // direct parent gets an empty array.
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments();
        }
        return new Type[0];
    }
}
