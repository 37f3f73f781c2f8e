/*
 * Lets the user write a suggestion and send it, with their user number, through
 * CreateOptionPresenter. The send icon runs checkParam, which validates the trimmed text and asks
 * for confirmation before showing the loading state and calling the presenter. The presenter
 * closes loading and calls onCreateOptionSuccess, which shows a toast and detaches the screen.
 */
package com.sysanix.panda.new_model.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.sysanix.panda.R;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.new_model.dialog.listener.OnDialogClickListener;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

public class CreateOptionActivity extends BaseActivity implements CreateOptionContract.View {

    @BindPresenter
    private CreateOptionPresenter mPresenter;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.et_option)
    EditText etOption;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_option;
    }

    @Override
    protected void initView() {
        titleView.setTitle("建议").setRightImage(R.drawable.title_send)
                .setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkParam();
                    }
                });
    }

    private void checkParam() {
        String content = etOption.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(UIUtil.getString(R.string.option_empty));
            return;
        }

        // Length is counted after trimming, and both bounds are inclusive: 9 characters are
        // rejected, 10 and 300 pass, and 301 is rejected. Both cases show the same message.
        if (content.length() < 10 || content.length() > 300) {
            ToastUtil.show(UIUtil.getString(R.string.option_to_short));
            return;
        }

        showDialogConfirm(UIUtil.getString(R.string.option_send_sure), new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View view) {
                dialog.dismiss();
                // Loading starts here and is closed by the presenter on either reply.
                showLoading();

                mPresenter.createOption(LocalManager.getInstance().getUserBean().No, content);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreateOptionSuccess(int optionNo) {
        ToastUtil.show(UIUtil.getString(R.string.option_send_success));
        AppManager.getInstance().detachLastActivity();
    }
}
