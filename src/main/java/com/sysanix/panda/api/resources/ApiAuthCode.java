/*
 * Asks for an SMS auth code for a mobile number by posting a type-1 JSON body to the signed /Sms
 * URL, with the result going to the given handler.
 */
package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.utils.HttpUtil;

public class ApiAuthCode extends ApiBase {

  public static String mPath = "/Sms";

  public void getSmsAuthCode(String mobile, HttpHandler httpHandler) {
    JSONObject param = new JSONObject();
    param.put("_Type", 1);
    param.put("Mobile", mobile);
    HttpUtil.postData(getUrl(param, mPath), param.toJSONString(), httpHandler);
  }
}
