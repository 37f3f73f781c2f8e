/*
 * Sets the current user's remark for a friend by posting a type-1 body to the signed /UserRemark
 * URL.
 */
package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.HttpUtil;

public class ApiContactRemark extends ApiBase {

  public static String mPath = "/UserRemark";

  public void setContactRemark(int FriendNo, String remark, HttpHandler httpHandler) {
    JSONObject param = new JSONObject();
    param.put("_Type", 1);
    // Reads the logged-in user's number from LocalManager, so a user bean must be present before
    // calling.
    param.put("OwnerNo", LocalManager.getInstance().getUserBean().No);
    param.put("FriendNo", FriendNo);
    param.put("Remark", remark);
    HttpUtil.postData(getUrl(param, mPath), param.toJSONString(), httpHandler);
  }

}
