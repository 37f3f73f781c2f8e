/*
 * Wraps the /File endpoint, where _Type picks the operation: 1 file info, 2 download, 3 create, 4
 * upload, 5 save file info, and 6 to 8 image-library count, list and delete. Each method builds a
 * JSON body, signs it through getUrl and posts it, and the reply goes to the handler.
 */
package com.sysanix.panda.api.resources;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.utils.HttpUtil;

public class ApiFile extends ApiBase {
  public static String mPath = "/File";

  public void getFileInfo(int no, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 1);
    jsonObject.put("No", no);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * Offset is fixed at 0, so one call asks for the first length bytes of the file.
   */
  public void downloadFile(String path, int length, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 2);
    jsonObject.put("Path", path);
    jsonObject.put("Offset", 0);
    jsonObject.put("Length", length);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * The extension is always sent as .png, whatever the content; size is passed on as given.
   */
  public void createFile(int size, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 3);
    jsonObject.put("Size", size);
    jsonObject.put("Extension", ".png");
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  public void uploadFile(String path, byte[] content, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 4);
    jsonObject.put("Path", path);
    jsonObject.put("Offset", 0);
    // Base64 without line breaks keeps the bytes in one JSON string; with offset fixed at 0, the
    // whole content goes in one request.
    jsonObject.put("Content", (Base64.encodeToString(content, Base64.NO_WRAP)));
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * userNo is boxed, so a null is left out of the serialized body under fastjson's default of
   * skipping null fields.
   */
  public void saveFileInfo(String path, String originalFileName, Integer userNo, boolean createThumbnail, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 5);
    jsonObject.put("Path", path);
    jsonObject.put("OriginalFileName", originalFileName);
    jsonObject.put("UserNo", userNo);
    jsonObject.put("CreateThumbnail", createThumbnail);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * 根据UserNo[X]返回该用户的图片库文件数量
   * @param  userNo  UserNo 用户编号
   * @param  httpHandler  返回值
   */
  public void getImageLibCount(int userNo, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 6);
    jsonObject.put("UserNo", userNo);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * 根据UserNo[X]返回该用户的图片库文件列表
   * @param  userNo  UserNo 用户编号
   * @param  httpHandler  返回值
   */
  public void getImageLibContent(int userNo, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 7);
    jsonObject.put("UserNo", userNo);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  /**
   * 根据No[X]删除该文件记录
   * @param  No  No 主键
   * @param  httpHandler  返回值
   */
  public void deleteImageLibContent(int No, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 8);
    jsonObject.put("No", No);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }
}
