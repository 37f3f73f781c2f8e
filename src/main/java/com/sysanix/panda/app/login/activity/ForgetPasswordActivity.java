/*
 * Forgotten-password screen, where the user proves they own a mobile number. A single click
 * handler sends the countdown button's taps to the presenter's mobile check and all other taps to
 * the code check. The presenter answers through ForgetPasswordView: sendAuthCode starts the
 * countdown, doNext hands control back to the presenter to continue, and warnings appear in a
 * dialog.
 */
package com.sysanix.panda.app.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sysanix.panda.R;
import com.sysanix.panda.app.login.presenter.ForgetPasswordPresenter;
import com.sysanix.panda.app.login.presenter.impl.ForgetPasswordPresenterImpl;
import com.sysanix.panda.app.login.view.ForgetPasswordView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CountDownView;

/**
 * 描述:忘记密码，验证手机号
 */
public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordView, View.OnClickListener {

    private EditText etMobile;
    private EditText etAuthCode;
    private CountDownView countDown;
    private ForgetPasswordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etAuthCode = (EditText) findViewById(R.id.et_auth_code);
        countDown = (CountDownView) findViewById(R.id.count_down);
        // Both clickable views share this activity's onClick, which tells them apart by id.
        countDown.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mPresenter = new ForgetPasswordPresenterImpl(this);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.forget_password);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the countdown button counts as submit; only tv_submit is registered
        // here.
        if (v.getId() == R.id.count_down) {
            // The countdown view goes along with the number so the presenter can reach it.
            mPresenter.checkMobile(UIUtil.getUIString(etMobile), countDown);
        } else {
            mPresenter.checkAuthCode(UIUtil.getUIString(etAuthCode), mContext);
        }
    }

    @Override
    public void showWarningDialog(String msg) {
        DialogUtil.getInstance(mContext).showWarningDialog(msg);
    }

    @Override
    public void sendAuthCode() {
        // Starts only when the presenter calls back; the tap alone does not start it.
        countDown.start();
    }

    @Override
    public void doNext() {
        // Continues through the presenter's startNext with this screen's context.
        mPresenter.startNext(mContext);
    }
}
