package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.new_model.base.BaseView;

public class RegisterContract {

    public interface View extends BaseView {
        void onGetVerificationCodeSuccess(String authCode);

        void onCheckMobileSuccess(Boolean isRegister);
    }


    public interface Presenter {
        void sendVerificationCode(String mobile);

        void checkMobileIsRegister(String mobile);
    }
}
