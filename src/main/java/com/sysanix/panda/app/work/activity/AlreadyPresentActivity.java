/*
 * Shows a pull-to-refresh list with an empty-state text and hands its work to an
 * AlreadyPresenterImpl built with this activity as its view. Warning and loading dialogs go
 * through DialogUtil and toasts through ToastUtil. getProjNo returns a fixed 0 and reads no intent
 * extra.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.AlreadyPresenter;
import com.sysanix.panda.app.work.presenter.impl.AlreadyPresenterImpl;
import com.sysanix.panda.app.work.view.AlreadyPresentView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ptr.PTRListView;

public class AlreadyPresentActivity extends BaseActivity implements AlreadyPresentView {

    @BindView(R.id.listview)
    PTRListView listview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private AlreadyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_present);
        ButterKnife.bind(this);

        // tvEmpty takes the list's place on screen while the adapter is empty.
        listview.setEmptyView(tvEmpty);
        // Created only after ButterKnife.bind, so any call the presenter makes to getListView
        // already sees the bound list.
        mPresenter = new AlreadyPresenterImpl(this);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.already_present);
    }


    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public PTRListView getListView() {
        return listview;
    }

    @Override
    public void initDialog() {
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
    public int getProjNo() {
        return 0;
    }
}
