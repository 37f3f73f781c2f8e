/*
 * Shows the pending list for one project, whose number comes from the launching intent, and hands
 * the list, empty view and dialogs to PendingPresenterImpl through the PendingView interface. The
 * activity binds its views and stores the intent before it builds the presenter, then answers the
 * presenter's getter calls from that state. It routes the decide dialog's confirm button and every
 * activity result back to the presenter. When the screen is destroyed, it posts a sticky
 * UpdWorkViewEvent so the work view can refresh.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.PendingPresenter;
import com.sysanix.panda.app.work.presenter.impl.PendingPresenterImpl;
import com.sysanix.panda.app.work.view.PendingView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.bean.event.UpdWorkViewEvent;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ptr.PTRListView;

import org.greenrobot.eventbus.EventBus;

/*
 * 文件名: PendingActivity
 * 描    述: 待办
 */

public class PendingActivity extends BaseActivity implements PendingView {
    @BindView(R.id.listview)
    PTRListView listview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Intent whose extras are read on demand; onNewIntent replaces it, so getProjNo always
     * reflects the latest launch.
     */
    private Intent mReportIntent;
    private PendingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending);
        ButterKnife.bind(this);
        // The empty-state text takes the list's place whenever the list has no rows.
        listview.setEmptyView(tvEmpty);


        mReportIntent = getIntent();


        // Built last, so the list is already bound and the intent already stored when the
        // presenter receives this view.
        mPresenter = new PendingPresenterImpl(this);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        mReportIntent = newIntent;
        // A fresh presenter starts over against the new intent, and this activity no longer refers
        // to the previous one.
        mPresenter = new PendingPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //需在有效的 Activity 中设置 dialog 弹窗
        initDialog();
    }


    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.pending);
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
        // The listener reads mPresenter only when confirm is pressed, so the click reaches
        // whichever presenter the field holds at that moment.
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed unchanged to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the event is sticky, a subscriber that registers after this screen has closed
        // still receives it.
        EventBus.getDefault().postSticky(new UpdWorkViewEvent());
    }
}
