/*
 * Wraps the project-management server calls behind ManageProjModel callbacks. Each asynchronous
 * method hands an HttpHandler to an ApiUser, ApiProject or ApiProjectUser request, parses the JSON
 * reply with fastjson, and reports to the matching pair of success and error methods on
 * OnManageProjListener. A reply counts as success only when its Result field is 0. Any other code
 * becomes an error string of the form "result = N", a newline and ApiException.parseCode's text,
 * while transport failures and error responses pass the exception message or raw response straight
 * through. getAllContacts is the one synchronous method and reads from the local UserDao, while
 * updProjAddress and logoutProj also read session state from the LocalManager singleton.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiProject;
import com.sysanix.panda.api.resources.ApiProjectUser;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.work.model.ManageProjModel;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程管理业务类
 */
public class ManageProjModelImpl implements ManageProjModel {

    /**
     * One request helper per resource, created with the model and reused by every call on this
     * instance; userDao serves only getAllContacts.
     */
    private ApiUser apiUser = new ApiUser();
    private ApiProject apiProject = new ApiProject();
    private ApiProjectUser apiProjectUser = new ApiProjectUser();
    private UserDao userDao = new UserDao();

    @Override
    public void checkUserExistProj(int userNo, int projNo, final OnManageProjListener listener) {
        // Asks the server whether the user belongs to the project; on Result 0 the Data field is
        // read as a Boolean, so the listener receives the membership answer rather than raw JSON.
        apiProjectUser.checkProjExistUser(userNo, projNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onCheckProjExistUserSuccess(responseObj.getBoolean("Data"));
                } else {
                    // Non-zero codes are folded into one message, e.g. Result 3 gives "result =
                    // 3", a newline, then the text ApiException.parseCode returns for 3.
                    listener.onCheckProjExistUserError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            // onFaild carries an exception from the request itself and onError a response string;
            // both reach the same error callback as a plain string, as non-zero Result codes do.
            @Override
            public void onFaild(Exception e) {
                listener.onCheckProjExistUserError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onCheckProjExistUserError(response);
            }
        });
    }

    @Override
    public void getUsersByProjNo(int userNo, int projNo, final OnManageProjListener listener) {
        // Data is forwarded as its JSON string, leaving the parsing of the member list to the
        // listener.
        apiUser.getUserInfosByProjNo(userNo, projNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onGetUsersByProjSuccess(responseObj.getString("Data"));
                } else {
                    listener.onGetUsersByProjError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetUsersByProjError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onGetUsersByProjError(response);
            }
        });
    }

    @Override
    public void updProjAddress(int projNo, final String address, final OnManageProjListener listener) {
        // Every field except the address is copied from the locally held current project, so a
        // current project must be set before this call and projNo should be that same project's
        // number; otherwise that project's name, dates and creator are sent under this number.
        ProjectBean curProj = LocalManager.getInstance().getCurrProject();

        apiProject.updProj(projNo, curProj.Name, address,
                curProj.ManageEnterprise, curProj.Remark, curProj.BeginDate,
                curProj.EndDate, curProj.CreateTime, curProj.CreateUserNo, new HttpHandler() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject responseObj = JSONObject.parseObject(response);
                        int result = responseObj.getInteger("Result");
                        if (result == 0) {
                            // Reports back the address that was sent, not a value from the reply,
                            // since the reply only confirms Result 0.
                            listener.onUpdProjAddressSuccess(address);
                        } else {
                            listener.onUpdProjAddressError("result = " + result + "\n" + ApiException.parseCode(result));
                        }
                    }

                    @Override
                    public void onFaild(Exception e) {
                        listener.onUpdProjAddressError(e.getMessage());
                    }

                    @Override
                    public void onError(String response) {
                        listener.onUpdProjAddressError(response);
                    }
                });
    }

    @Override
    public void updMemberStatus(final UserBean updUserBean, int projNo, final OnManageProjListener listener) {
        // Sends the inverse of the member's IsAdmin flag, so the call toggles admin status: a bean
        // with IsAdmin true asks the server for false, and vice versa. The bean itself is not
        // changed here; only its No is handed back on success.
        apiProjectUser.updProjMember(updUserBean.No, projNo, !updUserBean.IsAdmin, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onUpdUserStatusSuccess(updUserBean.No);
                } else {
                    listener.onUPdUserStatusError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUPdUserStatusError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onUPdUserStatusError(response);
            }
        });
    }

    @Override
    public void removeFromProj(final int userNo, int projNo, final OnManageProjListener listener) {
        apiProjectUser.deleteProjMember(userNo, projNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    // userNo is final so the anonymous handler can capture it and tell the
                    // listener which member was removed.
                    listener.onRemoveFromProjSuccess(userNo);
                } else {
                    listener.onRemoveFromProjError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onRemoveFromProjError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onRemoveFromProjError(response);
            }
        });
    }

    @Override
    public ArrayList<SortBean> getAllContacts() {
        // Runs synchronously on the calling thread and returns whatever the local DAO selects,
        // with no server call.
        return userDao.selectAllContact();
    }

    @Override
    public void addProjMembers(final ArrayList<SortBean> members, int projNo, final OnManageProjListener listener) {
        // Builds the list of user numbers the API takes; every element of members must actually be
        // a UserBean or the cast throws ClassCastException, and an empty list sends an empty
        // number list.
        List<Integer> userNos = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            UserBean bean = (UserBean) members.get(i);
            userNos.add(bean.No);
        }

        apiProjectUser.addProjMembers(userNos, projNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    // On success the original SortBean list is handed back, not data from the
                    // reply.
                    listener.onAddProjMemberSuccess(members);
                } else {
                    listener.onAddProjMemberError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onAddProjMemberError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onAddProjMemberError(response);
            }
        });
    }

    @Override
    public void logoutProj(int projNo, final OnManageProjListener listener) {
        // Uses the same delete-member endpoint as removeFromProj, but with the logged-in user's
        // number taken from LocalManager, so the user leaves the project themselves; LocalManager
        // must already hold a UserBean.
        int userNo = LocalManager.getInstance().getUserBean().No;
        apiProjectUser.deleteProjMember(userNo, projNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onLogoutProjSuccess();
                } else {
                    listener.onLogoutProjError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onLogoutProjError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onLogoutProjError(response);
            }
        });
    }

    @Override
    public void getAllProjs(int userNo, final OnManageProjListener listener) {
        apiProject.getProjsByUserNo(userNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                // Writes the full raw reply to the log before the Result check, so failures are
                // logged as well as successes.
                LogUtil.e(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onGetAllProjSuccess(responseObj.getString("Data"));
                } else {
                    listener.onGetAllProjError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetAllProjError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onGetAllProjError(response);
            }
        });
    }

    @Override
    public void updUserCurrentProj(int userNo, final ProjectBean projectBean, final OnManageProjListener listener) {
        // Tells the server which project the user is now on by sending only the project's No; on
        // success the same ProjectBean passed in is returned to the listener.
        apiUser.updProj(userNo, projectBean.No, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onUpdUserCurrentProjSuccess(projectBean);
                } else {
                    listener.onUpdUserCurrentProjError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUpdUserCurrentProjError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onUpdUserCurrentProjError(response);
            }
        });
    }

    @Override
    public void clearProj(int projNo, final OnManageProjListener listener) {
        // Deletes the whole project on the server, unlike removeFromProj and logoutProj which
        // remove one membership; success carries no data.
        apiProject.deleteProj(projNo, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onClearProjSuccess();
                } else {
                    listener.onClearProjError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onClearProjError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onClearProjError(response);
            }
        });
    }
}
