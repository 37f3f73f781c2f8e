// Stand-in for the Hyphenate IM SDK: callback of an operation with a result.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
