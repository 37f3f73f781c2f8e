/*
 * Checks and submits feedback text. checkOptionContent validates the text, stores it and asks the
 * view for confirmation. sendOption then passes the stored text to OptionModelImpl with this
 * object as the listener, and the model reports back through onSendSuccess or onSendError.
 */
package com.sysanix.panda.app.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.user.model.OptionModel;
import com.sysanix.panda.app.user.model.impl.OptionModelImpl;
import com.sysanix.panda.app.user.presenter.OptionPresenter;
import com.sysanix.panda.app.user.view.OptionView;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

public class OptionPresenterImpl implements OptionPresenter, OptionModel.OnFinishSendOptionListener {

    private OptionView mOptionView;

    private OptionModel mOptionModel;

    /**
     * Last text that passed checkOptionContent; sendOption sends this value.
     */
    private String mOption;

    public OptionPresenterImpl(OptionView optionView) {
        this.mOptionView = optionView;
        this.mOptionModel = new OptionModelImpl();
    }

    @Override
    public void sendOption() {
        mOptionView.showLoadingDialog(UIUtil.getString(R.string.option_sending));
        // Sends whatever the last successful check stored, with the loading dialog shown until a
        // callback arrives.
        mOptionModel.sendOption(mOption, this);
    }

    @Override
    public void checkOptionContent(String optionContent) {
        if (StringUtil.isEmpty(optionContent)) {
            mOptionView.showWarningDialog(UIUtil.getString(R.string.option_empty));
            return;
        }
        // Accepted lengths run from 10 to 300 characters inclusive: 9 is rejected, while 10 and
        // 300 pass.
        if (optionContent.length() < 10 || optionContent.length() > 300) {
            mOptionView.showWarningDialog(UIUtil.getString(R.string.option_to_short));
            return;
        }
        mOptionView.showDecideDialog(UIUtil.getString(R.string.option_send_sure));
        // Stored only after both checks pass, so a rejected text never replaces an earlier
        // accepted one.
        this.mOption = optionContent;
    }

    @Override
    public void onSendSuccess(String result) {
        mOptionView.dismissDialog();
        JSONObject resultObj = JSONObject.parseObject(result);
        // The reply is parsed as JSON with an integer Result; 0 means success and closes the
        // screen through AppManager, any other value shows the error warning.
        if (resultObj.getInteger("Result") == 0) {
            mOptionView.showToast(UIUtil.getString(R.string.option_send_success));
            AppManager.getInstance().detachLastActivity();
        } else {
            mOptionView.showWarningDialog(UIUtil.getString(R.string.option_send_error));
        }
    }

    @Override
    public void onSendError(String errorMsg) {
        mOptionView.showWarningDialog(UIUtil.getString(R.string.option_send_error) + "\n" + errorMsg);
    }
}
