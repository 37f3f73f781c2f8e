/*
 * Login screen that forwards button taps to a LoginPresenterImpl and implements the LoginView
 * callbacks that presenter calls: loading, dialogs, toasts and navigation. initView looks up the
 * two inputs and routes three text buttons to onClick. initData then builds the presenter and
 * hands it etAccount, so initView must already have run.
 */
package com.sysanix.panda.new_model.ui;

import android.view.View;
import android.widget.EditText;

import com.sysanix.panda.R;
import com.sysanix.panda.app.login.presenter.LoginPresenter;
import com.sysanix.panda.app.login.presenter.impl.LoginPresenterImpl;
import com.sysanix.panda.app.login.view.LoginView;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    private EditText etAccount;
    private EditText etPassword;
    private LoginPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Created directly with this screen passed as its view.
        mPresenter = new LoginPresenterImpl(this);
        mPresenter.inputAccount(etAccount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Both inputs are passed trimmed; an empty or blank field arrives as an empty
                // string.
                mPresenter.checkInfo(UIUtil.getUIString(etAccount), UIUtil.getUIString(etPassword), mContext);
                break;
            case R.id.tv_register:
                mPresenter.startRegister(mContext);
                break;
            case R.id.tv_forget_password:
                mPresenter.startForgetPassword(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        showLoading(msg);
    }

    @Override
    public void dismissDialog() {
        closeLoading();
    }

    @Override
    public void startMain() {
        // Navigation is handed back to the presenter together with the activity context.
        mPresenter.startMain(mContext);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showWarningDialog(String message) {
        // Closing the loading indicator first keeps it from staying on screen behind the warning.
        closeLoading();
        showDialogMsg(message);
    }
}
