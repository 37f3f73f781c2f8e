package com.sysanix.panda.new_model.ui;

import android.text.TextUtils;

import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.base.BaseFragment;
import com.sysanix.panda.new_model.bean.EventBean;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;
import com.sysanix.panda.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class PlugFragment extends BaseFragment implements PlugContract.View {

    public static final String EXTRA_PAGE_TYPE = "extra_page_type";
    public static final String EXTRA_GROUP_ID = "extra_group_id";

    @BindPresenter
    private PlugPresenter mPresenter;

    private int mPageType = 0; // 0 1 2
    private String mGroupId;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            mPageType = getArguments().getInt(EXTRA_PAGE_TYPE);
            mGroupId = getArguments().getString(EXTRA_GROUP_ID, "");
        }
    }

    @Override
    protected void initData() {
        if (mPageType == 2 && !TextUtils.isEmpty(mGroupId)) {
            showLoading();
            LogUtil.d("----------------->加载项目名称");
            mPresenter.loadProjectNameByGroupId(mGroupId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (LocalManager.getInstance().getUserBean() == null
                || LocalManager.getInstance().getCurrProject() == null) {
            return;
        }

        if (mPageType == 1) {
            mPresenter.loadUnReadNoticeCount(LocalManager.getInstance().getUserBean().No,
                    LocalManager.getInstance().getCurrProject().No);
        }
    }

    @Override
    public void onLoadUnReadNoticeCountSuccess(int noticeCount) {
        EventBus.getDefault().post(new EventBean(2, noticeCount));
    }

    @Override
    public void onGetProjectNameSuccess(String projectName) {
        EventBus.getDefault().post(new EventBean(3, projectName));
    }
}
