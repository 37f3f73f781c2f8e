/*
 * Hosts a grid of local images for the user to pick from and acts as a passive view for
 * LocalImageLibPresenterImpl. The presenter supplies the grid adapter, the image count, the
 * current folder name and a folder popup. It also toggles the choose-count label and the original
 * checkbox, and it reads back the choose type and the checkbox state. Permission and activity
 * results go to the superclass first and are then forwarded to the presenter.
 */
package com.sysanix.panda.app.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.user.adapter.LocalImageLibAdapter;
import com.sysanix.panda.app.user.presenter.LocalImageLibPresenter;
import com.sysanix.panda.app.user.presenter.impl.LocalImageLibPresenterImpl;
import com.sysanix.panda.app.user.view.LocalImageLibView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.type.ImageLibChooseType;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ListImageDirPopupWindow;

public class LocalImageLibActivity extends BaseActivity implements LocalImageLibView {

    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tv_choose_dir)
    TextView tvChooseDir;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.title_count)
    TextView titleCount;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.original)
    CheckBox original;
    private LocalImageLibPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_image_lib);
        ButterKnife.bind(this);
        // Shows the 'none' text, and hides the grid, whenever the adapter is absent or reports no
        // items.
        gridview.setEmptyView(none);
        // Created after binding, because every view callback the presenter can make touches bound
        // fields, and those fields are null until ButterKnife.bind runs.
        mPresenter = new LocalImageLibPresenterImpl(LocalImageLibActivity.this);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.check_image);
    }

    @OnClick({R.id.title_count, R.id.rl_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_count:
                // Tapping the count in the title asks the presenter for the current selection and
                // passes false.
                mPresenter.getChooseImage(false);
                break;
            case R.id.rl_bottom:
                // The presenter decides what a tap on the bottom bar does; any popup it hands back
                // through showPopupWindow is anchored to this same bar.
                mPresenter.onBottomLableClick();
                break;
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        DialogUtil.getInstance(mContext).showLoadingDialog(message);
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
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setAdapter(LocalImageLibAdapter adapter) {
        gridview.setAdapter(adapter);
    }

    @Override
    public void setImageCount(int count) {
        // Appends the unit string directly to the number: for example, 12 becomes "12" followed by
        // the unit text, with no space in between.
        tvTotalCount.setText(count + UIUtil.getString(R.string.image_unit));
    }

    @Override
    public void setImageDirName(String name) {
        tvChooseDir.setText(name);
    }

    @Override
    public void showPopupWindow(ListImageDirPopupWindow window) {
        // Drops the popup straight below the bottom bar with no x or y offset.
        window.showAsDropDown(rlBottom, 0, 0);
    }

    @Override
    public ImageLibChooseType getChooseType() {
        // Reads the serializable "chooseType" extra from the launching intent. The result is null
        // if the caller did not set it, and a value of another type fails the cast.
        return (ImageLibChooseType) getIntent().getSerializableExtra("chooseType");
    }

    @Override
    public void updChooseText(String text) {
        titleCount.setText(text);
    }

    @Override
    public void setChooseTextVisiable(int visiable) {
        titleCount.setVisibility(visiable);
    }

    @Override
    public void setOriginalVisiable(int visiable) {
        original.setVisibility(visiable);
    }

    @Override
    public boolean getOriginalChecked() {
        return original.isChecked();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super so that the superclass handles the result first; the presenter
        // gets the same request code and arrays unchanged.
        mPresenter.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same order as for permissions: the superclass sees the result first, then the presenter
        // gets the request code, result code and data.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
