/*
 * Holds a server reply's numeric Result and its payload; the reply counts as a success only when
 * Result is present and equals 0.
 */
package com.sysanix.panda.new_model.http.result;

public class HttpResult<T> implements IHttpResult<T> {
    public Integer Result;
    public T Data;

    @Override
    public boolean isSuccess() {
        return Result != null && Result == 0;
    }

    @Override
    public T getData() {
        return Data;
    }
}
