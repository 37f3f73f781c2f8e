/*
 * Holds the work screen's server calls: a check that the stored user belongs to the stored current
 * project, the user's project list, setting the current project, and four report counts. The first
 * and third calls read the user and project from LocalManager, and the rest take numbers from the
 * caller. Every call passes an anonymous HttpHandler whose onSuccess parses the reply as JSON. A
 * "Result" of 0 forwards "Data" to the matching success callback, and any other value, a transport
 * failure or an error string goes to that call's error callback. Project calls report to
 * OnWorkFragmentListener and count calls to OnReportCountListener.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiProject;
import com.sysanix.panda.api.resources.ApiProjectUser;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.work.model.WorkFragmentModel;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.common.LocalManager;

public class WorkFragmentModelImpl implements WorkFragmentModel {

    /**
     * Each resource client is created once with the model and shared by all its calls.
     */
    private ApiProjectUser apiProjectUser = new ApiProjectUser();
    private ApiProject apiProject = new ApiProject();
    private ApiReport apiReport =new ApiReport();
    private ApiUser apiUser = new ApiUser();

    @Override
    public void checkUserExistProj(final OnWorkFragmentListener listener) {
        // With no stored user or no current project the method returns at once, and the listener
        // gets no callback, success or error.
        if (LocalManager.getInstance().getUserBean() == null ||  LocalManager.getInstance().getCurrProject() == null) {
            return;
        }

        // Both numbers are read from LocalManager when the request is sent, not when the reply
        // arrives.
        apiProjectUser.checkProjExistUser(LocalManager.getInstance().getUserBean().No, LocalManager.getInstance().getCurrProject().No, new HttpHandler() {

            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    // "Data" is read as a Boolean; what true or false means is decided by the
                    // listener.
                    listener.onCheckProjExistUserSuccess(jsonObject.getBoolean("Data"));
                } else {
                    listener.onCheckProjExistUserError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onCheckProjExistUserError(e.getMessage());
            }

            @Override
            public void onError(String string) {
                listener.onCheckProjExistUserError(string);
            }
        });
    }

    @Override
    public void getAllProjs(int userNo, final OnWorkFragmentListener listener) {
        apiProject.getProjsByUserNo(userNo, new HttpHandler() {

            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    // The project list goes on as raw JSON text, so the listener does the parsing.
                    listener.onGetAllProjsSuccess(jsonObject.getString("Data"));
                } else {
                    listener.onGetAllProjsError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetAllProjsError(e.getMessage());
            }

            @Override
            public void onError(String string) {
                listener.onGetAllProjsError(string);
            }
        });
    }

    @Override
    public void updUserCurrentProj(final ProjectBean projectBean, final OnWorkFragmentListener listener) {
        // Requires a stored user: the user number comes from LocalManager with no null check, so a
        // null getUserBean() throws before any request goes out.
        apiUser.updProj(LocalManager.getInstance().getUserBean().No, projectBean.No, new HttpHandler() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    // Passes back the same ProjectBean the caller gave, so the listener learns
                    // which project the server accepted.
                    listener.onUpdCurrentProjSuccess(projectBean);
                } else {
                    // This prefix has no " = ": Result 7 gives "result7", a line break, then the
                    // parseCode(7) text.
                    listener.onUpdCurrentProjError("result" + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUpdCurrentProjError(e.getMessage());
            }

            @Override
            public void onError(String string) {
                listener.onUpdCurrentProjError(string);
            }
        });
    }

    @Override
    public void getAllProjPendingCount(int userNo, final OnReportCountListener listener) {
        // Counts for every project at once; unlike the single-project counts below, "Data" is
        // passed on as raw JSON text.
        apiReport.getAllProjPendingReportCount(userNo, new HttpHandler() {

            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    // The listener receives the unparsed "Data" string and must split it into
                    // per-project counts itself.
                    listener.onGetAllProjPendingReportCountSuccess(jsonObject.getString("Data"));
                } else {
                    listener.onGetAllProjPendingReportCountError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetAllProjPendingReportCountError(e.getMessage());
            }

            @Override
            public void onError(String string) {
                listener.onGetAllProjPendingReportCountError(string);
            }
        });
    }

    @Override
    public void getProjPendingCount(int userNo, int projNo, final OnReportCountListener listener) {
        // Pending report count for one project of one user, taken from "Data" as an Integer.
        apiReport.getPendingReportCount(userNo, projNo, new HttpHandler() {

            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    listener.onGetSingleProjPendingReportCountSuccess(jsonObject.getInteger("Data"));
                } else {
                    listener.onGetSingleProjPendingReportCountError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetSingleProjPendingReportCountError(e.getMessage());
            }

            @Override
            public void onError(String string) {
                listener.onGetSingleProjPendingReportCountError(string);
            }
        });
    }

    @Override
    public void getUnReadProjDealingCount(int userNo, int projNo, final OnReportCountListener listener) {
        // Unread count of reports still being dealt with, for one project of one user.
        apiReport.getUnReadDealingReportCount(userNo, projNo, new HttpHandler() {

            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    listener.onGetUnReadSingleProjDealingReportCountSuccess(jsonObject.getInteger("Data"));
                } else {
                    listener.onGetUnReadSingleProjDealingReportCountError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetUnReadSingleProjDealingReportCountError(e.getMessage());
            }

            @Override
            public void onError(String string) {
                listener.onGetUnReadSingleProjDealingReportCountError(string);
            }
        });
    }

    @Override
    public void getUnReadProjFinishCount(int userNo, int projNo, final OnReportCountListener listener) {
        // Unread count of already finished reports, for one project of one user; error text
        // follows the same "result = N" plus parseCode form.
        apiReport.getUnReadAlreadyFinishReportCount(userNo, projNo, new HttpHandler() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    listener.onGetUnReadSingleProjFinishReportCountSuccess(jsonObject.getInteger("Data"));
                } else {
                    listener.onGetUnReadSingleProjFinishReportCountError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetUnReadSingleProjFinishReportCountError(e.getMessage());
            }

            @Override
            public void onError(String string) {
                listener.onGetUnReadSingleProjFinishReportCountError(string);
            }
        });
    }
}
