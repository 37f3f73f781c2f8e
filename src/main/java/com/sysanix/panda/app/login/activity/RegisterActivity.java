/*
 * First registration step, checking the mobile number and its verification code. The views are
 * injected with ButterKnife annotations, and one @OnClick method sends the countdown button to the
 * mobile check and the submit button to the code check. The presenter answers through
 * RegisterView: sendAuthCode starts the countdown, doNext moves on through the presenter, and
 * warnings appear as a dialog.
 */
package com.sysanix.panda.app.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.login.presenter.RegisterPresenter;
import com.sysanix.panda.app.login.presenter.impl.RegisterPresenterImpl;
import com.sysanix.panda.app.login.view.RegisterView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CountDownView;

/**
 * 描述:注册第一步，验证手机号
 */
public class RegisterActivity extends BaseActivity implements RegisterView {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.count_down)
    CountDownView countDown;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private RegisterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come after setContentView, because injection looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Created after binding, so the presenter's callbacks find the injected views already in
        // place.
        mPresenter = new RegisterPresenterImpl(this);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.register);
    }

    @OnClick({R.id.count_down, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Any id other than the countdown button is handled as submit.
        if (view.getId() == R.id.count_down) {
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
        // The countdown starts only when the presenter confirms, not on the tap itself.
        countDown.start();
    }

    @Override
    public void doNext() {
        // Continues through the presenter's doNext with this screen's context.
        mPresenter.doNext(mContext);
    }
}
