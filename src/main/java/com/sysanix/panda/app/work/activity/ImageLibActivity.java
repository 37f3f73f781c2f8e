/*
 * Image library screen: a recycler view of images and a title-bar delete action, both driven by an
 * ImageLibPresenerImpl through the ImageLibView interface. Tapping delete asks the presenter to
 * check the selection, and confirming the decide dialog calls the presenter's onDecideClick. The
 * presenter can relabel the delete action through setDeleteText. Activity results are forwarded to
 * it.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.ImageLibPresenter;
import com.sysanix.panda.app.work.presenter.impl.ImageLibPresenerImpl;
import com.sysanix.panda.app.work.view.ImageLibView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

public class ImageLibActivity extends BaseActivity implements ImageLibView {

    @BindView(R.id.title_delete)
    TextView titleDelete;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private ImageLibPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_lib);
        ButterKnife.bind(this);
        // The title delete action is made visible explicitly on this screen. Its text is left to
        // the presenter.
        titleDelete.setVisibility(View.VISIBLE);

        mPresenter = new ImageLibPresenerImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering on each resume keeps the decide dialog's confirm button pointed at this
        // screen's presenter once it is back in front.
        initDialog();
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.image_lib);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerview;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setDeleteText(String content) {
        // Lets the presenter change the delete label, for example to reflect the current selection
        // state.
        titleDelete.setText(content);
    }

    @Override
    public void showLoadingDialog(String content) {
        DialogUtil.getInstance(mContext).showLoadingDialog(content);
    }

    @Override
    public void showWarningDialog(String content) {
        DialogUtil.getInstance(mContext).showWarningDialog(content);
    }

    @Override
    public void showDecideDialog(String content) {
        DialogUtil.getInstance(mContext).showDecideDialog(content);
    }

    @Override
    public void initDialog() {
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                mPresenter.onDecideClick();
            }
        });
    }

    @Override
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(content);
    }

    /**
     * Bound to the title delete view. It takes no view argument because only one view routes here.
     */
    @OnClick(R.id.title_delete)
    public void onViewClicked() {
        mPresenter.checkDeleteImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded unchanged; the presenter matches requestCode itself.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
