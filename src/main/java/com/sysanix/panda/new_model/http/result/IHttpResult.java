/*
 * Contract for a server reply that reports whether it succeeded and exposes its typed payload.
 */
package com.sysanix.panda.new_model.http.result;

public interface IHttpResult<T> {

    boolean isSuccess();

    T getData();
}
