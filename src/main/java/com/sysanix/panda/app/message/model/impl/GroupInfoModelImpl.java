/*
 * Implements group management by splitting the work between two back ends: the EMClient group
 * manager handles membership changes, and the app server handles member details and the report
 * linked to a group, through ApiUser and ApiReport. EMClient callbacks are re-posted through
 * UIUtil.runOnUIThread before the listener is called, while HttpHandler callbacks call the
 * listener directly. Server replies share one envelope: Result 0 means success with the payload in
 * Data, and any other code becomes an error string. Local contacts come from UserDao.
 */
package com.sysanix.panda.app.message.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.message.model.GroupInfoModel;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoModelImpl implements GroupInfoModel {

    private ApiUser apiUser = new ApiUser();
    private UserDao userDao = new UserDao();
    private ApiReport apiReport = new ApiReport();

    @Override
    public void loadGroupMembers(String groupId,
                                 final OnGroupInfoListener listener) {
        // Fetches a single page: an empty cursor starts from the beginning, and at most 200 member
        // names come back. The cursor in the result is not followed, so only that first page
        // reaches onGetMemberSuccess.
        EMClient.getInstance().groupManager()
                .asyncFetchGroupMembers(groupId, "", 200, new EMValueCallBack<EMCursorResult<String>>() {
                    @Override
                    public void onSuccess(final EMCursorResult<String> value) {
                        UIUtil.runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onGetMemberSuccess(value.getData());
                            }
                        });
                    }

                    @Override
                    public void onError(final int error, final String errorMsg) {
                        UIUtil.runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                // The SDK's error code and message pass through unchanged, so the
                                // listener sees the Hyphenate code itself.
                                listener.onGetMemberError(error, errorMsg);
                            }
                        });
                    }

                });

    }

    @Override
    public void getMembersInfo(List<String> easemobIds,
                               final OnGroupInfoListener listener) {
        // Sends the signed-in user's No together with the whole id list in one request, so
        // LocalManager must already hold a user bean. Replies are not re-posted through UIUtil.
        apiUser.getUserInfosByEasemobId(LocalManager.getInstance()
                .getUserBean().No, easemobIds, new HttpHandler() {

            @Override
            public void onError(String error) {
                // Server-side errors and transport failures both reach the same
                // onGetMemberInfoError, so the listener cannot tell them apart.
                listener.onGetMemberInfoError(error);
            }

            @Override
            public void onFaild(final Exception e) {
                listener.onGetMemberInfoError(e.getMessage());
            }

            @Override
            public void onSuccess(final String str) {
                // The envelope is assumed: a missing Result fails when it is unboxed to int.
                // Result 0 passes Data on as a raw JSON string for the listener to parse.
                JSONObject jsonObject = JSONObject.parseObject(str);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    listener.onGetMemberInfoSuccess(jsonObject
                            .getString("Data"));
                } else {
                    listener.onGetMemberInfoError("result = " + result);
                }
            }

        });
    }

    @Override
    public void removeFromGroup(String groupId, String struserName,
                                final OnGroupInfoListener listener) {
        // Removes struserName from groupId through the SDK. Only onSuccess and onError reach the
        // listener, and onProgress is ignored.
        EMClient.getInstance().groupManager()
                .asyncRemoveUserFromGroup(groupId, struserName, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        LogUtil.e("提出了群组");
                        UIUtil.runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onRemoveGroupSuccess();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(final int code, final String error) {
                        UIUtil.runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onRemoveGroupError(code, error);
                            }
                        });
                    }

                });
    }

    @Override
    public ArrayList<SortBean> getAllContacts() {
        // Returns the full local contact list straight from UserDao, with no filtering against the
        // group's current members.
        return userDao.selectAllContact();
    }

    @Override
    public void addGroupMembers(String groupId, List<SortBean> sortBeans,
                                final OnGroupInfoListener listener) {
        // Builds the SDK's id array in list order. Each element must actually be a UserBean,
        // because the cast throws ClassCastException for any other SortBean; an empty list yields
        // an empty array.
        String[] addusers = new String[sortBeans.size()];
        for (int i = 0; i < sortBeans.size(); i++) {
            UserBean bean = (UserBean) sortBeans.get(i);
            addusers[i] = bean.EasemobId;
        }
        // All ids go to the SDK in one call, so success or failure is reported once for the whole
        // batch.
        EMClient.getInstance().groupManager()
                .asyncAddUsersToGroup(groupId, addusers, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        UIUtil.runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onAddMembersSuccess();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(final int code, final String error) {
                        UIUtil.runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onAddMembersError(code, error);
                            }
                        });
                    }
                });
    }

    @Override
    public void checkReportExit(String groupId,
                                final OnGroupInfoListener listener) {
        // Asks the server which report, if any, is linked to this group id.
        apiReport.getReportByEMGroupId(groupId, new HttpHandler() {

            @Override
            public void onError(String error) {
                listener.onCheckReportExitError(error);
            }

            @Override
            public void onFaild(Exception e) {
                listener.onCheckReportExitError(e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    // Null Data means no report is linked, which yields (false, -1).
                    if (jsonObject.get("Data") == null) {
                        listener.onCheckReportExitSuccess(false, -1);
                    } else {
                        // Otherwise Data is parsed again as an object and its No becomes the
                        // report number, e.g. Data {"No":42} yields (true, 42); a Data without No
                        // fails on unboxing.
                        JSONObject obj = JSONObject.parseObject(jsonObject
                                .getString("Data"));
                        listener.onCheckReportExitSuccess(true,
                                obj.getInteger("No"));
                    }
                } else {
                    listener.onCheckReportExitError("result = " + result);
                }
            }
        });
    }

    @Override
    public void destoryGroup(String groupId, final OnGroupInfoListener listener) {
        // Destroys the group on the SDK side only and does not touch the linked report, which
        // disConnectReport handles separately.
        EMClient.getInstance().groupManager()
                .asyncDestroyGroup(groupId, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        UIUtil.runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onDestoryGroupSuccess();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(final int code, final String error) {
                        UIUtil.runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onDestoryGroupError(code, error);
                            }
                        });
                    }

                });
    }

    @Override
    public void leaveGroup(String groupId, final OnGroupInfoListener listener) {
        // Leaves the group as the current SDK user. As with destroy, progress callbacks are
        // ignored, and only the outcome is posted to the listener.
        EMClient.getInstance().groupManager()
                .asyncLeaveGroup(groupId, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        UIUtil.runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onLeaveGroupSuccess();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(final int code, final String error) {
                        UIUtil.runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onLeaveGroupError(code, error);
                            }
                        });
                    }

                });
    }

    @Override
    public void disConnectReport(int reportNo, final OnGroupInfoListener listener) {
        // Sends null as the group id for this report number, which this method treats as
        // disconnecting the report.
        apiReport.updReportEMGroupId(reportNo, null, new HttpHandler() {

            @Override
            public void onError(String error) {
                listener.onDisConnectReportError(error);
            }

            @Override
            public void onFaild(Exception e) {
                listener.onDisConnectReportError(e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    listener.onDisConnectReportSuccess();
                } else {
                    // Unlike the other server errors in this class, this one adds ApiException's
                    // text for the code on a second line.
                    listener.onDisConnectReportError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

        });
    }
}
