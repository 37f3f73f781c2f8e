/*
 * Sends the suggestion through CommonModel and, on either reply, closes the view's loading state
 * first. Success passes the returned number to the view, and failure shows the error code with the
 * Throwable's message.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

public class CreateOptionPresenter extends BasePresenter<CreateOptionContract.View, CommonModel> implements CreateOptionContract.Presenter {

    @Override
    public void createOption(int userNo, String content) {
        getModel().createOption(userNo, content, new HttpObserver<Integer>() {
            @Override
            public void onSuccess(Integer optionNo) {
                getView().closeLoading();
                getView().onCreateOptionSuccess(optionNo);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }
}
