/*
 * Exception for API failures whose message is either passed in directly or looked up from a
 * numeric error code. The int constructor sends the code through parseCode before calling the
 * superclass, so the stored message is always the resolved text and never the raw number.
 */
package com.sysanix.panda.common;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.UIUtil;

/**
 * 功能：API异常基类
 */

public class ApiException extends Exception {
    private static final long serialVersionUID = 5457380599288851765L;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int code) {
        super(parseCode(code));
    }

    /**
     * Maps each listed code to the string resource whose name is exception followed by that code,
     * read through UIUtil.getString. Any code not in the switch falls through and returns the
     * initial empty string. For example, new ApiException(201) carries the text of
     * R.string.exception201, while new ApiException(999) carries an empty message rather than
     * null.
     */
    public static String parseCode(int code) {
        String str = "";
        switch (code) {
            case 101:
                str = UIUtil.getString(R.string.exception101);
                break;
            case 102:
                str = UIUtil.getString(R.string.exception102);
                break;
            case 103:
                str = UIUtil.getString(R.string.exception103);
                break;
            case 104:
                str = UIUtil.getString(R.string.exception104);
                break;
            case 105:
                str = UIUtil.getString(R.string.exception105);
                break;
            case 106:
                str = UIUtil.getString(R.string.exception106);
                break;
            case 201:
                str = UIUtil.getString(R.string.exception201);
                break;
            case 301:
                str = UIUtil.getString(R.string.exception301);
                break;
            case 401:
                str = UIUtil.getString(R.string.exception401);
                break;
            case 501:
                str = UIUtil.getString(R.string.exception501);
                break;
            case 502:
                str = UIUtil.getString(R.string.exception502);
                break;
            case 601:
                str = UIUtil.getString(R.string.exception601);
                break;
            case 602:
                str = UIUtil.getString(R.string.exception602);
                break;
            case 603:
                str = UIUtil.getString(R.string.exception603);
                break;
            case 604:
                str = UIUtil.getString(R.string.exception604);
                break;
        }
        return str;
    }
}
