/*
 * Result callbacks for a request; HttpObserver calls onSuccess or onFailure.
 */
package com.sysanix.panda.new_model.http.observer;

public interface ICallback<T> {

    void onSuccess(T t);

    void onFailure(String code, Throwable e);

    void onStart();

    void onFinish();

}
