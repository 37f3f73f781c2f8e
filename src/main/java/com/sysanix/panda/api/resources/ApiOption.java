/*
 * Posts feedback text for the logged-in user to the /Advice endpoint as a type-1 signed request.
 */
package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.HttpUtil;

public class ApiOption extends ApiBase {

  public static String mPath = "/Advice";

  /**
   * 根据UserNo[X]发送意见
   * @param  content  Content 意见
   * @param  httpHandler  返回值
   */
  public void sendOptions(String content, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 1);
    // The user number comes from LocalManager, so a user bean must be present before calling.
    jsonObject.put("UserNo", LocalManager.getInstance().getUserBean().No);
    jsonObject.put("Content", content);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }
}
