/*
 * Backs the new-report screen. It loads a project's members as candidate receivers, uploads images
 * through the inherited BaseUploadImageModel helper, and creates, updates, publishes or deletes a
 * report on the server. All server calls are asynchronous and share one reply rule: a
 * fastjson-parsed Result of zero goes to the success callback, and anything else becomes a "result
 * = code" message on the matching error callback. addReport and updReport first turn the selected
 * receivers into a list of user numbers, so only integers reach the API.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiProjectUser;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.work.model.CreateReportModel;
import com.sysanix.panda.base.BaseUploadImageModel;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 【新建报告】activity对应的Model层实现类
 *
 */
public class CreateReportModelImpl extends BaseUploadImageModel implements CreateReportModel {

    private ApiProjectUser apiProjectUser = new ApiProjectUser();
    private ApiReport apiReport = new ApiReport();
    private ApiUser apiUser = new ApiUser();

    @Override
    public void getAllProjMembers(int projNo, int userNo, final OnCreateReportListener listener) {
        // Both the project number and the requesting user's number are sent; the member list comes
        // back as raw Data JSON text for the listener to parse.
        apiUser.getUserInfosByProjNo(projNo, userNo, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                // A reply without a Result key unboxes null into int and throws
                // NullPointerException inside this callback instead of reaching the error
                // listener.
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onGetAllProjMemberSuccess(respont.getString("Data"));
                } else {
                    // 失败
                    listener.onGetAllProjMemberError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                // Network exceptions and server error strings both end at onGetAllProjMemberError,
                // so the screen cannot tell them apart by callback.
                listener.onGetAllProjMemberError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.onGetAllProjMemberError(e);
            }
        });
    }

    @Override
    public void uplodImage(String fileName, int idUser, byte[] image, OnUplodImageListener listener) {
        // A null image number is passed here, whereas the image library model passes its own
        // imageNo to the same helper.
        createImageFileInServer(null, fileName, idUser, image, listener);
    }

    @Override
    public void addReport(String title, String content, List<Integer> listPhotosNo, int projNo, int type,
                          UserBean author, ArrayList<SortBean> receiverList, final OnCreateReportListener listener) {
        // Every element must actually be a UserBean, since the cast throws ClassCastException for
        // any other SortBean; an empty list sends an empty receiver list. Example: receivers with
        // No 7 and 12 become [7, 12], in list order.
        List<Integer> receivers = new ArrayList<>();
        for (int i = 0; i < receiverList.size(); i++) {
            receivers.add(((UserBean) receiverList.get(i)).No);
        }
        // Only author.No is sent, so author must be non-null; the reply's Data integer is passed
        // to onAddReportSuccess.
        apiReport.createReport(title, content, listPhotosNo, projNo, type, author.No, receivers, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onAddReportSuccess(respont.getInteger("Data"));
                } else {
                    // 失败
                    listener.onAddReportError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onAddReportError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.onAddReportError(e);
            }
        });
    }

    @Override
    public void updReport(int reportNo, String title, String content, List<Integer> listPhotosNo, UserBean author,
                          ArrayList<SortBean> receiverList, final OnCreateReportListener listener) {
        // Uses the same receiver conversion as addReport; the update carries no project or type,
        // only the report number and the new contents.
        List<Integer> receivers = new ArrayList<>();
        for (int i = 0; i < receiverList.size(); i++) {
            receivers.add(((UserBean) receiverList.get(i)).No);
        }
        apiReport.updReport(reportNo, title, content, listPhotosNo, author.No, receivers, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onUpdReportSuccess();
                } else {
                    // 失败
                    listener.onUpdReportError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUpdReportError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.onUpdReportError(e);
            }
        });
    }

    @Override
    public void publishReport(int reportNo, final OnCreateReportListener listener) {
        // Publishing sends only the report number; the title, content and receivers travel only in
        // addReport or updReport.
        apiReport.presentReport(reportNo, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onPublishSuccess();
                } else {
                    // 失败
                    listener.onPublishError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onPublishError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.onPublishError(e);
            }
        });
    }

    @Override
    public void deleteReport(int reportNo, final OnCreateReportListener listener) {
        // Deletion is identified by report number alone, and success is reported without reading
        // Data.
        apiReport.deleteReport(reportNo, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onDeleteReportSuccess();
                } else {
                    // 失败
                    listener.onDeleteReportError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onDeleteReportError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.onDeleteReportError(e);
            }
        });
    }
}
