/*
 * Second registration step, where the user fills in their account details. onCreate looks up five
 * input fields and reads the mobile number from the "data" intent extra; a submit tap sends all
 * five field values plus that number to the presenter for checking. The presenter in turn calls
 * back into this activity through CompleteUserInfoView to show a warning or toast, or to start
 * login, which is passed straight back to the presenter along with mContext.
 */
package com.sysanix.panda.app.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sysanix.panda.R;
import com.sysanix.panda.app.login.presenter.CompleteUserInfoPresenter;
import com.sysanix.panda.app.login.presenter.impl.CompleteUserInfoPresenterImpl;
import com.sysanix.panda.app.login.view.CompleteUserInfoView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

/**
 * 描述:注册第二步，完善用户资料
 */
public class CompleteUserInfoActivity extends BaseActivity implements CompleteUserInfoView {

    private EditText etPassword;
    private EditText etSurePassword;
    private EditText etRealName;
    private EditText etDeptName;
    private EditText etPost;
    private CompleteUserInfoPresenter mPresenter;
    /**
     * Mobile number from the previous step, read from the "data" extra; it is null if the extra
     * was not set.
     */
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_info);
        etPassword = (EditText) findViewById(R.id.et_password);
        etSurePassword = (EditText) findViewById(R.id.et_sure_password);
        etRealName = (EditText) findViewById(R.id.et_real_name);
        etDeptName = (EditText) findViewById(R.id.et_dept_name);
        etPost = (EditText) findViewById(R.id.et_post);
        // Read before the click listener exists, so every submit sends the same number.
        mMobile = getIntent().getStringExtra("data");
        // Created after the view lookups, so a callback from the presenter only ever sees fields
        // that are already set.
        mPresenter = new CompleteUserInfoPresenterImpl(this);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.checkUserInfo(UIUtil.getUIString(etPassword), UIUtil.getUIString(etSurePassword),
                        UIUtil.getUIString(etRealName), UIUtil.getUIString(etDeptName),
                        UIUtil.getUIString(etPost), mMobile);
            }
        });
    }

    @Override
    public String setTitle() {
        // The screen title as a string resource.
        return UIUtil.getString(R.string.complete_user_info);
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
        // Hands control back to the presenter with this screen's context, which the presenter
        // needs to leave the screen.
        mPresenter.startLogin(mContext);
    }
}
