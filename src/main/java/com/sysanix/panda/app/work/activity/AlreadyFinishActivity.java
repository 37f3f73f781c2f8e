/*
 * Shows a pull-to-refresh list for one project, with an empty-state text, and hands loading and
 * user decisions to an AlreadyFinishPresenterImpl built with this activity as its view. The
 * project number comes from the "projectNo" extra of the latest intent, and a new intent swaps in
 * a fresh presenter. Dialogs go through DialogUtil, and closing the screen posts a sticky
 * UpdWorkViewEvent.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.AlreadyFinishPresenter;
import com.sysanix.panda.app.work.presenter.impl.AlreadyFinishPresenterImpl;
import com.sysanix.panda.app.work.view.AlreadyFinishView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.bean.event.UpdWorkViewEvent;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ptr.PTRListView;

import org.greenrobot.eventbus.EventBus;

public class AlreadyFinishActivity extends BaseActivity implements AlreadyFinishView {

    @BindView(R.id.listview)
    PTRListView listview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private AlreadyFinishPresenter mPresenter;
    private Intent mReportIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_finish);
        ButterKnife.bind(this);

        // The list shows tvEmpty in its place whenever its adapter holds no rows.
        listview.setEmptyView(tvEmpty);

        // Kept in a field rather than read through getIntent(), so onNewIntent can replace it;
        // getProjNo reads from this field.
        mReportIntent = getIntent();

        mPresenter = new AlreadyFinishPresenterImpl(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mReportIntent = intent;

        // The fresh presenter is built after the intent is swapped, so it reads the new project
        // number through getProjNo.
        mPresenter = new AlreadyFinishPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the confirm listener each time the screen comes to the foreground, so a
        // listener set by another screen on the DialogUtil for this context is replaced.
        initDialog();
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.already_finish);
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
    public int getProjNo() {
        // Returns -1 when the intent carries no "projectNo" extra.
        return mReportIntent.getIntExtra("projectNo", -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted as sticky so subscribers that register after this screen is gone still receive
        // the most recent event.
        EventBus.getDefault().postSticky(new UpdWorkViewEvent());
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
    public void initDialog() {
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                // mPresenter is read when the click happens, not when the listener is created, so
                // the callback reaches the presenter built by onNewIntent.
                mPresenter.onDecide();
            }
        });
    }

    @Override
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }
}
