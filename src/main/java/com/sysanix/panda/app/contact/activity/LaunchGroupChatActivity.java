/*
 * A form for creating a group chat, with a name, a description, a member list and add buttons.
 * LaunchGroupChatPresenterImpl adds members and validates and creates the group, and the results
 * of screens it starts come back through onActivityResult. The name field is cut to at most 13
 * characters as the user types.
 */
package com.sysanix.panda.app.contact.activity;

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
import com.sysanix.panda.app.contact.presenter.LaunchGroupChatPresenter;
import com.sysanix.panda.app.contact.presenter.impl.LaunchGroupChatPresenterImpl;
import com.sysanix.panda.app.contact.view.LaunchGroupChatView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ListViewOnScrollView;

/**
 * 类说明:群聊创建群聊
 */
public class LaunchGroupChatActivity extends BaseActivity implements LaunchGroupChatView {
    @BindView(R.id.et_goroup_name)
    EditText etGoroupName;
    @BindView(R.id.et_group_describe)
    EditText etGroupDescribe;
    @BindView(R.id.tv_add)
    ImageView tvAdd;
    @BindView(R.id.listview)
    ListViewOnScrollView listview;
    @BindView(R.id.tv_create)
    TextView tvCreate;

    private LaunchGroupChatPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_group_chat);
        ButterKnife.bind(this);

        mPresenter = new LaunchGroupChatPresenterImpl(this);

        etGoroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text exceeds 13 characters it is replaced by its first 13. That setText
                // fires onTextChanged again with exactly 13 characters, which fails the check, so
                // the call does not loop. For example, pasting 20 characters keeps characters 0 to
                // 12.
                if(s.length() > 13)
                {
                    etGoroupName.setText(s.subSequence(0, 13));
                    // Puts the cursor back at the end of the shortened text after the replacement.
                    etGoroupName.setSelection(etGoroupName.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.contact_create_group_chat);
    }


    @OnClick({R.id.tv_add, R.id.tv_create, R.id.tv_add_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The image button and the add-member view both lead to the same addMember call.
            case R.id.tv_add:
            case R.id.tv_add_member:
                mPresenter.addMember();
                break;
            case R.id.tv_create:
                // The raw text of both fields is passed on, and checkParams decides whether it is
                // valid.
                mPresenter.checkParams(UIUtil.getUIString(etGoroupName), UIUtil.getUIString(etGroupDescribe));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the member selection started by the presenter return to it here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showWarningDialog(String message) {
        DialogUtil.getInstance(mContext).showWarningDialog(message);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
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
    public Context getContext() {
        return mContext;
    }

    @Override
    public ListViewOnScrollView getListView() {
        return listview;
    }
}
