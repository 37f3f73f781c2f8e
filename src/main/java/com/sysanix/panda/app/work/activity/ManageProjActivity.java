/*
 * Current-project management screen: it fills key/value rows from LocalManager's current project
 * and routes taps on name, address, enterprise, add-member, leave and clear to a
 * ManageProjPresenterImpl. The presenter reaches the screen through ManageProjView to toggle the
 * clear action, show dialogs and toasts, and record a boolean result for the caller. Confirmations
 * from the decide dialog go to the presenter's onDecideClick, and activity results are forwarded
 * to it.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.ManageProjPresenter;
import com.sysanix.panda.app.work.presenter.impl.ManageProjPresenterImpl;
import com.sysanix.panda.app.work.view.ManageProjView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.KeyValueTextView;
import com.sysanix.panda.widget.ListViewOnScrollView;

/**
 * 当前项目管理
 */
public class ManageProjActivity extends BaseActivity implements ManageProjView {

    @BindView(R.id.tv_add)
    ImageView tvAdd;
    @BindView(R.id.tv_name)
    KeyValueTextView tvName;
    @BindView(R.id.tv_address)
    KeyValueTextView tvAddress;
    @BindView(R.id.tv_enterprise)
    KeyValueTextView tvEnterprise;
    @BindView(R.id.tv_create_time)
    KeyValueTextView tvCreateTime;
    @BindView(R.id.listview)
    ListViewOnScrollView listview;
    @BindView(R.id.tv_logout_proj)
    TextView tvLogoutProj;
    @BindView(R.id.tv_clear_proj)
    TextView tvClearProj;

    private ManageProjPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_proj);
        ButterKnife.bind(this);

        mPresenter = new ManageProjPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the decide-confirm listener on each resume so it calls this screen's
        // presenter while the screen is in front.
        initListener();
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.work_manager_new_proj);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ListViewOnScrollView getListView() {
        return listview;
    }

    @Override
    public void initView() {
        ProjectBean projectBean = LocalManager.getInstance().getCurrProject();
        // With no current project, the rows keep whatever they showed before.
        if (projectBean == null) {
            return;
        }
        // Only admins see a right arrow on name, address and enterprise; for other users those
        // drawables are cleared. Taps on these rows still reach the presenter in both cases.
        if (!projectBean.IsAdmin) {//非管理员
            tvName.setCompoundDrawables(null, null, null, null);
            tvAddress.setCompoundDrawables(null, null, null, null);
            tvEnterprise.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable arrowRight = UIUtil.getDrawable(R.drawable.arrow_right_small);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first or the arrow would have zero size.
            arrowRight.setBounds(0, 0, arrowRight.getMinimumWidth(), arrowRight.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, arrowRight, null);
            tvAddress.setCompoundDrawables(null, null, arrowRight, null);
            tvEnterprise.setCompoundDrawables(null, null, arrowRight, null);
        }
        tvName.setValueText(projectBean.Name);
        tvAddress.setValueText(projectBean.Address);
        tvEnterprise.setValueText(projectBean.ManageEnterprise);
        // The creation time is rendered with the pattern year-month-day.
        tvCreateTime.setValueText(DateUtil.formatString(projectBean.CreateTime, "yyyy-MM-dd"));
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
    public void showDecideDialog(String content) {
        DialogUtil.getInstance(mContext).showDecideDialog(content);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(content);
    }

    @Override
    public void initListener() {
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                mPresenter.onDecideClick();
            }
        });
    }

    @Override
    public void setActivityResult(boolean result) {
        // The boolean is stored under the "data" key and the result code is RESULT_OK whatever its
        // value, so the caller must read the extra to tell true from false. The result is
        // delivered when this activity finishes.
        Intent i = new Intent();
        i.putExtra("data", result);
        this.setResult(RESULT_OK, i);
    }

    @Override
    public void setClearProjVisiable(int visiable) {
        // Expects one of View.VISIBLE, View.INVISIBLE or View.GONE.
        tvClearProj.setVisibility(visiable);
    }

    @OnClick({R.id.tv_name, R.id.tv_address, R.id.tv_add, R.id.tv_logout_proj, R.id.tv_clear_proj, R.id.tv_enterprise})
    public void onViewClicked(View view) {
        // Each bound id maps to one presenter action, and any other id does nothing. tvCreateTime
        // and the list are not in the OnClick set, so they never reach this switch.
        switch (view.getId()) {
            case R.id.tv_name://项目名称
                mPresenter.updProjName();
                break;
            case R.id.tv_address://工程地址
                mPresenter.updProjAddress();
                break;
            case R.id.tv_enterprise://管理单位
                mPresenter.updProjEnterprise();
                break;
            case R.id.tv_add://添加成员
                mPresenter.addMembers();
                break;
            case R.id.tv_logout_proj://退出项目
                mPresenter.logoutProj();
                break;
            case R.id.tv_clear_proj://清空项目数据
                mPresenter.clearProj();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded unchanged so the presenter can handle results from the screens it started.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
