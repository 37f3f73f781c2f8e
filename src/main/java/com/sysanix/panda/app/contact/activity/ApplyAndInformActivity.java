/*
 * Lists applications and notices. onCreate binds the views and creates the presenter with this
 * activity; the presenter can then set the adapter and empty view and show dialogs and toasts
 * through the view methods. Every onResume clears all pending invite notices through PandaHelper.
 * onDestroy tells the presenter to release its work before the activity is torn down.
 */
package com.sysanix.panda.app.contact.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.adapter.ApplyAndInformAdapter;
import com.sysanix.panda.app.contact.presenter.ApplyAndInformPresenter;
import com.sysanix.panda.app.contact.presenter.impl.ApplyAndInformPresenterImpl;
import com.sysanix.panda.app.contact.view.ApplyAndInformView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.common.PandaHelper;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

/**
 * 申请和通知
 */
public class ApplyAndInformActivity extends BaseActivity implements ApplyAndInformView {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.listview)
    ListView listview;
    private ApplyAndInformPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_and_inform);
        ButterKnife.bind(this);
        mPresenter = new ApplyAndInformPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first start, so notices that arrive while the
        // screen is hidden are cleared when it comes back.
        PandaHelper.getInstance().removeAllInviteNotice();
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.contact_applay_and_inform);
    }

    @Override
    public void setEmptyView() {
        tvEmpty.setText(UIUtil.getString(R.string.contact_no_inform));
        // With tvEmpty set as the empty view, the ListView hides itself and shows tvEmpty while
        // the adapter has no items, and switches back when items arrive.
        listview.setEmptyView(tvEmpty);
    }

    @Override
    public Context getContext() {
        return mContext;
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
    public void setAdapter(ApplyAndInformAdapter adapter) {
        listview.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before super.onDestroy, while the activity is still in its
        // destroy callback.
        mPresenter.destory();
        super.onDestroy();
    }

}
