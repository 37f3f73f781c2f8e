/*
 * Collects a new project's name and address and shows a member list, and hands the work to a
 * CreateProjPresenterImpl built with this activity as its view. Taps on the address field, the add
 * icon and the create button go to the presenter; the create tap also passes the current name and
 * address text. Results from screens started from here are forwarded to the presenter as well. The
 * name is capped at 13 characters while typing, and on success the activity sets RESULT_OK and
 * calls AppManager's detachLastActivity.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.CreateProjPresenter;
import com.sysanix.panda.app.work.presenter.impl.CreateProjPresenterImpl;
import com.sysanix.panda.app.work.view.CreateProjView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ListViewOnScrollView;

public class CreateProjActivity extends BaseActivity implements CreateProjView {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_add)
    ImageView tvAdd;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.listview)
    ListViewOnScrollView listview;
    private CreateProjPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_proj);
        ButterKnife.bind(this);

        // Built before the text watcher is attached and before any click can arrive, since every
        // handler below calls into it.
        mPresenter = new CreateProjPresenterImpl(this);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断长度
                int SUBJECT_MAX_LENGTH = 13;
                // Example: pasting text that makes 15 characters keeps the first 13. setText fires
                // this method again, but 13 is not above the limit, so it stops after one pass.
                // setText also resets the cursor, which is why setSelection then moves it to the
                // end.
                if (s.toString().length() > SUBJECT_MAX_LENGTH) {
                    // 截取子串
                    etName.setText(s.subSequence(0, SUBJECT_MAX_LENGTH));
                    // 设置光标
                    etName.setSelection(etName.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.work_create_new_proj);
    }


    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ListViewOnScrollView getListView() {
        return listview;
    }

    @Override
    public void setAddressText(String address) {
        tvAddress.setText(address);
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
    public void setCreateProjSuccessResult() {
        // The result code is set first, so the caller's onActivityResult sees RESULT_OK once this
        // activity goes away.
        setResult(RESULT_OK);
        AppManager.getInstance().detachLastActivity();
    }


    @OnClick({R.id.tv_address, R.id.tv_add, R.id.tv_create})
    public void onViewClicked(View view) {
        // All three clickable views share this handler, and the id of the tapped view picks the
        // presenter call.
        switch (view.getId()) {
            case R.id.tv_address:
                mPresenter.checkAddress();
                break;
            case R.id.tv_add:
                mPresenter.addMember();
                break;
            case R.id.tv_create:
                // Both values are read at tap time and passed unchecked; any validation of an
                // empty name or address happens in checkParams.
                mPresenter.checkParams(UIUtil.getUIString(etName), UIUtil.getUIString(tvAddress));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request and result code reaches the presenter without filtering here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
