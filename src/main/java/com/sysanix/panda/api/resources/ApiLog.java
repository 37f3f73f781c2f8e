/*
 * Sends a message for a user to the /Log endpoint at one of six levels, coded as _Type 1 to 6 from
 * trace to fatal. Every method builds the same three-field body, signs it through getUrl and posts
 * it with the given handler.
 */
package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.utils.HttpUtil;

public class ApiLog extends ApiBase {

  public static String mPath = "/Log";

  /**
   * _Type 1; the level is carried only by this number, and the other fields are the same in every
   * method.
   */
  public void trace(int userNo, String message, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 1);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("Message", message);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * _Type 2; userNo and message are sent as given, with no check.
   */
  public void debug(int userNo, String message, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 2);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("Message", message);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * _Type 3.
   */
  public void info(int userNo, String message, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 3);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("Message", message);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * _Type 4.
   */
  public void warn(int userNo, String message, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 4);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("Message", message);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * _Type 5; changing these numbers changes how the server files every message sent through the
   * matching method.
   */
  public void error(int userNo, String message, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 5);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("Message", message);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * _Type 6, the highest code this class sends.
   */
  public void fatal(int userNo, String message, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 6);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("Message", message);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }
}
