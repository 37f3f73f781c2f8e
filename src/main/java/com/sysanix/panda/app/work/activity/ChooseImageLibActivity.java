/*
 * Shows a grid with an empty-state text and a counter in the title bar. A
 * ChooseImageLibPresenterImpl built with this activity as its view fills the grid, sets the
 * counter text through setCountText and reads the pick limit from getMaxCount. Tapping the counter
 * calls the presenter's checkImage.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.ChooseImageLibPresenter;
import com.sysanix.panda.app.work.presenter.impl.ChooseImageLibPresenterImpl;
import com.sysanix.panda.app.work.view.ChooseImageLibView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

public class ChooseImageLibActivity extends BaseActivity implements ChooseImageLibView {


    @BindView(R.id.title_count)
    TextView titleCount;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private ChooseImageLibPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_image_lib);
        ButterKnife.bind(this);

        // titleCount is made visible here because it is both the counter display and the tap
        // target that triggers checkImage.
        titleCount.setVisibility(View.VISIBLE);
        // The grid shows tvEmpty in its place while its adapter is empty.
        gridview.setEmptyView(tvEmpty);

        mPresenter = new ChooseImageLibPresenterImpl(this);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.check_image);
    }


    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public GridView getGridView() {
        return gridview;
    }

    @Override
    public int getMaxCount() {
        // The limit comes from the "data" int extra and is 1 when that extra is absent; a caller
        // that passes 9 gets 9 back.
        return getIntent().getIntExtra("data", 1);
    }

    @Override
    public void setCountText(String content) {
        titleCount.setText(content);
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
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }


    @OnClick(R.id.title_count)
    public void onViewClicked() {
        mPresenter.checkImage();
    }
}
