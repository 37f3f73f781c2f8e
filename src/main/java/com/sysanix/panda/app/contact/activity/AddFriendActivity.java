/*
 * Shows the contact carried in the "data" intent extra and lets the user act on it. onCreate binds
 * the views, creates the presenter and passes it that object; the presenter then fills in the
 * name, state, mobile and submit button through the setter methods. A tap on submit goes to
 * checkDoNext. Once setDecideConfirmListener has been called, confirming the decide dialog calls
 * toSendInvite.
 */
package com.sysanix.panda.app.contact.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.presenter.AddFriendPresenter;
import com.sysanix.panda.app.contact.presenter.impl.AddFriendPresenterImpl;
import com.sysanix.panda.app.contact.view.AddFriendView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.bean.MobileBean;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

/**
 * 添加好友详情
 */
public class AddFriendActivity extends BaseActivity implements AddFriendView {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private AddFriendPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);
        mPresenter = new AddFriendPresenterImpl(this);
        // getSerializableExtra returns null when the extra is absent, and that null is passed to
        // initView unchanged.
        mPresenter.initView((MobileBean) getIntent().getSerializableExtra("data"));

    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.contact_friends_title);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        mPresenter.checkDoNext(mContext);
    }

    @Override
    public void setNameText(String name) {
        tvName.setText(name);
    }

    @Override
    public void setStateText(String state) {
        tvState.setText(state);
    }

    @Override
    public void setStateColor(int color) {
        tvState.setTextColor(color);
    }

    @Override
    public void setMobileText(String mobile) {
        tvMobile.setText(mobile);
    }

    @Override
    public void setSubmitText(String invite) {
        tvSubmit.setText(invite);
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
    public void showDecideDialog(String message) {
        DialogUtil.getInstance(mContext).showDecideDialog(message);
    }

    @Override
    public void setDecideConfirmListener() {
        // The listener is set on the helper obtained for mContext, so only the decide dialogs
        // shown through that helper will trigger toSendInvite.
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                mPresenter.toSendInvite();
            }
        });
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
    public void setSubmitClickable(boolean enable) {
        // Only clickability changes here; the button's look is changed separately through
        // setSubmitBgRes.
        tvSubmit.setClickable(enable);
    }

    @Override
    public void setSubmitBgRes(int resId) {
        tvSubmit.setBackgroundResource(resId);
    }
}
