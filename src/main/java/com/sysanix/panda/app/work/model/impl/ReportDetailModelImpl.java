/*
 * Backs the report detail screen with two kinds of asynchronous work: server requests through
 * ApiReportViewTime, ApiReportFlow, ApiReport and ApiUser, and group chat operations through the
 * Hyphenate EMClient group manager. Each server request parses the JSON reply, treats Result 0 as
 * success and sends either the Data field or an error text to the listener passed in. The group
 * chat results are posted to the UI thread with UIUtil.runOnUIThread before the listener is
 * called, while the HTTP handlers call the listener directly. An EMGroup of the kind
 * createGroupChat delivers can be linked to a report with updReportGroupId, which sends its group
 * id to the server. Image upload is delegated to the inherited createImageFileInServer.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.api.resources.ApiReportFlow;
import com.sysanix.panda.api.resources.ApiReportViewTime;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.work.model.ReportDetailModel;
import com.sysanix.panda.base.BaseUploadImageModel;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;

import java.util.List;

public class ReportDetailModelImpl extends BaseUploadImageModel implements ReportDetailModel {

    /**
     * One helper per server resource, created with the model; the group chat methods use the
     * EMClient singleton instead.
     */
    private ApiReportViewTime apiReportViewTime = new ApiReportViewTime();
    private ApiReportFlow apiReportFlow = new ApiReportFlow();
    private ApiReport apiReport = new ApiReport();
    private ApiUser apiUser = new ApiUser();

    @Override
    public void updViewTime(int reportNo, int userNo, final OnUpdViewTimeListener listener) {
        // Records that the user viewed the report; success carries no data and errors use the
        // "result = N" plus ApiException.parseCode form.
        apiReportViewTime.updViewTime(reportNo, userNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onUpdViewTimeSuccess();
                } else {
                    listener.onUpdViewTimeError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUpdViewTimeError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onUpdViewTimeError(response);
            }
        });
    }

    @Override
    public void getReportFlow(int reportNo, final OnReportDetailListener listener) {
        // Data is passed on as a JSON string for the listener to parse.
        apiReportFlow.getReportFlow(reportNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onGetReportFlowSuccess(responseObj.getString("Data"));
                } else {
                    listener.onGetReportFlowError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetReportFlowError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onGetReportFlowError(response);
            }
        });
    }

    @Override
    public void getMemberInfos(int projNo, final List<Integer> userNos, final OnReportDetailListener listener) {
        apiUser.getUserInfosByNo(projNo, userNos, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    // The requested userNos are returned alongside the Data string, letting the
                    // listener pair the reply with the numbers it asked for.
                    listener.onGetReportMemberInfoSuccess(responseObj.getString("Data"), userNos);
                } else {
                    listener.onGetReportMemberInfoError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetReportMemberInfoError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onGetReportMemberInfoError(response);
            }
        });
    }

    @Override
    public void getContactInfo(int userNo, int contactNo, final OnGetContactInfoListener listener) {
        // Fetches one contact as seen by userNo; on Result 0 the Data JSON string goes to
        // OnGetContactInfoListener.
        apiUser.getUserInfoByNo(userNo, contactNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onGetContactInfoSuccess(responseObj.getString("Data"));
                } else {
                    listener.onGetContactInfoError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            // Transport failures and error responses pass their message or raw text to the same
            // error callback as non-zero codes.
            @Override
            public void onFaild(Exception e) {
                listener.onGetContactInfoError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onGetContactInfoError(response);
            }
        });
    }

    @Override
    public void uploadImage(String fileName, int module, byte[] bytes, OnUplodImageListener listener) {
        // Delegates to the base-class upload with null as the first argument and hands the
        // listener to it unchanged.
        createImageFileInServer(null, fileName, module, bytes, listener);
    }

    @Override
    public void responseReport(int reportNo, int userNo, boolean isReceived,
                               String reportFilePath, List<Integer> ccUserNos, final OnReportDetailListener listener) {
        // Sends the user's answer to the report: the isReceived flag, a report file path and the
        // numbers of the users to copy in.
        apiReport.responseReport(reportNo, userNo, isReceived, reportFilePath, ccUserNos, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                // Logs the raw reply before parsing, for every reply that reaches onSuccess.
                LogUtil.e(response);
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onResponseReportSuccess();
                } else {
                    listener.onResponseReportError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onResponseReportError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onResponseReportError(response);
            }
        });
    }

    @Override
    public void createGroupChat(String groupName, String description, String[] members, final OnReportDetailListener listener) {
        // Group settings: at most 200 members, a private style in which members may invite others,
        // and inviteNeedConfirm turned off.
        EMGroupOptions option = new EMGroupOptions();
        option.maxUsers = 200;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        option.inviteNeedConfirm = false; //邀请对方同意
        EMClient.getInstance().groupManager().asyncCreateGroup(groupName, description,
                members, "", option, new EMValueCallBack<EMGroup>() {
                    @Override
                    public void onSuccess(final EMGroup value) {
                        // The listener call is wrapped in a Runnable for UIUtil.runOnUIThread, so
                        // it runs on the UI thread whatever thread the SDK calls back on; value is
                        // declared final so the Runnable can capture it.
                        UIUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCreateGroupSuccess(value);
                            }
                        });
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        // The callback parameters are not final, so they are copied into final
                        // locals that the anonymous Runnable may capture.
                        final String errorMessage = errorMsg;
                        final int errorCode = error;
                        UIUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCreateGroupError(errorMessage, errorCode);
                            }
                        });
                    }
                });
    }

    @Override
    public void updGroupOwner(String groupName, String userName, final OnReportDetailListener listener) {
        // groupName is handed to asyncChangeOwner as the group whose owner becomes userName; both
        // outcomes are posted to the UI thread as in createGroupChat.
        EMClient.getInstance().groupManager().asyncChangeOwner(groupName, userName, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(final EMGroup value) {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdGroupOwnerSuccess(value);
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                final int errorCode = error;
                final String errorMessage = errorMsg;
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdGroupOwnerError(errorMessage, errorCode);
                    }
                });
            }
        });
    }

    @Override
    public void updReportGroupId(int reportNo, final EMGroup group, final OnReportDetailListener listener) {
        // Stores only the group's id on the report; group must not be null, and on success the
        // same EMGroup object is given back to the listener.
        apiReport.updReportEMGroupId(reportNo, group.getGroupId(), new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onReportUpdGroupSuccess(group);
                } else {
                    listener.onReportUpdGroupError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onReportUpdGroupError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onReportUpdGroupError(response);
            }
        });
    }

    @Override
    public void transmitReport(int curUserNo, int reportNo, final OnTransmitReportListener listener) {
        // On Result 0 the Data field is read as an Integer and passed on.
        apiReport.transmitReport(curUserNo, reportNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onTransmitReportSuccess(responseObj.getInteger("Data"));
                } else {
                    // Unlike most calls here, the error text is only ApiException.parseCode's
                    // text, without the "result = N" prefix.
                    listener.onTransmitReportError(ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onTransmitReportError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onTransmitReportError(response);
            }
        });
    }

    @Override
    public void getReportByNo(int reportNo, final OnGetTransmitReportListener listener) {
        // Loads a single report by number and forwards its Data JSON string; errors follow
        // transmitReport's form without the code prefix.
        apiReport.getReport(reportNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onGetReportSuccess(responseObj.getString("Data"));
                } else {
                    listener.onGetReportError(ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetReportError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onGetReportError(response);
            }
        });
    }
}
