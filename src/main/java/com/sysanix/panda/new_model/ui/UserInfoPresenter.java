/*
 * Sends each profile update to the CommonModel through an HttpObserver and reports the outcome to
 * the attached view. Every callback first closes the view's loading indicator. On success it
 * passes the server's Boolean along with the value that was requested, which is captured as a
 * final parameter. On failure it shows the observer's message together with the throwable's
 * message. A view must still be attached when the response arrives, because every callback
 * dereferences getView().
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View, CommonModel> implements UserInfoContract.Presenter {

    @Override
    public void updateUserPhoto(int userId, final int photoNo) {
        getModel().updateUserPhoto(userId, photoNo, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Loading is closed before the result is delivered, so the view's callback can
                // open a new dialog or loading state without a clash.
                getView().closeLoading();
                // A false result still comes through this success path. The view must check the
                // boolean, because onFailure only covers failed requests.
                getView().onUpdateUserPhotoSuccess(aBoolean, photoNo);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                // Shows the observer's summary message with the exception's own message as detail.
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    @Override
    public void updateUserName(int userId, final String userName) {
        getModel().updateUserName(userId, userName, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                getView().closeLoading();
                // The requested name is echoed back so the view can show it without reading it
                // from the response, which carries only a Boolean.
                getView().onUpdateUserNameSuccess(aBoolean, userName);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    @Override
    public void updateDepartment(int userId, final String department) {
        getModel().updateDepartment(userId, department, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                getView().closeLoading();
                getView().onUpdateDepartmentSuccess(aBoolean, department);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    @Override
    public void updatePost(int userId, final String post) {
        getModel().updatePost(userId, post, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                getView().closeLoading();
                getView().onUpdatePostSuccess(aBoolean, post);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }
}
