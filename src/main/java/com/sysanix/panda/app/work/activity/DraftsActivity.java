/*
 * Drafts screen: it binds a pull-to-refresh list with an empty-state label and passes itself to a
 * DraftsPresenterImpl. The presenter reaches the list, context, toast and dialog methods through
 * the DraftsView interface. Results from screens it starts come back through onActivityResult and
 * are forwarded to it unchanged.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.DraftsPresenter;
import com.sysanix.panda.app.work.presenter.impl.DraftsPresenterImpl;
import com.sysanix.panda.app.work.view.DraftsView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ptr.PTRListView;

/**
 * 草稿箱
 */
public class DraftsActivity extends BaseActivity implements DraftsView {

    @BindView(R.id.listview)
    PTRListView listview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private DraftsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drafts);
        ButterKnife.bind(this);

        // While the list's adapter is empty, tvEmpty is shown in its place.
        listview.setEmptyView(tvEmpty);
        // The presenter is created after binding, so the view fields are already set if it reads
        // them during construction.
        mPresenter = new DraftsPresenterImpl(this);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.drafts);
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
    public void showToast(String content) {
        ToastUtil.show(content);
    }

    @Override
    public void showWarningDialog(String content) {
        DialogUtil.getInstance(mContext).showWarningDialog(content);
    }

    @Override
    public void showLoadingDialog(String content) {
        DialogUtil.getInstance(mContext).showLoadingDialog(content);

    }

    @Override
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, which decides by requestCode what to do; the
        // activity does no filtering of its own.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
