/*
 * Set-password screen. On creation it reads the mobile number passed in the launching intent under
 * "data", builds its presenter and at once asks it to look up that user. Tapping submit hands both
 * typed passwords to the presenter for checking. The presenter reports back through the view
 * methods here to show a warning dialog, show a toast or start login.
 */
package com.sysanix.panda.app.login.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.login.presenter.SetPasswordPresenter;
import com.sysanix.panda.app.login.presenter.impl.SetPasswordPresenterImpl;
import com.sysanix.panda.app.login.view.SetPasswordView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

/**
 * 描述:设置密码
 */
public class SetPasswordActivity extends BaseActivity implements SetPasswordView {

    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_sure_password)
    EditText etSurePassword;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private SetPasswordPresenter mPresenter;
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Must follow setContentView, because binding looks up the bound views in the content just
        // set.
        ButterKnife.bind(this);
        // Null if the extra is absent, and that null is passed to the presenter unchanged.
        mMobile = getIntent().getStringExtra("data");
        mPresenter = new SetPasswordPresenterImpl(this);
        mPresenter.getUserInfoByMobile(mMobile);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.set_password);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        mPresenter.checkPassword(UIUtil.getUIString(etNewPassword), UIUtil.getUIString(etSurePassword));
    }

    @Override
    public void showWarningDialog(String msg) {
        DialogUtil.getInstance(mContext).showWarningDialog(msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void startLogin() {
        mPresenter.startLogin(mContext);
    }
}
