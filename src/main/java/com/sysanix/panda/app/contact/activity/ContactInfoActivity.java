/*
 * Shows one contact's details and the actions allowed on that contact. onCreate reads either a
 * serialized UserBean or an int user number from the launching Intent, creates a
 * ContactInfoPresenterImpl and hands it the bean or the number. The presenter then calls back
 * through the ContactInfoView methods here to fill the name, remark, mobile, department and post
 * rows, show dialogs and toasts, set the result and choose which action views are visible. Clicks
 * on the avatar, the remark row and the chat, delete and invite views are forwarded to the
 * presenter.
 */
package com.sysanix.panda.app.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.presenter.ContactInfoPresenter;
import com.sysanix.panda.app.contact.presenter.ContactInfoView;
import com.sysanix.panda.app.contact.presenter.impl.ContactInfoPresenterImpl;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CircleImageView;
import com.sysanix.panda.widget.KeyValueTextView;

/**
 * 类说明:联系人信息
 */
public class ContactInfoActivity extends BaseActivity implements ContactInfoView {
    /**
     * Boolean extra key; when it is absent mFromSingleChat stays false, and the presenter reads
     * the value through fromSingleChat().
     */
    public static final String EXTRA_FROM_SINGLE_CHAT = "extra_from_single_chat";
    /**
     * Key for a Serializable UserBean; when this extra is present it wins over the user number and
     * no lookup is made.
     */
    public static final String EXTRA_USER_BEAN = "data";
    /**
     * Int user number key, used only when no UserBean extra was supplied.
     */
    public static final String EXTRA_USER_NO = "extra_user_no";
    @BindView(R.id.userlogo)
    CircleImageView userlogo;
    @BindView(R.id.tv_name)
    KeyValueTextView tvName;
    @BindView(R.id.tv_remark)
    KeyValueTextView tvRemark;
    @BindView(R.id.tv_mobile)
    KeyValueTextView tvMobile;
    @BindView(R.id.tv_department)
    KeyValueTextView tvDepartment;
    @BindView(R.id.tv_post)
    KeyValueTextView tvPost;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_invite)
    TextView tvInvite;

    /**
     * Stays 0 when the Intent carries neither extra, and loadUserByNo is then called with 0.
     */
    private int mUserNo;
    private UserBean contact;
    private ContactInfoPresenter mPresenter;
    private boolean mFromSingleChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        ButterKnife.bind(this);

        if (getIntent().hasExtra(EXTRA_USER_BEAN)) {
            contact = (UserBean) getIntent().getSerializableExtra(EXTRA_USER_BEAN);
        }
        if (getIntent().hasExtra(EXTRA_USER_NO)) {
            // The default only applies if the stored extra is not an int, and it is the current
            // value of mUserNo, which is 0.
            mUserNo = getIntent().getIntExtra(EXTRA_USER_NO, mUserNo);
        }

        mFromSingleChat = getIntent().getBooleanExtra(EXTRA_FROM_SINGLE_CHAT, mFromSingleChat);

        mPresenter = new ContactInfoPresenterImpl(this);

        // Chooses the data path: a supplied bean goes straight to setContactInfo, otherwise the
        // presenter loads the user by number.
        if (contact == null) {
            mPresenter.loadUserByNo(mUserNo);
        } else {
            mPresenter.setContactInfo(contact);
        }
    }

    /**
     * Instead of updating in place, this instance closes and the new Intent starts a fresh one, so
     * onCreate reads the new extras. finish() comes first so that the old screen does not stay
     * under the new one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The presenter decides which request codes it handles, so results from screens it started
        // return to it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.contact_info);
    }


    /**
     * All five clickable views share this handler, and the switch routes each one by id. The
     * presenter calls that take mContext get the activity context they need to start screens or
     * dialogs.
     */
    @OnClick({R.id.userlogo, R.id.tv_remark, R.id.tv_chat, R.id.tv_delete, R.id.tv_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userlogo:
                mPresenter.showBigPhoto(mContext);
                break;
            case R.id.tv_remark:
                mPresenter.setContactRemark(mContext);
                break;
            case R.id.tv_chat:
                mPresenter.toChat(mContext);
                break;
            case R.id.tv_delete:
                mPresenter.showDecideDialog();
                break;
            case R.id.tv_invite:
                mPresenter.sendInvite(mContext);
                break;
        }
    }

    @Override
    public void setContactName(String name) {
        tvName.setValueText(name);
    }

    @Override
    public void setContactRemark(String remark) {
        tvRemark.setValueText(remark);
    }

    @Override
    public void setContactMobile(String mobile) {
        tvMobile.setValueText(mobile);
    }

    @Override
    public void setContactDepartment(String deparment) {
        tvDepartment.setValueText(deparment);
    }

    @Override
    public void setContactPost(String post) {
        tvPost.setValueText(post);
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

    /**
     * The confirm button of the decide dialog calls back into mPresenter.deleteContact, so
     * deletion happens only after the user confirms.
     */
    @Override
    public void setDecideConfirmListener() {
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil
                .OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                mPresenter.deleteContact();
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
    public void setSuccessResult(Intent intent) {
        // Only records the result; the caller receives it once this activity finishes.
        setResult(RESULT_OK, intent);
    }

    @Override
    public ImageView getUserLogo() {
        return userlogo;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void updateMenu(int status) {
        switch (status) {
            case 0:
                tvDelete.setVisibility(View.VISIBLE);
                tvChat.setVisibility(View.VISIBLE);
                tvRemark.setVisibility(View.VISIBLE);
                tvInvite.setVisibility(View.GONE);
                break;
            case 1:
                tvDelete.setVisibility(View.VISIBLE);
                tvChat.setVisibility(View.GONE);
                tvRemark.setVisibility(View.VISIBLE);
                tvInvite.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvDelete.setVisibility(View.GONE);
                tvChat.setVisibility(View.GONE);
                tvRemark.setVisibility(View.VISIBLE);
                tvInvite.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean fromSingleChat() {
        return mFromSingleChat;
    }
}
