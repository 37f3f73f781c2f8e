/*
 * Routes messages posted to this Handler by their what code: 1004 goes to onFaild, 1000 to
 * onSuccess, 1001 to onLoading, 1003 to onStart and 1005 to onError. Other codes are ignored.
 */
package com.sysanix.panda.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class HttpHandler extends Handler {
  public HttpHandler() {
    super();
  }

  public HttpHandler(Looper looper) {
    super(looper);
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    // 请求失败
    case 1004: {
      onFaild((Exception) msg.obj);
    }
      break;
    // 请求成功
    case 1000: {
      // Concatenation turns a null obj into the text "null".
      onSuccess("" + msg.obj);
    }
      break;
    // 加载中
    case 1001: {
      onLoading("" + msg.obj);
    }
      break;
    // 开始请求
    case 1003: {
      onStart();
    }
      break;
    // 操作失败
    case 1005: {
      onError((String) msg.obj);
    }
      break;
    default: {
      break;
    }
    }
  }

  public void onLoading(String total) {
  }

  public abstract void onFaild(Exception ex);

  public void onStart() {
  }

  public abstract void onSuccess(String result);

  public abstract void onError(String errMsg);
}
