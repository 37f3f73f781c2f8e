/*
 * Runs the notice list screen. It pages the current project's notices from NoticeModel into mDatas
 * and binds each notice with up to four thumbnails. It also opens screens to create a notice or
 * view an image. The constructor builds the adapter and makes the first request. Results come back
 * through onGetNoticeSucess or onGetNoticeError, which read the list's header and footer state to
 * decide whether to replace the rows, append them or do a plain load.
 */
package com.sysanix.panda.app.message.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.new_model.ui.ShowBigImageActivity;
import com.sysanix.panda.app.message.model.NoticeModel;
import com.sysanix.panda.app.message.model.impl.NoticeModelImpl;
import com.sysanix.panda.app.message.presenter.NoticePresenter;
import com.sysanix.panda.app.message.view.NoticeView;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.NoticeBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.CreateNoticeActivity;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.widget.GridViewOnListView;
import com.sysanix.panda.widget.ptr.PTRListView;
import com.sysanix.panda.widget.ptr.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告Presenter实现
 */
public class NoticePresenterImpl implements NoticePresenter, NoticeModel.OnNoticeListener {

    /**
     * Request code used when starting CreateNoticeActivity and checked in onActivityResult.
     */
    private static final int CREATE_NOTICE_SUCCESS = 100;
    /**
     * Static, so every instance requests pages of 10.
     */
    private static int pageSize = 10;
    /**
     * The next page to request. It starts at 0, is reset to 0 by a pull-down or a new notice, and
     * only grows on a successful response.
     */
    private int pageIndex;
    private NoticeView mNoticeView;
    /**
     * Backing list for the adapter, cleared and appended in place so notifyDataSetChanged shows
     * the changes.
     */
    private List<NoticeBean> mDatas = new ArrayList<>();
    private SimpleAdapter<NoticeBean> mAdapter;
    private Context mContext;
    private PTRListView mListview;
    private NoticeModel mModel;

    public NoticePresenterImpl(NoticeView noticeView) {
        mNoticeView = noticeView;
        mContext = noticeView.getContext();
        mListview = noticeView.getListView();
        mModel = new NoticeModelImpl();
        initAdapter();
        getNotices();
    }

    @Override
    public void setEmptyView(PTRListView listView, View noDataFoundView) {
        listView.setEmptyView(noDataFoundView);
    }

    @Override
    public void showAddView(View add) {
        add.setVisibility(View.VISIBLE);
    }

    @Override
    public void startAddNotice(Context context) {
        // Without a current project, a warning is shown and the create screen is not opened.
        if (LocalManager.getInstance().getCurrProject() == null) {
            //请创建或者选择一个工程
            mNoticeView.showWaringingDialog(UIUtil.getString(R.string.proj_empty));
            return;
        }

        Intent intent = new Intent(context, CreateNoticeActivity.class);
        // Started for a result so that onActivityResult can reload the list after a notice is
        // created.
        UIUtil.getActivity(context).startActivityForResult(intent, CREATE_NOTICE_SUCCESS);
    }

    @Override
    public void initAdapter() {
        mListview.setAdapter(mAdapter = new SimpleAdapter<NoticeBean>(mContext, mDatas, R.layout.adapter_notice) {
            @Override
            public void convert(ViewHolder holder, int position) {
                NoticeBean bean = mList.get(position);
                holder.setTextString(R.id.tv_title, bean.Title);
                holder.setTextString(R.id.tv_name, bean.PublishUserName);
                holder.setTextString(R.id.tv_time, DateUtil.getEMDateString(bean.PublishTime));
                holder.setTextString(R.id.tv_content, bean.Content);
                GridViewOnListView gridView = (GridViewOnListView) holder.getView(R.id.gridview);
                // Photo numbers are collected in the order PhotoNo0 to PhotoNo3, skipping nulls;
                // if only PhotoNo0 and PhotoNo2 are set, the grid shows two images.
                final ArrayList<Integer> imageNos = new ArrayList<>();
                if (bean.PhotoNo0 != null)
                    imageNos.add(bean.PhotoNo0);
                if (bean.PhotoNo1 != null)
                    imageNos.add(bean.PhotoNo1);
                if (bean.PhotoNo2 != null)
                    imageNos.add(bean.PhotoNo2);
                if (bean.PhotoNo3 != null)
                    imageNos.add(bean.PhotoNo3);
                setImages(gridView, imageNos);

                // The tapped grid position indexes into the same imageNos list sent to the viewer,
                // so it opens on the tapped image.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ShowBigImageActivity.EXTRA_NO, imageNos);
                        intent.putExtras(bundle);
                        intent.putExtra(ShowBigImageActivity.EXTRA_INDEX, position);
                        mContext.startActivity(intent);
                    }
                });

            }

