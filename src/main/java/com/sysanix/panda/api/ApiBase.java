/*
 * Base for the request classes. It builds a signed request URL by adding a Sign query parameter,
 * worked out from the path and the JSON body, to the server address. It also wraps the password
 * hashing helper.
 */
package com.sysanix.panda.api;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.common.EncryptionUtil;
import com.sysanix.panda.common.PandaApplication;

public class ApiBase {
  public ApiBase() {
    super();
  }

  public String getUrl(JSONObject jsonObject, String path) {
    String requestBody = jsonObject.toJSONString();
    // The signature covers this serialized body, so the object must not change before the caller
    // posts it.
    return CommonData.OUTSIDE + path + "?Sign=" + EncryptionUtil.encryptionToken(PandaApplication.mContext, path, requestBody);
  }

  /**
   * 使用MD5对数据进行加密
   * 
   * @param text
   *          要加密的数据
   * @return 加密好的数据
   */
  public static String stringByMD5(String text) {
    String result = "";
    // A null text gives an empty string, and the encryption helper is not called.
    if (text != null) {
      result = EncryptionUtil.encryptionPassword(PandaApplication.mContext, text);
    }
    return result;
  }
}
