/*
 * Wraps the /Project endpoint and picks the operation by _Type: 1 lists a user's projects, 2
 * fetches one project, 3 deletes, 4 creates, 5 updates, and 6 lists projects the user has but a
 * friend lacks. Each method builds a JSON body, signs it with getUrl and posts it, and the reply
 * goes to the handler.
 */
package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.utils.HttpUtil;

public class ApiProject extends ApiBase {

  public static String mPath = "/Project";

  /**
   * Project表 1 根据UserNo[R]返回该用户项目list列表
   * @param userNo UserNo
   * @param httpHandler 返回值
   */
  public void getProjsByUserNo(int userNo, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 1);
    jsonObject.put("UserNo", userNo);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * 2 根据No[R]返回该用户项目
   * @param userNo UserNo
   * @param projNo ProjNo
   * @param httpHandler 返回值
   */
  public void getProjByProjNo(Integer userNo, int projNo, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 2);
    jsonObject.put("No", projNo);
    // userNo is boxed; under fastjson's default, a null is left out of the serialized body while
    // No is still sent.
    jsonObject.put("UserNo", userNo);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * 3 根据No[D]删除该项目记录
   * @param No projNo
   * @param httpHandler 返回值
   */
  public void deleteProj(int No, HttpHandler httpHandler) {
    // Only the project number is sent; no user number goes in this body.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 3);
    jsonObject.put("No", No);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * 4 创建项目
   * @param name 项目名称
   * @param address 项目地址
   * @param manageEnterprise 管理企业
   * @param description 备注
   * @param beginDate 开始日期
   * @param endDate 结束日期
   * @param createTime 创建时间
   * @param createUserNo 创建用户编号
   * @param httpHandler 返回值
   */
  public void createProj(String name, String address, String manageEnterprise, String description, String beginDate, String endDate, String createTime, int createUserNo,
      HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 4);
    jsonObject.put("Name", name);
    jsonObject.put("Address", address);
    jsonObject.put("ManageEnterprise", manageEnterprise);
    // The description argument is sent under the Remark key, not Description.
    jsonObject.put("Remark", description);
    jsonObject.put("BeginDate", beginDate);
    jsonObject.put("EndDate", endDate);
    jsonObject.put("CreateTime", createTime);
    jsonObject.put("CreateUserNo", createUserNo);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * Sends the create fields plus No. The ConstructEnterprise argument fills the ManageEnterprise
   * key and stateDate fills BeginDate, so the body keeps the same key set as createProj.
   */
  public void updProj(int Id, String name, String address, String ConstructEnterprise, String description, String stateDate, String endDate, String createTime, int createUserNo,
      HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 5);
    jsonObject.put("No", Id);
    jsonObject.put("Name", name);
    jsonObject.put("Address", address);
    jsonObject.put("ManageEnterprise", ConstructEnterprise);
    jsonObject.put("Remark", description);
    jsonObject.put("BeginDate", stateDate);
    jsonObject.put("EndDate", endDate);
    jsonObject.put("CreateTime", createTime);
    jsonObject.put("CreateUserNo", createUserNo);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * 根据UserNo[R]和FriendNo[R]返回用户拥有的但好友没有的项目
   * @param Id UserNo
   * @param friendNo FriendNo
   * @param httpHandler 返回值
   */
  public void getProjsFriendNotExit(int Id, int friendNo, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 6);
    // Id is the user's own number and is sent as UserNo; friendNo is the other user whose projects
    // are compared.
    jsonObject.put("UserNo", Id);
    jsonObject.put("FriendNo", friendNo);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }
}
