package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.utils.HttpUtil;

import java.util.List;

public class ApiNotice extends ApiBase {

  public static String mPath = "/Announcement";

  /**
   * 根据ProjectNo[X]获取该项目下的公告数量
   * @param  projectNo ProjectNo 项目编号
   * @param  httpHandler 返回值
   */
  public void getNoticeCount(int projectNo, HttpHandler httpHandler) {
    JSONObject param = new JSONObject();
    param.put("_Type", 1);
    param.put("ProjectNo", projectNo);
    HttpUtil.postData(getUrl(param, mPath), param.toJSONString(), httpHandler);
  }

  /**
   * 根据ProjectNo[X]获取该项目下的公告列表
   * @param  projectNo ProjectNo 项目编号
   * @param  pageIndex PageIndex 页码
   * @param  pageSize  PageSize 页尺寸
   * @param  httpHandler 返回值
   */
  public void getNoticeList(int projectNo, int pageIndex, int pageSize, HttpHandler httpHandler) {
    JSONObject param = new JSONObject();
    param.put("_Type", 2);
    param.put("ProjectNo", projectNo);
    param.put("PageIndex", pageIndex);
    param.put("PageSize", pageSize);
    HttpUtil.postData(getUrl(param, mPath), param.toJSONString(), httpHandler);
  }

  /**
   * 根据No[X]获取该公告
   * @param  No No    主键
   * @param  httpHandler 返回值
   */
  public void getNotice(int No, HttpHandler httpHandler) {
    JSONObject param = new JSONObject();
    param.put("_Type", 3);
    param.put("No", No);
    HttpUtil.postData(getUrl(param, mPath), param.toJSONString(), httpHandler);
  }

  /**
   * [C]创建公告
   * @param  title       Title    标题
   * @param  content     Content  内容
   * @param  photoNos    PhotoNo0 PhotoNo1    PhotoNo2    PhotoNo3 图片
   * @param  projectNo   ProjectNo   项目编号
   * @param  publishUserNo PublishUserNo   发布用户编号
   * @param  publishTime PublishTime 发布时间
   * @param  viewCount   ViewCount   浏览次数
   * @param  httpHandler 返回值
   */
  public void createNotice(String title, String content, List<Integer> photoNos, int projectNo, int publishUserNo, String publishTime, int viewCount,
      HttpHandler httpHandler) {
    JSONObject param = new JSONObject();
    param.put("_Type", 4);
    param.put("Title", title);
    param.put("Content", content);
    param.put("PhotoNo0", getPhotoNo(photoNos, 0));
    param.put("PhotoNo1", getPhotoNo(photoNos, 1));
    param.put("PhotoNo2", getPhotoNo(photoNos, 2));
    param.put("PhotoNo3", getPhotoNo(photoNos, 3));
    param.put("ProjectNo", projectNo);
    param.put("PublishUserNo", publishUserNo);
    param.put("PublishTime", publishTime);
    param.put("ViewCount", viewCount);
    HttpUtil.postData(getUrl(param, mPath), param.toJSONString(), httpHandler);
  }

  /**
   * [U]根据No[X]修改该公告
   * @param  No          No       主键
   * @param  title       Title    标题
   * @param  content     Content  内容
   * @param  photoNos    PhotoNo0 PhotoNo1    PhotoNo2    PhotoNo3 图片
   * @param  projectNo   ProjectNo   项目编号
   * @param  publishUserNo PublishUserNo   发布用户编号
   * @param  publishTime PublishTime 发布时间
   * @param  viewCount   ViewCount   浏览次数
   * @param  httpHandler 返回值
   */
  public void updNotice(int No, String title, String content, List<Integer> photoNos, int projectNo, int publishUserNo, String publishTime, int viewCount,
      HttpHandler httpHandler) {
    JSONObject param = new JSONObject();
    param.put("_Type", 5);
    param.put("No", No);
    param.put("Title", title);
    param.put("Content", content);
    param.put("PhotoNo0", getPhotoNo(photoNos, 0));
    param.put("PhotoNo1", getPhotoNo(photoNos, 1));
    param.put("PhotoNo2", getPhotoNo(photoNos, 2));
    param.put("PhotoNo3", getPhotoNo(photoNos, 3));
    param.put("ProjectNo", projectNo);
    param.put("PublishUserNo", publishUserNo);
    param.put("PublishTime", publishTime);
    param.put("ViewCount", viewCount);
    HttpUtil.postData(getUrl(param, mPath), param.toJSONString(), httpHandler);
  }

  /**
   * [D]根据No[X]删除该公告
   * @param  No          No 公告编号
   * @param  httpHandler 返回值
   */
  public void deleteNotice(int No, HttpHandler httpHandler) {
    JSONObject param = new JSONObject();
    param.put("_Type", 6);
    param.put("No", No);
    HttpUtil.postData(getUrl(param, mPath), param.toJSONString(), httpHandler);
  }

  /**
   * 根据No[X]添加该公告的阅读次数
   * @param  No 公告编号
   * @param  httpHandler 返回值
   */
  public void addViewCount(int No, HttpHandler httpHandler) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("_Type", 7);
    jsonObject.put("No", No);
    HttpUtil.postData(getUrl(jsonObject, mPath), jsonObject.toJSONString(), httpHandler);
  }

  private Integer getPhotoNo(List<Integer> photoNos, int index) {
    if (photoNos != null) {
      if (photoNos.size() - 1 >= index) {
        return photoNos.get(index);
      }
    }
    return null;
  }
}
