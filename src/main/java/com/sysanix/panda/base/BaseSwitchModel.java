/*
 * Wraps two server calls used when switching projects: fetching one project by number, and saving
 * a user's current project. Each call parses the response JSON and treats a Result of 0 as
 * success. Every other outcome goes to the matching error method of OnSwitchProjListener: a
 * nonzero Result, an exception passed to onFaild, or a message passed to onError.
 */
package com.sysanix.panda.base;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiProject;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.common.ApiException;

/**
 * 项目切换数据请求
 */
public class BaseSwitchModel {

    private ApiUser apiUser;
    private ApiProject apiProject;

    public BaseSwitchModel() {
        this.apiUser = new ApiUser();
        this.apiProject = new ApiProject();
    }

    public void baseGetProjInfo(int projNo, int userNo, final OnSwitchProjListener listener) {

        apiProject.getProjByProjNo(projNo, userNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int result = jsonObject.getInteger("Result");

                if (result == 0) {
                    // On success the raw Data value is handed on as a string, leaving its parsing
                    // to the listener.
                    String data = jsonObject.getString("Data");
                    listener.onGetProjInfoSuccess(data);
                } else {
                    // Example: a Result of 5 gives the message "result = 5", a newline, then the
                    // text ApiException.parseCode(5) returns.
                    listener.onGetProjInfoError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetProjInfoError(e.getMessage());
            }

            @Override
            public void onError(String errorMsg) {
                listener.onGetProjInfoError(errorMsg);
            }
        });
    }

    public void baseUpdUserCurrentProjNo(int userNo, final ProjectBean proj, final OnSwitchProjListener listener) {

        // Only proj.No is sent; the whole bean is kept so the success callback returns the same
        // object the caller passed.
        apiUser.updProj(userNo, proj.No, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int result = jsonObject.getInteger("Result");

                if (result == 0) {
                    listener.onUpdUserCurrentProjNoSuccess(proj);
                } else {
                    // Same message format as the project lookup: the code, a newline, then
                    // ApiException.parseCode for that code.
                    listener.onUPdUserCurrentProjNoError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUPdUserCurrentProjNoError(e.getMessage());
            }

            @Override
            public void onError(String errorMsg) {
                listener.onUPdUserCurrentProjNoError(errorMsg);
            }
        });
    }

    /**
     * Holds one success and one error callback per operation, so a single listener can serve both
     * calls.
     */
    public interface OnSwitchProjListener {
        void onGetProjInfoSuccess(String response);
        void onGetProjInfoError(String errorMsg);

        void onUpdUserCurrentProjNoSuccess(ProjectBean proj);
        void onUPdUserCurrentProjNoError(String errorMsg);
    }

}
