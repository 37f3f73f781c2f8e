/*
 * Lets the user write feedback text and submit it after a confirm step. Tapping the send icon
 * passes the field's text to OptionPresenterImpl.checkOptionContent. The presenter reports back
 * through the dialog and toast methods, and a confirm click on the decide dialog calls sendOption.
 * The confirm listener is registered once in onCreate on the DialogUtil instance for this context.
 */
package com.sysanix.panda.app.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.user.presenter.OptionPresenter;
import com.sysanix.panda.app.user.presenter.impl.OptionPresenterImpl;
import com.sysanix.panda.app.user.view.OptionView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

public class OptionActivity extends BaseActivity implements OptionView {

    @BindView(R.id.title_send)
    ImageView titleSend;
    @BindView(R.id.et_option)
    EditText etOption;
    private OptionPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        ButterKnife.bind(this);
        // Made visible so that this screen's title bar shows the send action.
        titleSend.setVisibility(View.VISIBLE);
        mPresenter = new OptionPresenterImpl(OptionActivity.this);
        // Registered after the presenter exists; the listener reads mPresenter at the moment the
        // confirm button is pressed.
        setDecideConfirmListener();
    }

    @OnClick(R.id.title_send)
    public void onViewClicked() {
        // Reads the field's text through UIUtil and leaves validation to the presenter; nothing is
        // sent from here.
        mPresenter.checkOptionContent(UIUtil.getUIString(etOption));
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.user_option);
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
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                mPresenter.sendOption();
            }
        });
    }

    @Override
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    public void showToast(String message) {
        // Uses the long toast duration, unlike the other screens here, which call ToastUtil.show.
        ToastUtil.showLong(message);
    }
}
