/*
 * Carries out four kinds of update and reports each through its own callback pair on one shared
 * listener. User info and contact remarks go to the app's own API, and their raw response is
 * passed on. Group name and description go through the chat SDK's group manager, and both outcomes
 * are routed through UIUtil.runOnUIThread before reaching the listener. A project update copies
 * the current project from LocalManager, replaces one field, resends the whole record, and checks
 * the Result code in the response.
 */
package com.sysanix.panda.app.user.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiContactRemark;
import com.sysanix.panda.api.resources.ApiProject;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.user.model.UpdUserInfoModel;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.type.UpdInfoType;
import com.sysanix.panda.utils.UIUtil;

public class UpdUserInfoModelImpl implements UpdUserInfoModel {

    /**
     * The three API clients are built once in the constructor and shared by every call on this
     * instance.
     */
    private ApiUser apiUser;
    private ApiProject apiProject;
    private ApiContactRemark apiContactRemark;

    public UpdUserInfoModelImpl() {
        apiUser = new ApiUser();
        apiProject = new ApiProject();
        apiContactRemark = new ApiContactRemark();
    }

    @Override
    public void updUserInfo(Object value, UpdInfoType updInfoType, final OnUpdInfoListener listener) {
        // The value is passed on as given, so its type must suit the chosen update type.
        apiUser.updUserInfo(updInfoType, value, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                listener.onUpdSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUpdError(e.getMessage());
            }

            @Override
            public void onError(String message) {
                listener.onUpdError(message);
            }
        });
    }

    @Override
    public void updContactRemark(int contactId, String remark, UpdInfoType updInfoType, final OnUpdInfoListener onUpdInfoListener) {
        // Only the contact id and remark are sent; the update type plays no part in this request.
        apiContactRemark.setContactRemark(contactId, remark, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                onUpdInfoListener.onUpdSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                onUpdInfoListener.onUpdError(e.getMessage());
            }

            @Override
            public void onError(String message) {
                onUpdInfoListener.onUpdError(message);
            }
        });
    }

    @Override
    public void updGroupName(String groupId, String name, final OnUpdInfoListener onUpdGroupInfoListener) {
        // The SDK reports through EMCallBack, and each outcome is posted with UIUtil.runOnUIThread
        // so the listener runs there.
        EMClient.getInstance().groupManager().asyncChangeGroupName(groupId, name, new EMCallBack() {
            @Override
            public void onSuccess() {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onUpdGroupInfoListener.onUpdGroupInfoSuccess();
                    }
                });
            }

            @Override
            public void onError(final int i, final String s) {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onUpdGroupInfoListener.onUpdGroupInfoError(i, s);
                    }
                });
            }

            // Progress reports are ignored; only the final outcome reaches the listener.
            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Follows the same pattern as the group name change, using the shared group callbacks.
     */
    @Override
    public void updGroupDescribe(String groupId, String describe, final OnUpdInfoListener onUpdGroupInfoListener) {
        EMClient.getInstance().groupManager().asyncChangeGroupDescription(groupId, describe, new EMCallBack() {
            @Override
            public void onSuccess() {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onUpdGroupInfoListener.onUpdGroupInfoSuccess();
                    }
                });
            }

            @Override
            public void onError(final int i, final String s) {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onUpdGroupInfoListener.onUpdGroupInfoError(i, s);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    public void updProjInfo(int projId, String value, UpdInfoType updInfoType, final OnUpdInfoListener onUpdInfoListener) {

        // Starts from the current project's name and enterprise so that only the field named by
        // the update type changes. For example, TYPE_PROJECT_NAME with "A" sends the name "A" and
        // leaves the enterprise as it was.
        String name = LocalManager.getInstance().getCurrProject().Name;
        String manageEnt = LocalManager.getInstance().getCurrProject().ManageEnterprise;

        if (updInfoType == UpdInfoType.TYPE_PROJECT_NAME) {
            name = value;
        } else if(updInfoType == UpdInfoType.TYPE_PROJECT_ENTERPRISE) {
            manageEnt = value;
        }

        // Every other project field is resent unchanged, because the request carries the whole
        // record.
        ProjectBean projectBean = LocalManager.getInstance().getCurrProject();

        apiProject.updProj(projId, name, projectBean.Address, manageEnt,
                projectBean.Remark, projectBean.BeginDate, projectBean.EndDate,
                projectBean.CreateTime, projectBean.CreateUserNo, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                // A Result of 0 means success. Any other code becomes an error text of the form
                // "result = code", a newline, and the message ApiException.parseCode gives for
                // that code.
                int code = JSONObject.parseObject(result).getInteger("Result");

                if (code == 0) {
                    onUpdInfoListener.onUpdProjInfoSuccess();
                } else {
                    onUpdInfoListener.onUpdProjInfoError("result = " + code + "\n" + ApiException.parseCode(code));
                }
            }

            @Override
            public void onFaild(Exception e) {
                onUpdInfoListener.onUpdProjInfoError(e.getMessage());
            }

            @Override
            public void onError(String message) {
                onUpdInfoListener.onUpdProjInfoError(message);
            }
        });
    }

    @Override
    public void updProjInfo(Object value, UpdInfoType updInfoType, OnUpdInfoListener onUpdInfoListener) {

    }
}
