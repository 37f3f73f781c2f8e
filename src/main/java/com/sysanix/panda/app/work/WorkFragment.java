/*
 * Shows the work tab: it binds its views with ButterKnife, creates a WorkFragmentPresenterImpl and
 * hands it nearly all logic. The fragment itself only carries out the WorkFragmentView calls the
 * presenter makes, such as setting the title, toggling the "more" and empty views, and showing
 * dialogs, popups and activities. Views are bound before the presenter is built, since
 * initWorkView and initBanner use them. Projects are reloaded on every resume, and activity
 * results and view teardown are passed on to the presenter.
 */
package com.sysanix.panda.app.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.WorkFragmentPresenter;
import com.sysanix.panda.app.work.presenter.impl.WorkFragmentPresenterImpl;
import com.sysanix.panda.app.work.view.WorkFragmentView;
import com.sysanix.panda.base.BaseFragment;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CustomPopupWindow;
import com.sysanix.panda.widget.FlowLayout;
import com.sysanix.panda.widget.WorkMoreView;
import com.youth.banner.Banner;

public class WorkFragment extends BaseFragment implements WorkFragmentView {
    @BindView(R.id.title_tag)
    TextView titleTag;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.title_work_more)
    WorkMoreView titleWorkMore;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound fields again.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_create_project)
    TextView tvCreateProject;
    @BindView(R.id.rl_none)
    RelativeLayout rlNone;

    /**
     * A new presenter is built on each onCreateView, so a recreated view gets a fresh one.
     */
    private WorkFragmentPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes from the XML are not applied.
        rootView = inflater.inflate(R.layout.fragment_work, null);
        unbinder = ButterKnife.bind(this, rootView);
        /* 初始化Presenter */
        mPresenter = new WorkFragmentPresenterImpl(this);
        /* 初始化 */
        mPresenter.initWorkView();
        /* 初始化轮播图 */
        mPresenter.initBanner(banner);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the project list and the decide-dialog
        // confirm callback are refreshed each time, not only on first show.
        mPresenter.getAllProjs();
        // 初始化Dialog回调
        initDialogListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setTitle(String title) {
        titleTag.setText(title);
    }

    @Override
    public void showWorkMore(int visiable) {
        titleWorkMore.setVisibility(visiable);
    }

    @Override
    public void showNoneView(int visiable) {
        rlNone.setVisibility(visiable);
    }

    @Override
    public void setWorkMoreText(int projsCount) {
        titleWorkMore.setNumber(projsCount);
    }

    @Override
    public Context getFragmentContext() {
        return getContext();
    }

    @Override
    public FlowLayout getFlowLayout() {
        return flowLayout;
    }

    @Override
    public void showWarningDialog(String msg) {
        DialogUtil.getInstance(getContext()).showWarningDialog(msg);
    }

    @Override
    public void showLoadingDialog(String msg) {
        DialogUtil.getInstance(getContext()).showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.getInstance(getContext()).dismissDialog();
    }

    @Override
    public void showDecideDialog(String msg) {
        DialogUtil.getInstance(getContext()).showDecideDialog(msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void initDialogListener() {
        // 公用的Dialog使用一次设置监听
        DialogUtil.getInstance(getContext()).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                mPresenter.parseDecideClick();
            }
        });
    }

    @Override
    public void showPopupWindow(CustomPopupWindow popupWindow) {
        // Drops the popup below the "more" view, raised by 3 dp converted to pixels by
        // UIUtil.dip2px, so it slightly overlaps that view.
        popupWindow.showAsDropDown(titleWorkMore, 0, -UIUtil.dip2px(getContext(), 3));
    }

    @Override
    public void customStartActivityForResult(Intent intent, int requestCode) {
        // Uses the fragment's own startActivityForResult, so the result comes back to this
        // fragment's onActivityResult and from there to the presenter.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result started through customStartActivityForResult reaches the presenter here,
        // after the superclass has seen it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // The presenter is torn down first, while the bound views are still set; unbinder.unbind
        // then sets every bound field to null.
        mPresenter.onDestroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.title_work_more, R.id.tv_create_project})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_work_more:
                mPresenter.initPopupWindow(getContext());
                break;
            // This is the last case, so falling out of the switch needs no break.
            case R.id.tv_create_project: {
                mPresenter.startCreateProj(getContext());
            }
        }
    }
}
