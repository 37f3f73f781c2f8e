/*
 * Wraps three server calls for switching projects: pending report counts across every project,
 * changing the user's current project, and listing a user's projects. Each call passes an
 * anonymous HttpHandler, and every outcome reaches the given OnSwitchProjListener. On success the
 * response text is parsed as JSON and its "Result" integer decides the branch: 0 goes to the
 * success callback, anything else to the error callback. Transport failures (onFaild) and error
 * strings (onError) go to that same error callback.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiProject;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.work.model.SwitchProjModel;
import com.sysanix.panda.common.ApiException;

public class SwitchProjModelImpl implements SwitchProjModel {

    /**
     * One client per resource, created with the model and reused by every call on it.
     */
    private ApiProject apiProject = new ApiProject();
    private ApiReport apiReport = new ApiReport();
    private ApiUser apiUser = new ApiUser();

    @Override
    public void getProjUnDealCounts(int userNo, final OnSwitchProjListener listener) {
        apiReport.getAllProjPendingReportCount(userNo, new HttpHandler() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                // getInteger yields an Integer; unboxing it into int throws if the response has no
                // "Result" key, and then no listener callback runs.
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    // "Data" is handed on as raw JSON text; turning it into counts is left to the
                    // listener.
                    listener.onGetUnDealCountSuccess(jsonObject.getString("Data"));
                } else {
                    // The error text has two lines: for Result 5 it is "result = 5", a line break,
                    // then whatever ApiException.parseCode(5) returns.
                    listener.onGetUnDelCountError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetUnDelCountError(e.getMessage());
            }

            @Override
            public void onError(String string) {
                listener.onGetUnDelCountError(string);
            }
        });
    }

    @Override
    public void updCurrentProj(int userNo, int newProjNo, final OnSwitchProjListener listener) {
        apiUser.updProj(userNo, newProjNo, new HttpHandler() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    // The success callback gets no data; only Result 0 signals that the server
                    // accepted the new project number.
                    listener.onUpdCurrentProjSuccess();
                } else {
                    listener.onUpdCurrentProjError("result = " + result + "\n" + ApiException.parseCode(result));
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
    public void getUserAllProjs(int userNo, final OnSwitchProjListener listener) {
        apiProject.getProjsByUserNo(userNo, new HttpHandler() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    listener.onGetProjInfosSuccess(jsonObject.getString("Data"));
                } else {
                    // Unlike the other two calls, this error text carries only the code, without
                    // the parseCode text.
                    listener.onGetProjInfosError("result = " + result);
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetProjInfosError(e.getMessage());
            }

            @Override
            public void onError(String string) {
                listener.onGetProjInfosError(string);
            }
        });
    }
}
