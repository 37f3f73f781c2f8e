/*
 * Manages project membership through the /ProjectUser endpoint: _Type 1 checks membership, 2 adds,
 * 3 updates the admin flag, 4 removes, 5 adds many and 6 lists members. Most calls send one user
 * number and a project number; the bulk add sends a list instead. Each body is signed through
 * getUrl and posted to the handler.
 */
package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.utils.HttpUtil;

import java.util.List;

public class ApiProjectUser extends ApiBase {

  public static String mPath = "/ProjectUser";

  /**
   * 1 根据UserNo[R]ProjectNo[R]检查该项目中是否存在该用户
   * @param userNo UserNo
   * @param projectId ProjectNo
   * @param httpHandler 返回值
   */
  public void checkProjExistUser(int userNo, int projectId, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 1);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("ProjectNo", projectId);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * 2 根据UserNo[X]ProjectNo[X]IsAdmin[X]添加项目成员
   * @param userNo UserNo
   * @param projectId ProjectNo
   * @param isAdmin IsAdmin
   * @param httpHandler 返回值
   */
  public void addProjMember(int userNo, int projectId, boolean isAdmin, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 2);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("ProjectNo", projectId);
    // isAdmin is serialized as a JSON boolean, true or false.
    jsonObject.put("IsAdmin", isAdmin);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * 3 根据UserNo[U]ProjectNo[U]IsAdmin[U]修改项目成员
   * @param userNo UserNo
   * @param projectId ProjectNo
   * @param isAdmin IsAdmin
   * @param httpHandler 返回值
   */
  public void updProjMember(int userNo, int projectId, boolean isAdmin, HttpHandler httpHandler) {
    // The body matches addProjMember, with the same three keys; only _Type differs, so the server
    // can tell add from update only by that number.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 3);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("ProjectNo", projectId);
    jsonObject.put("IsAdmin", isAdmin);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * 4 根据UserNo[D]ProjectNo[D]删除项目成员
   * @param userNo UserNo
   * @param projectId ProjectNo
   * @param httpHandler 返回值
   */
  public void deleteProjMember(int userNo, int projectId, HttpHandler httpHandler) {
    // Removal needs only the user and project numbers; no admin flag is sent.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 4);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("ProjectNo", projectId);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  public void addProjMembers(List<Integer> userNos, int projectId, HttpHandler httpHandler) {
    // A null or empty list returns at once without a request, so the handler never gets a
    // callback.
    if (userNos == null || userNos.size() < 1)
      return;
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 5);
    // The list goes in as a JSON array; for example, users 3 and 7 serialize as "UserNos":[3,7].
    jsonObject.put("UserNos", userNos);
    jsonObject.put("ProjectNo", projectId);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * 6 根据UserNo[R]ProjectNo[R]获取该项目下成员列表
   * @param userNo UserNo
   * @param projectId ProjectNo
   * @param httpHandler 返回值
   */
  public void getProjMembers(int userNo, int projectId, HttpHandler httpHandler) {
    // Sends the same user and project pair as checkProjExistUser, with _Type 6.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 6);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("ProjectNo", projectId);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

}
