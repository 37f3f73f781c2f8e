/*
 * Presenter for choosing the current project. getProjs fires two independent model requests: the
 * user's projects, which fill the adapter, and the count of not yet dealt reports per project,
 * which goes into mUnDealCount and appears as a badge on each row. Tapping a row only changes
 * mCurrentProj and the checkbox shown. checkUpdProj sends the choice to the server, and the choice
 * is stored locally through LocalManager only after that succeeds.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.work.model.SwitchProjModel;
import com.sysanix.panda.app.work.model.impl.SwitchProjModelImpl;
import com.sysanix.panda.app.work.presenter.SwitchProjPresenter;
import com.sysanix.panda.app.work.view.SwitchProjView;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.widget.BadgeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwitchProjPresenterImpl implements SwitchProjPresenter, SwitchProjModel.OnSwitchProjListener {
    private SwitchProjView mSwitchProjView;
    private SwitchProjModel mModel;
    private ListView mListView;
    private SimpleAdapter<ProjectBean> mAdapter;
    private List<ProjectBean> mProjs;
    /**
     * The project picked on screen, which starts as the stored current project; it is used for the
     * checkbox and for the update request.
     */
    private ProjectBean mCurrentProj;
    /**
     * Maps a project No to its count of not yet dealt reports, and convert reads it to draw each
     * badge.
     */
    private HashMap<Integer, Integer> mUnDealCount;

    public SwitchProjPresenterImpl(SwitchProjView mSwitchProjView) {
        this.mSwitchProjView = mSwitchProjView;
        this.mModel = new SwitchProjModelImpl();
        mCurrentProj = LocalManager.getInstance().getCurrProject();
        mUnDealCount = new HashMap<>();
        initAdapter();
        getProjs();
    }

    @Override
    public void getProjs() {
        // The two requests below can answer in either order, and each callback refreshes the list
        // on its own.
        mSwitchProjView.showLoadingDialog(UIUtil.getString(R.string.loading));
        mModel.getUserAllProjs(LocalManager.getInstance().getUserBean().No, this);
        mModel.getProjUnDealCounts(LocalManager.getInstance().getUserBean().No, this);
    }

    @Override
    public void initAdapter() {
        mListView = mSwitchProjView.getListView();
        mProjs = new ArrayList<>();
        mListView.setAdapter(mAdapter = new SimpleAdapter<ProjectBean>(mSwitchProjView.getContext(), mProjs, R.layout.adapter_switch_proj) {
            @Override
            public void convert(ViewHolder holder, int position) {
                ProjectBean bean = mList.get(position);
                holder.setTextString(R.id.tv_name, bean.Name);
                holder.setTextString(R.id.tv_post, UIUtil.getString(bean.IsAdmin ? R.string.admin : R.string.user));
                // Rows are reused, so the checkbox is cleared first and set again only for the
                // selected project.
                holder.setCheckedChecked(R.id.checkbox, false);
                BadgeTextView badge = (BadgeTextView) holder.getView(R.id.tv_name);
                Integer integer = mUnDealCount.get(bean.No);
                // A badge is drawn only when the count is positive; a missing entry or a count of
                // zero clears it with setBadge(0).
                if (integer != null && integer > 0) {
                    badge.setBadgeTextColor(Color.WHITE);
                    badge.setBgBadgeColor(UIUtil.getColor(R.color.badge_red));
                    badge.setmBadgeSize(UIUtil.dip2px(mContext, 10));
                    badge.setBadge(integer);
                } else {
                    badge.setBadge(0);
                }
                if (mCurrentProj != null && bean.No == mCurrentProj.No) {
                    holder.setCheckedChecked(R.id.checkbox, true);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changes only the selection and the checkboxes; nothing is sent until
                // checkUpdProj.
                mCurrentProj = mAdapter.getItem(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void checkUpdProj() {
        if (mCurrentProj == null) {
            mSwitchProjView.showWariningDialog(UIUtil.getString(R.string.check_proj_empty));
            return;
        }
        // If the pick equals the stored project, success is reported at once with no request sent.
        if (LocalManager.getInstance().getCurrProject() != null && mCurrentProj.No == LocalManager.getInstance().getCurrProject().No) {
            mSwitchProjView.showToast(UIUtil.getString(R.string.upd_success));
            mSwitchProjView.setUpdProjSuccess();
            return;
        }
        mSwitchProjView.showLoadingDialog(UIUtil.getString(R.string.upding));
        mModel.updCurrentProj(LocalManager.getInstance().getUserBean().No, mCurrentProj.No, this);
    }

    @Override
    public void onGetProjInfosSuccess(String data) {
        mSwitchProjView.dismissDialog();
        mProjs = JSONArray.parseArray(data, ProjectBean.class);
        // With projects returned and no stored project yet, the first one becomes current and is
        // stored right away.
        if (mProjs != null && !mProjs.isEmpty() && LocalManager.getInstance().getCurrProject() == null) {
            LocalManager.getInstance().storeCurrProject(mProjs.get(0));
            mCurrentProj = mProjs.get(0);
            mSwitchProjView.setResult();
        } else if (mProjs == null || mProjs.isEmpty()) {
            // An empty or null list clears the stored project and the selection; when a project is
            // already stored, it is kept.
            LocalManager.getInstance().storeCurrProject("");
            mCurrentProj = null;
        }
        mAdapter.updDate(mProjs);
    }

    @Override
    public void onGetProjInfosError(String msg) {
        mSwitchProjView.showWariningDialog(UIUtil.getString(R.string.get_proj_error) + "\n" + msg);
    }

    @Override
    public void onGetUnDealCountSuccess(String data) {
        JSONArray array = JSONArray.parseArray(data);
        LogUtil.e(data);
        for (int i = 0; i < array.size(); i++) {
            // Each element is parsed again as an object, and its ProjectNo and ReportCount become
            // one map entry; a later entry for the same project replaces the earlier one.
            JSONObject object = JSONObject.parseObject(array.get(i).toString());
            mUnDealCount.put(object.getInteger("ProjectNo"), object.getInteger("ReportCount"));
        }
        // Redraws the rows so that counts arriving after the project list still show up as badges.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetUnDelCountError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onUpdCurrentProjSuccess() {
        mSwitchProjView.dismissDialog();
        mSwitchProjView.showToast(UIUtil.getString(R.string.upd_success));
        // The project is stored locally and the binding updated only after the server accepts the
        // change.
        LocalManager.getInstance().storeCurrProject(mCurrentProj);
        LocalManager.getInstance().updateBindProject(mCurrentProj.No);
        mSwitchProjView.setUpdProjSuccess();
    }

    @Override
    public void onUpdCurrentProjError(String msg) {
        mSwitchProjView.showWariningDialog(UIUtil.getString(R.string.upd_current_proj_error) + "\n" + msg);
    }
}