            private void setImages(GridViewOnListView gridView, List<Integer> photoNos) {
                // Each bind gives the grid a new adapter with one cell per photo number, and each
                // cell downloads a thumbnail.
                gridView.setAdapter(new SimpleAdapter<Integer>(mContext, photoNos, R.layout.adapter_image_wall) {
                    @Override
                    public void convert(ViewHolder holder, int position) {
                        ImageView imageView = (ImageView) holder.getView(R.id.imageview);
                        ApiImage.downloadThumbnail(imageView, mList.get(position));
                    }
                });
            }
        });

        // BOTH enables pull-down refresh and pull-up load-more, and both routes go through
        // getNotices.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The request is delayed 500 ms, using a Handler bound to the looper of the thread
                // running the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNotices();
                    }
                }, 500);
            }
        });
    }


    @Override
    public void getNotices() {
        if (LocalManager.getInstance().getCurrProject() == null) {
            //请创建或者选择一个工程
            mNoticeView.showWaringingDialog(UIUtil.getString(R.string.proj_empty));

            // The running refresh is ended after 300 ms so the indicator does not spin with no
            // request behind it.
            if (mListview.isShowHeader() || mListview.isShowFooter()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListview.onRefreshComplete();
                    }
                }, 300);
            }
            return;
        }

        // A pull-down restarts from page 0, while a pull-up keeps pageIndex and so fetches the
        // next page.
        if (mListview.isShowHeader()) {
            pageIndex = 0;
        }
        // The model reports back through onGetNoticeSucess or onGetNoticeError on this object.
        mModel.getNotice(LocalManager.getInstance().getCurrProject().No, pageIndex, pageSize, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CREATE_NOTICE_SUCCESS && resultCode == Activity.RESULT_OK) {
            //创建公告成功
            pageIndex = 0;
            getNotices();
        }
    }

    @Override
    public void onGetNoticeSucess(String response) {
        LogUtil.e(response);
        // A null parse result is treated as an empty page.
        List<NoticeBean> list = JSONArray.parseArray(response, NoticeBean.class);
        if (list == null) list = new ArrayList<>();
        // A pull-down replaces all rows with the first page.
        if (mListview.isShowHeader()) {
            mListview.onRefreshComplete();
            mNoticeView.showToast(UIUtil.getString(R.string.refresh_success));
            mDatas.clear();
            mDatas.addAll(list);
        } else if (mListview.isShowFooter()) {
            mListview.onRefreshComplete();
            // An empty pull-up page shows "no more" and returns before pageIndex++, so the next
            // pull-up asks for the same page again.
            if (list.size() < 1) {
                mNoticeView.showToast(UIUtil.getString(R.string.no_more));
                return;
            }
            mDatas.addAll(list);
        } else {
            // A plain load, such as the first load or the reload after a create, also replaces the
            // rows.
            mDatas.clear();
            mDatas.addAll(list);
        }
        // The first load requests page 0 and moves pageIndex to 1; a pull-up then requests page 1
        // of 10 rows, appends them and moves it to 2.
        pageIndex++;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetNoticeError(String errorMsg) {
        // Only the refresh indicator is stopped; pageIndex is unchanged, so a retry asks for the
        // same page.
        if (mListview.isShowHeader() || mListview.isShowFooter()) {
            mListview.onRefreshComplete();
        }
        mNoticeView.showWaringingDialog(UIUtil.getString(R.string.load_error) + "\n" + errorMsg);
    }

}
