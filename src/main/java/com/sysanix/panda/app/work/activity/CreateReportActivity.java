/*
 * Shows a report form with subject and content fields, a thumbnail layout and rectifier and
 * supervisor pickers, driven by a CreateReportPresenterImpl built with this activity as its view.
 * When the "data" extra carries a ReportBean, the title switches from the create string to the
 * report string. The presenter fills the fields through the setters and can reveal the send icon.
 * Taps on send and on the two pickers go to the presenter, as do the results of screens started
 * from here.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.CreateReportPresenter;
import com.sysanix.panda.app.work.presenter.impl.CreateReportPresenterImpl;
import com.sysanix.panda.app.work.view.CreateReportView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ThumbnailImageLayout;

public class CreateReportActivity extends BaseActivity implements CreateReportView {

    @BindView(R.id.title_send)
    ImageView titleSend;
    @BindView(R.id.tv_rectifier)
    TextView tvRectifier;
    @BindView(R.id.tv_supervisor)
    TextView tvSupervisor;
    @BindView(R.id.thumbnail_layout)
    ThumbnailImageLayout thumbnailLayout;
    @BindView(R.id.et_subject)
    EditText etSubject;
    @BindView(R.id.et_content)
    EditText etContent;
    private CreateReportPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_report);
        ButterKnife.bind(this);

        // Created after binding, so any call the presenter makes to the setters or
        // getThumbnailLayout reaches bound views.
        mPresenter = new CreateReportPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so this screen's own confirm
        // callback replaces any other one registered on the DialogUtil for this context.
        initDialogListener();
    }

    @Override
    public String setTitle() {
        // getReport decides the title: with no "data" extra it is create_report, and with a
        // ReportBean it is report.
        return UIUtil.getString(getReport() == null ? R.string.create_report : R.string.report);
    }


    @OnClick({R.id.title_send, R.id.tv_rectifier, R.id.tv_supervisor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_send:
                // Send only asks the presenter to show its dialog; nothing is read from the form
                // here.
                mPresenter.showDialog();
                break;
            case R.id.tv_rectifier:
                mPresenter.startCheckRectifier();
                break;
            case R.id.tv_supervisor:
                mPresenter.startCheckSupervisors();
                break;
        }
    }

    @Override
    public void setSendVisiable() {
        // Only this method makes the send icon visible, and only the presenter calls it.
        titleSend.setVisibility(View.VISIBLE);
    }

    @Override
    public ThumbnailImageLayout getThumbnailLayout() {
        return thumbnailLayout;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getSubject() {
        // Read from the field on each call, so the presenter gets the text as it stands at that
        // moment.
        return UIUtil.getUIString(etSubject);
    }

    @Override
    public String getContent() {
        return UIUtil.getUIString(etContent);
    }

    @Override
    public void setRectifierText(String text) {
        tvRectifier.setText(text);
    }

    @Override
    public void setSupervisorText(String text) {
        tvSupervisor.setText(text);
    }

    @Override
    public void setReportSubject(String text) {
        etSubject.setText(text);
    }

    @Override
    public void setReportProblem(String text) {
        etContent.setText(text);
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
    public void initDialogListener() {
        // The callback body is empty, so confirming the decide dialog on this screen runs nothing
        // here.
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
            }
        });
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public ReportBean getReport() {
        // Reads the extra on every call. It returns null when there is no "data" extra and throws
        // ClassCastException if that extra is some other Serializable type.
        return (ReportBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request and result code is handed to the presenter unfiltered.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
