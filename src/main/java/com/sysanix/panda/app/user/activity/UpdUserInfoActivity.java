/*
 * Edits one text value passed in by the launching intent and returns the edited text to the
 * caller. The intent supplies title, data, type, contactno, groupId and projectNo. initView
 * pre-fills the field and hands the old value, the type and the contact number to the presenter.
 * Tapping the title-bar confirm view sends the text to decideData, and confirming the decide
 * dialog runs doUpdData. On success, setOnSuccessResult returns the type and the text with
 * RESULT_OK.
 */
package com.sysanix.panda.app.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.user.presenter.UpdUserInfoPresenter;
import com.sysanix.panda.app.user.presenter.impl.UpdUserInfoPresenterImpl;
import com.sysanix.panda.app.user.view.UpdUserInfoView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.type.UpdInfoType;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

public class UpdUserInfoActivity extends BaseActivity implements UpdUserInfoView {

    @BindView(R.id.title_tag)
    TextView titleTag;
    @BindView(R.id.title_sure)
    TextView titleSure;
    @BindView(R.id.et_info)
    EditText etInfo;
    private UpdUserInfoPresenter mPresenter;
    /**
     * Read from the serializable "type" extra in initView and passed to the presenter. It also
     * decides whether the 13-character limit is applied.
     */
    private UpdInfoType mUpdateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upd_user_info);
        ButterKnife.bind(this);
        mPresenter = new UpdUserInfoPresenterImpl(this);
        mPresenter.initView();
        // Registered after initView. The dialog's confirm handler reads the field when it is
        // clicked, so doUpdData gets the text as it stands at confirmation, not at creation.
        setOnDecideDialogListener();
    }

    @Override
    public String setTitle() {
        return getIntent().getStringExtra("title");
    }

    @OnClick(R.id.title_sure)
    public void onViewClicked() {
        mPresenter.decideData(UIUtil.getUIString(etInfo));
    }

    @Override
    public void initView() {
        titleSure.setVisibility(View.VISIBLE);
        etInfo.setText(getIntent().getStringExtra("data"));
        // Puts the cursor after the pre-filled text. If the "data" extra is absent, the field is
        // empty and the cursor goes to position 0.
        etInfo.setSelection(etInfo.getText().toString().length());
        mUpdateType = (UpdInfoType) getIntent().getSerializableExtra("type");
        mPresenter.getUpdType(mUpdateType);
        mPresenter.getOldData(getIntent().getStringExtra("data"));
        // A missing "contactno" extra gives -1, whereas a missing projectNo in getProjNo gives 0.
        mPresenter.getContactNo(getIntent().getIntExtra("contactno", -1));
        switch (mUpdateType) {
            case TYPE_PROJECT_NAME:
            case TYPE_GROUP_NAME:
                etInfo.setHint("最多输入13个字符");
                etInfo.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // For example, pasting 15 characters keeps the first 13 and moves the
                        // cursor to the end. The setText call re-enters this callback with a
                        // length of 13, which fails the test, so the truncation runs only once.
                        if (s.toString().length() > 13) {
                            etInfo.setText(s.subSequence(0, 13));
                            etInfo.setSelection(etInfo.getText().toString().length());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                break;
        }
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
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showLong(message);
    }

    /**
     * The type and the field's current text go into the result before AppManager's
     * detachLastActivity is called, so they are already set whatever that call does next.
     */
    @Override
    public void setOnSuccessResult(UpdInfoType type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("data", UIUtil.getUIString(etInfo));
        setResult(RESULT_OK, intent);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void setOnDecideDialogListener() {
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                mPresenter.doUpdData(UIUtil.getUIString(etInfo));
            }
        });
    }

    @Override
    public String getGroupId() {
        return getIntent().getStringExtra("groupId");
    }

    @Override
    public int getProjNo() {
        return getIntent().getIntExtra("projectNo", 0);
    }
}
