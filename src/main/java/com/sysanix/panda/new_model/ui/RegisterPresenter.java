package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

public class RegisterPresenter extends BasePresenter<RegisterContract.View, CommonModel>
        implements RegisterContract.Presenter {

    @Override
    public void sendVerificationCode(String mobile) {
        getModel().sendVerificationCode(mobile, new HttpObserver<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onGetVerificationCodeSuccess(result);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    @Override
    public void checkMobileIsRegister(String mobile) {
        getModel().checkMobileIsRegister(mobile, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                getView().closeLoading();
                getView().onCheckMobileSuccess(result);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }
}
