/*
 * Backs the new-project screen. It reads the contact list from the local database synchronously
 * and makes four asynchronous server calls: create the project, add members, change one member's
 * admin flag, and set the user's current project. Each server call parses the reply with fastjson,
 * sends a zero Result to a success callback and sends every other outcome to the matching error
 * callback as a text message. Success callbacks that need a project number receive it explicitly
 * through a captured final parameter, so the listener can start the next step from inside the
 * callback without keeping its own state.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiProject;
import com.sysanix.panda.api.resources.ApiProjectUser;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.work.model.CreateProjModel;
import com.sysanix.panda.app.work.presenter.impl.CreateProjPresenterImpl;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.db.UserDao;

import java.util.ArrayList;

/**
 * 【新建项目】activity对应的Model层实现类
 *
 */
public class CreateProjModelImpl implements CreateProjModel {

    /**
     * Local store read directly on the calling thread; the other three fields wrap server
     * endpoints.
     */
    private UserDao userDao = new UserDao();
    private ApiProject apiProject = new ApiProject();
    private ApiProjectUser apiProjectUser = new ApiProjectUser();
    private ApiUser apiUser = new ApiUser();

    @Override
    public ArrayList<SortBean> getAllContacts() {
        // Returns straight from the database query with no network call, so the result is
        // available as soon as this method returns.
        return userDao.selectAllContact();
    }

    @Override
    public void createProject(String name, String introduction, String creatorNo, int projGroupID,
                              final OnCreateProjListener listener) {
        // Only the name, introduction, creator number and group id carry values; the four middle
        // arguments are passed as null.
        apiProject.createProj(name, introduction, null, null, null, null, creatorNo, projGroupID,
                new HttpHandler() {
                    @Override
                    public void onSuccess(String content) {
                        JSONObject respont = JSONObject.parseObject(content);
                        int result = respont.getInteger("Result");
                        if (result == 0) {
                            // 成功
                            listener.onCreateProjSuccess(respont.getInteger("Data"));
                        } else {
                            // 失败
                            listener.onCreateProjError("result = " + result + "\n" + ApiException.parseCode(result));
                        }
                    }

                    @Override
                    public void onFaild(Exception e) {
                        listener.onCreateProjError(e.getMessage());
                    }

                    @Override
                    public void onError(String e) {
                        listener.onCreateProjError(e);
                    }
                });
    }

    @Override
    public void addProjMembers(ArrayList<Integer> membersNo, final int projNo, final OnCreateProjListener listener) {
        apiProjectUser.addProjMembers(membersNo, projNo, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onAddMembersSuccess(respont.getInteger("Data"), projNo);
                } else {
                    // 失败
                    listener.onAddMembersError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onAddMembersError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.onAddMembersError(e);
            }
        });
    }

    @Override
    public void addProjAdmin(int userNo, final int projNo, boolean isAdmin, final CreateProjPresenterImpl listener) {
        apiProjectUser.updProjMember(userNo, projNo, isAdmin, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onSetAdminSuccess(projNo);
                } else {
                    // 失败
                    listener.onSetAdminError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onSetAdminError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.onSetAdminError(e);
            }
        });
    }

    @Override
    public void updUserCurrentProj(int idUser, final int projNo, final CreateProjPresenterImpl listener) {
        // The argument order here is project number first, then user id, the reverse of this
        // method's own parameters.
        apiUser.updProj(projNo, idUser, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onUpdCurrentProjSuccess();
                } else {
                    // 失败
                    listener.onUpdCurrentProjError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUpdCurrentProjError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.onUpdCurrentProjError(e);
            }
        });
    }
}
