/*
 * Shows the current project's notices in a pull-to-refresh list that loads pages of mPageSize
 * items, with each row's photos in a nested grid. initView sets up the title bar and adapter,
 * initData triggers the first load, and NoticeListPresenter answers through onLoadNoticeSuccess
 * and onRemoveNoticeSuccess. mNoticeList is the adapter's backing list; it is changed in place and
 * followed by notifyDataSetChanged. mPageIndex counts pages received and goes back to zero on
 * pull-down refresh or after a notice is created. Each non-empty page that loads is also marked as
 * read for the current user.
 */
package com.sysanix.panda.new_model.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.bean.NoticeBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.adapter.list.SimpleListAdapter;
import com.sysanix.panda.new_model.adapter.list.ViewHolder;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.new_model.dialog.listener.OnDialogClickListener;
import com.sysanix.panda.new_model.image.ImageLoader;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.GridViewOnListView;
import com.sysanix.panda.widget.ptr.PTRListView;
import com.sysanix.panda.widget.ptr.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity implements NoticeListContract.View {

    /**
     * Request code used when starting CreateNoticeActivity. onActivityResult checks for it to
     * decide whether to reload.
     */
    private static final int RESULT_CREATE_NOTICE_SUCCESS = 0x2711;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.list_view)
    PTRListView listView;

    @BindPresenter
    private NoticeListPresenter mPresenter;

    private List<NoticeBean> mNoticeList;
    private SimpleListAdapter<NoticeBean> mAdapter;

    /**
     * Page number sent to the presenter. It rises by one per successful load, so it is 1 after the
     * first page arrives.
     */
    private int mPageIndex = 0;
    private int mPageSize = 10;

    private Handler mHandler = new Handler();

    @Override
    protected void initView() {
        titleView.setTitle("公告").setRightImage(R.drawable.title_add)
                .setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Creating a notice needs a current project. Without one, a toast is shown
                        // and nothing is started.
                        if (LocalManager.getInstance().getCurrProject() == null) {
                            ToastUtil.show("您尚未加入任何项目");
                            return;
                        }
                        Intent intent = new Intent(mContext, CreateNoticeActivity.class);
                        startActivityForResult(intent, RESULT_CREATE_NOTICE_SUCCESS);
                    }
                });

        initAdapter();
    }

    private void initAdapter() {
        listView.setEmptyView(tvEmpty);
        // BOTH enables pull-down refresh and pull-up loading. Both gestures reach the same
        // onRefresh listener, and loadNotice and onLoadNoticeSuccess tell them apart by whether
        // the header or the footer is showing.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        mNoticeList = new ArrayList<>();
        mAdapter = new SimpleListAdapter<NoticeBean>(mContext, mNoticeList,
                R.layout.adapter_notice_list) {

            @Override
            protected void convert(ViewHolder helper, final NoticeBean data, int position) {
                helper.setText(R.id.tv_title, data.Title);
                helper.setText(R.id.tv_name, data.PublishUserName);
                helper.setText(R.id.tv_time, DateUtil.getEMDateString(data.PublishTime));
                helper.setText(R.id.tv_content, data.Content);

                // The remove button is visible only when the publisher's number equals the
                // logged-in user's. The click listener is attached in either case.
                helper.setVisible(R.id.tv_remove, data.PublishUserNo
                        == LocalManager.getInstance().getUserBean().No
                        ? View.VISIBLE : View.GONE)
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeNotice(data);
                    }
                });

                GridViewOnListView gridView = (GridViewOnListView) helper.getView(R.id.gv_photo);
                // Built fresh on every bind, skipping null photo slots, so grid positions match
                // indexes in imageNos. For example, with PhotoNo0 null and PhotoNo1 set, that
                // photo sits at position 0 and is opened with extra_index 0.
                final ArrayList<Integer> imageNos = new ArrayList<>();
                if (data.PhotoNo0 != null) imageNos.add(data.PhotoNo0);
                if (data.PhotoNo1 != null) imageNos.add(data.PhotoNo1);
                if (data.PhotoNo2 != null) imageNos.add(data.PhotoNo2);
                if (data.PhotoNo3 != null) imageNos.add(data.PhotoNo3);

                // A new inner adapter is created each time a row is bound. No image list is
                // carried over from the row's previous notice.
                SimpleListAdapter<Integer> adapter = new SimpleListAdapter<Integer>(mContext,
                        imageNos, R.layout.adapter_image_wall) {

                    @Override
                    protected void convert(ViewHolder helper, Integer data, int position) {
                        ImageView view = (ImageView) helper.getView(R.id.imageview);
                        ImageLoader.with(view)
                                .url(ApiImage.getThumbnailPath(data)).into(view)
                                .onError(R.drawable.placeholder_error)
                                .placeholder(R.drawable.placeholder_loader)
                                .diskCache().request();
                    }
                };
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_no", imageNos);
                        intent.putExtras(bundle);
                        intent.putExtra("extra_index", position);
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Waits 500 ms before loading, then does nothing if the activity is already
                // finishing by then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        loadNotice();
                    }
                }, 500);
            }
        });
    }

    private void removeNotice(final NoticeBean bean) {
        showDialogConfirm("确定删除吗?", new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View view) {
                dialog.dismiss();
                showLoading();
                // The loading indicator is shown before the request. onRemoveNoticeSuccess later
                // finds the row by this notice number.
                mPresenter.removeNotice(bean.No);
            }
        });
    }

    @Override
    protected void initData() {
        loadNotice();
    }

    private void loadNotice() {
        // Without a current project, a toast is shown and no request is sent.
        if (LocalManager.getInstance().getCurrProject() == null) {
            ToastUtil.show(UIUtil.getString(R.string.proj_empty));
            return;
        }
        // A visible header means pull-down refresh, so loading restarts at page 0. In every other
        // case the next page after the ones already received is requested.
        if (listView.isShowHeader()) {
            mPageIndex = 0;
        }
        showLoading();
        mPresenter.loadNotice(LocalManager.getInstance().getCurrProject().No,
                mPageIndex, mPageSize);
    }

    @Override
    public void onLoadNoticeSuccess(List<NoticeBean> noticeList) {
        listView.onRefreshComplete();
        // Three cases follow. With the header showing, the list is replaced. With the footer
        // showing, the page is appended, but an empty page only shows "no more" and leaves
        // mPageIndex unchanged, so the next pull-up asks for the same page again. With neither
        // showing (the first load or a reload after creation), the list is replaced.
        if (listView.isShowHeader()) {
            mNoticeList.clear();
        } else if (listView.isShowFooter()) {
            if (noticeList.size() < 1) {
                ToastUtil.show(UIUtil.getString(R.string.no_more));
                return;
            }
        } else {
            mNoticeList.clear();
        }
        mNoticeList.addAll(noticeList);
        // For example, the first load sends page 0 and leaves 1 here, so the next pull-up requests
        // page 1.
        mPageIndex++;
        mAdapter.notifyDataSetChanged();
        if (!noticeList.isEmpty()) {
            List<Integer> noticeNos = new ArrayList<>();
            for (NoticeBean notice : noticeList) {
                noticeNos.add(notice.No);
            }
            // Only the notices in the page just received are reported as read, using the logged-in
            // user's number.
            mPresenter.updateNoticeHasRead(LocalManager.getInstance().getUserBean().No, noticeNos);
        }
    }

    @Override
    public void showErrorMsg(String errorCode, String msg) {
        // The refresh indicator is ended on errors too, before the base class shows the message.
        listView.onRefreshComplete();
        super.showErrorMsg(errorCode, msg);
    }

    @Override
    public void onRemoveNoticeSuccess(Boolean result, int noticeNo) {
        if (result) {
            ToastUtil.show("删除成功");
            // Removes only the first row with a matching number, locally, without reloading.
            // mPageIndex is left unchanged.
            for (int index = 0; index < mNoticeList.size(); index++) {
                if (mNoticeList.get(index).No == noticeNo) {
                    mNoticeList.remove(index);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("删除失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CREATE_NOTICE_SUCCESS
                && resultCode == RESULT_OK) {
            // With neither header nor footer showing, the delayed loadNotice keeps page 0, and
            // onLoadNoticeSuccess replaces the whole list.
            mPageIndex = 0;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    loadNotice();
                }
            }, 500);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }
}
