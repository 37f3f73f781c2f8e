/*
 * Collects the old, new and confirmation passwords and hands them to RePasswordPresenterImpl for
 * checking when submit is tapped. The presenter reports back through the dialog and toast methods,
 * and its call to startLogin comes back through this view to the presenter's own startLogin with
 * this screen's context.
 */
package com.sysanix.panda.app.user.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.user.presenter.RePasswordPresenter;
import com.sysanix.panda.app.user.presenter.impl.RePasswordPresenterImpl;
import com.sysanix.panda.app.user.view.RePasswordView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

public class RePasswordActivity extends BaseActivity implements RePasswordView {

    @BindView(R.id.old_pwd)
    EditText oldPwd;
    @BindView(R.id.new_pwd)
    EditText newPwd;
    @BindView(R.id.sure_pwd)
    EditText surePwd;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private RePasswordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_password);
        ButterKnife.bind(this);
        // Built after binding so that the EditText fields exist before any tap reads them.
        mPresenter = new RePasswordPresenterImpl(RePasswordActivity.this);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // All three values are read at tap time, in the order old, new, confirm; any matching or
        // emptiness checks are left to the presenter.
        mPresenter.checkPassword(UIUtil.getUIString(oldPwd),UIUtil.getUIString(newPwd),UIUtil.getUIString(surePwd));
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.setting_replace_pwd);
    }

    @Override
    public void showWarningDialog(String message) {
        DialogUtil.getInstance(mContext).showWarningDialog(message);
    }

    @Override
    public void showLoadingDialog(String message) {
        DialogUtil.getInstance(mContext).showLoadingDialog(message);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void startLogin() {
        // Hands navigation back to the presenter; this view method only supplies mContext.
        mPresenter.startLogin(mContext);
    }
}
