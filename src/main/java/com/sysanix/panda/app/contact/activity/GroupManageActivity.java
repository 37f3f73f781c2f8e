/*
 * Lists groups in a ListView that GroupManagePresenterImpl fills. onCreate creates the presenter
 * and calls initView once, and every onResume calls loadAllGroups so the list reloads each time
 * the screen returns to the foreground. setEmptyView gives the empty TextView its message and
 * attaches it to the list.
 */
package com.sysanix.panda.app.contact.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.presenter.GroupManagePresenter;
import com.sysanix.panda.app.contact.presenter.impl.GroupManagePresenterImpl;
import com.sysanix.panda.app.contact.view.GroupView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.UIUtil;

/**
 * 类说明:群聊管理
 */
public class GroupManageActivity extends BaseActivity implements GroupView {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private GroupManagePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);
        ButterKnife.bind(this);

        mPresenter = new GroupManagePresenterImpl(this);

        mPresenter.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and after returning from any other screen, so changes made
        // elsewhere show up here.
        mPresenter.loadAllGroups();
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.contact_group);
    }

    @Override
    public void setEmptyView() {
        tvEmpty.setText(UIUtil.getString(R.string.contact_group_empty));
        // The ListView shows tvEmpty instead of rows while its adapter is null or empty.
        listview.setEmptyView(tvEmpty);
    }

    @Override
    public ListView getListView() {
        return listview;
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
