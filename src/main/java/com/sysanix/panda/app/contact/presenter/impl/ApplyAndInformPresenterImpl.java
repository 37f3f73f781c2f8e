/*
 * Drives the list of friend invitations, letting the user agree to or decline each one and keeping
 * the list in step with the stored invite statuses. Every change follows one loop: an agree or
 * decline call, then updInviteStatus, then onUpdStatusSuccess reloads all invites through
 * selectAllInvite, and onSelectInviteSuccess hands them to the adapter. New invites arrive as
 * sticky EventBus events, which also trigger a reload.
 */
package com.sysanix.panda.app.contact.presenter.impl;

import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.adapter.ApplyAndInformAdapter;
import com.sysanix.panda.app.contact.model.ApplyAndInformModel;
import com.sysanix.panda.app.contact.model.impl.ApplyAndInformModelImpl;
import com.sysanix.panda.app.contact.presenter.ApplyAndInformPresenter;
import com.sysanix.panda.app.contact.view.ApplyAndInformView;
import com.sysanix.panda.bean.InviteMessageBean;
import com.sysanix.panda.bean.event.InviteMessageEvent;
import com.sysanix.panda.common.InviteMsgStatus;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc : 申请与通知Presenter
 */
public class ApplyAndInformPresenterImpl implements
        ApplyAndInformPresenter, ApplyAndInformModel.OnApplyAndInormModelListener {
    private ApplyAndInformView mApplyAndInformView;
    private ApplyAndInformModel mModel;
    private ApplyAndInformAdapter mAdapter;
    private List<InviteMessageBean> mList;

    /**
     * The adapter and mList must exist before the model's first selectAllInvite reply, so initView
     * and initData run first; registering last means a sticky event posted earlier is delivered at
     * once and triggers a reload.
     */
    public ApplyAndInformPresenterImpl(ApplyAndInformView view) {
        mApplyAndInformView = view;
        initView();
        initData();
        mModel = new ApplyAndInformModelImpl();
        mModel.selectAllInvite(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mApplyAndInformView.setEmptyView();
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        mAdapter = new ApplyAndInformAdapter(mApplyAndInformView.getContext(), mList);
        mApplyAndInformView.setAdapter(mAdapter);
        mAdapter.setOnItemDecideClick(new ApplyAndInformAdapter.OnItemDecideClick() {
            @Override
            public void onDecide(boolean isFlag, int position, String easemobId) {
                mApplyAndInformView.showLoadingDialog(UIUtil.getString(R.string.commit_data));
                // isFlag true means the user agreed and false means declined; the loading dialog
                // stays up until the matching success callback dismisses it.
                if (isFlag) {
                    mModel.agreeInvite(easemobId, ApplyAndInformPresenterImpl.this);
                } else {
                    mModel.declineInvite(easemobId, ApplyAndInformPresenterImpl.this);
                }
            }
        });
    }

    @Override
    public void destory() {
        // Every invite still in RECEIVE status is marked READ as the page closes, so invites seen
        // here no longer count as unread.
        for (InviteMessageBean bean : mList) {
            if (StringUtil.isEquals(bean.getStatus(), InviteMsgStatus.RECEIVE.getStatus())) {
                mModel.updInviteStatus(bean.getEasemobId(), InviteMsgStatus.READ.getStatus(), this);
            }
        }
        // A sticky event carrying null tells other subscribers that invite statuses have changed.
        EventBus.getDefault().postSticky(InviteMessageEvent.newInstance(null));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSelectInviteSuccess(List<InviteMessageBean> list) {
        // An empty or null result leaves the current list and adapter as they are.
        if (list != null && list.size() >= 1) {
            mList = list;
            mAdapter.updData(list);
        }
    }

    @Override
    public void onAgreeSuccess(String easemobId) {
        mApplyAndInformView.dismissDialog();
        mApplyAndInformView.showToast(UIUtil.getString(R.string.agree_success));
        // Saving the AGREE status leads to onUpdStatusSuccess, which reloads the list so the row
        // shows its new state.
        mModel.updInviteStatus(easemobId, InviteMsgStatus.AGREE.getStatus(), this);
    }

    @Override
    public void onAgreeError(String easemobId, String reason) {
        mApplyAndInformView.showWarningDialog(UIUtil.getString(R.string.agree_error) + "\n" + reason);
    }

    @Override
    public void onDeclineSuccess(String easemobId) {
        mApplyAndInformView.dismissDialog();
        mApplyAndInformView.showToast(UIUtil.getString(R.string.already_decline));
        mModel.updInviteStatus(easemobId, InviteMsgStatus.DECLINE.getStatus(), this);
    }

    @Override
    public void onDeclineError(String easemobId, String reason) {
        mApplyAndInformView.showWarningDialog(UIUtil.getString(R.string.decline_error) + "\n" + reason);
    }

    @Override
    public void onUpdStatusSuccess() {
        mModel.selectAllInvite(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveInvite(InviteMessageEvent event) {
        mModel.selectAllInvite(this);
        // The sticky event is removed after the reload so it is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
