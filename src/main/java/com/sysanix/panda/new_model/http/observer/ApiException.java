/*
 * Carries a server error code beside its message, so that HttpObserver.onError can pass the code
 * on to onFailure. parseErrorCode turns a numeric code into a localized string resource.
 */
package com.sysanix.panda.new_model.http.observer;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.UIUtil;

/**
 * Extends Throwable rather than Exception, so a catch (Exception e) block does not catch it.
 */
public class ApiException extends Throwable {

    /**
     * Kept as a String because onFailure codes also include the client-side values -1, -2 and -3
     * set in HttpObserver.
     */
    private String mErrorCode;

    public ApiException(String errorCode, String errorMsg) {
        super(errorMsg);
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * Only the listed codes have a string. Any other value, 0 included, returns an empty string.
     */
    public static String parseErrorCode(int errorCode) {
        String err = "";
        switch (errorCode) {
            case 101:
                err = UIUtil.getString(R.string.exception101);
                break;
            case 102:
                err = UIUtil.getString(R.string.exception102);
                break;
            case 103:
                err = UIUtil.getString(R.string.exception103);
                break;
            case 104:
                err = UIUtil.getString(R.string.exception104);
                break;
            case 105:
                err = UIUtil.getString(R.string.exception105);
                break;
            case 106:
                err = UIUtil.getString(R.string.exception106);
                break;
            case 201:
                err = UIUtil.getString(R.string.exception201);
                break;
            case 301:
                err = UIUtil.getString(R.string.exception301);
                break;
            case 401:
                err = UIUtil.getString(R.string.exception401);
                break;
            case 501:
                err = UIUtil.getString(R.string.exception501);
                break;
            case 502:
                err = UIUtil.getString(R.string.exception502);
                break;
            case 601:
                err = UIUtil.getString(R.string.exception601);
                break;
            case 602:
                err = UIUtil.getString(R.string.exception602);
                break;
            case 603:
                err = UIUtil.getString(R.string.exception603);
                break;
            case 604:
                err = UIUtil.getString(R.string.exception604);
                break;
        }
        return err;
    }
}
