/*
 * Lets the user pick a new project for the work area from a list and confirm the choice with the
 * sure button in the title bar. SwitchProjPresenterImpl handles the checking and the update.
 * setUpdProjSuccess sets RESULT_OK and then has AppManager detach its last activity, while
 * setResult() only sets RESULT_OK. When the screen closes, it posts a sticky UpdWorkViewEvent for
 * the work view.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.SwitchProjPresenter;
import com.sysanix.panda.app.work.presenter.impl.SwitchProjPresenterImpl;
import com.sysanix.panda.app.work.view.SwitchProjView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.bean.event.UpdWorkViewEvent;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

import org.greenrobot.eventbus.EventBus;

/*
 * 文件名: SwitchProjActivity
 * 描    述: 工作区切换项目
 */

public class SwitchProjActivity extends BaseActivity implements SwitchProjView {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private SwitchProjPresenter mPresenter;
    @BindView(R.id.title_sure)
    TextView titleSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_proj);
        ButterKnife.bind(this);
        // The tv_empty text takes the list's place while the list has no rows.
        listview.setEmptyView(tvEmpty);
        titleSure.setVisibility(View.VISIBLE);
        mPresenter = new SwitchProjPresenterImpl(this);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.work_switch_new_proj);
    }

    @OnClick(R.id.title_sure)
    public void onViewClicked() {
        // Confirming hands the current choice to the presenter through checkUpdProj.
        mPresenter.checkUpdProj();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ListView getListView() {
        return listview;
    }

    @Override
    public void showLoadingDialog(String message) {
        DialogUtil.getInstance(mContext).showLoadingDialog(message);
    }

    @Override
    public void showWariningDialog(String message) {
        DialogUtil.getInstance(mContext).showWarningDialog(message);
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
    public void setUpdProjSuccess() {
        // The result is set first, so it is already in place if detaching the last activity closes
        // this screen.
        setResult(RESULT_OK);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void setResult() {
        // Reports RESULT_OK without the AppManager step that setUpdProjSuccess adds.
        setResult(RESULT_OK);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the event is sticky, a subscriber that registers later still receives the latest
        // UpdWorkViewEvent.
        EventBus.getDefault().postSticky(new UpdWorkViewEvent());
    }
}
