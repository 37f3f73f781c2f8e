/*
 * Shows a user's profile rows and passes taps on the avatar and on four editable rows to a
 * UserInfoPresenter, along with each row's current value. The presenter fills the rows through the
 * setters here. It reaches the context and the avatar view through getContext and getUserLogo. It
 * reports dialogs, toasts and a changed result back through the remaining callbacks. Activity
 * results go straight to the presenter.
 */
package com.sysanix.panda.app.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.user.presenter.UserInfoPresenter;
import com.sysanix.panda.app.user.presenter.impl.UserInfoPresenterImpl;
import com.sysanix.panda.app.user.view.UserInfoView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CircleImageView;
import com.sysanix.panda.widget.KeyValueTextView;

public class UserInfoActivity extends BaseActivity implements UserInfoView {

    @BindView(R.id.userlogo)
    CircleImageView userlogo;
    @BindView(R.id.name)
    KeyValueTextView name;
    @BindView(R.id.mobile)
    KeyValueTextView mobile;
    @BindView(R.id.register_time)
    KeyValueTextView registerTime;
    @BindView(R.id.dept)
    KeyValueTextView dept;
    @BindView(R.id.post)
    KeyValueTextView post;
    /**
     * Created in onCreate after binding, because initData may call the row setters straight away.
     */
    private UserInfoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        mPresenter = new UserInfoPresenterImpl(this);
        mPresenter.initData();
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.userinfo_title);
    }

    /**
     * The registration-time row is bound but has no click handler, so it cannot be edited from
     * here.
     */
    @OnClick({R.id.userlogo, R.id.name, R.id.mobile, R.id.dept, R.id.post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userlogo:
                mPresenter.openImageLib(mContext);
                break;
            case R.id.name:
                // Each edit passes the row's value text as currently shown, so any value an
                // earlier setter wrote is what the presenter receives.
                mPresenter.updUserName(name.getValueText(), mContext);
                break;
            case R.id.mobile:
                mPresenter.updMobile(mobile.getValueText(), mContext);
                break;
            case R.id.dept:
                mPresenter.updDepartment(dept.getValueText(), mContext);
                break;
            case R.id.post:
                mPresenter.updPost(post.getValueText(), mContext);
                break;
        }
    }

    @Override
    public void setUserName(String username) {
        name.setValueText(username);
    }

    @Override
    public void setMobile(String mobileNo) {
        mobile.setValueText(mobileNo);
    }

    @Override
    public void setCreateTime(String createTime) {
        registerTime.setValueText(createTime);
    }

    @Override
    public void setDepartment(String department) {
        dept.setValueText(department);
    }

    @Override
    public void setPost(String postname) {
        post.setValueText(postname);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ImageView getUserLogo() {
        // Returns the bound avatar view itself, so the presenter can work on it directly.
        return userlogo;
    }

    @Override
    public void showWraningDialog(String message) {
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
    public void setUpdUserInfoResult() {
        // No result intent is attached, so the caller learns only that something changed, not
        // which value.
        setResult(RESULT_OK);
    }

    @Override
    public boolean isShowBack() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first. Every result is then forwarded whatever its request or result code,
        // because no filtering happens here.
        mPresenter.parseActivityResult(requestCode, resultCode, data);
    }
}
