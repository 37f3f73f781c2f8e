/*
 * Lists report-library entries in a pull-to-refresh list with a search icon in the title bar.
 * ReportLibPresenterImpl supplies the data and handles search and activity results through
 * ReportLibView. The title marks users who are admins of the current project.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.ReportLibPresenter;
import com.sysanix.panda.app.work.presenter.impl.ReportLibPresenterImpl;
import com.sysanix.panda.app.work.view.ReportLibView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ptr.PTRListView;

/*
 * 文件名: ReportLibActivity
 * 描    述: 报告库
 */

public class ReportLibActivity extends BaseActivity implements ReportLibView {
    @BindView(R.id.listview)
    PTRListView listview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.title_search)
    ImageView titleSearch;
    private ReportLibPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_lib);
        ButterKnife.bind(this);
        // The tv_empty text takes the list's place when the list has no rows.
        listview.setEmptyView(tvEmpty);
        titleSearch.setVisibility(View.VISIBLE);
        mPresenter = new ReportLibPresenterImpl(this);
    }

    @Override
    public String setTitle() {
        // For an admin of the current project, the title is report_lib followed by the admin
        // string in parentheses; otherwise it has no suffix. getCurrProject must return a project
        // here, because its IsAdmin flag is read directly.
        return UIUtil.getString(R.string.report_lib)
                + (LocalManager.getInstance().getCurrProject().IsAdmin ? "(" + UIUtil.getString(R.string.admin) + ")" : "");
    }

    @OnClick(R.id.title_search)
    public void onViewClicked() {
        // A tap on the search icon hands control to the presenter through startSearch.
        mPresenter.startSearch();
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

    @Override
    public int getProjNo() {
        // Always returns 0, because this screen reads no project number from its intent.
        return 0;
    }

    @Override
    public void showDecideDialog(String message) {

    }

    @Override
    public void initDialog() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed unchanged to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
