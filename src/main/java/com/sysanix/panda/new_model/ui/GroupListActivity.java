/*
 * Shows the user's IM groups, sorted by pinyin with letter headers, a touch letter bar, and an
 * optional project name per row. Each onResume rebuilds the list on a background thread from
 * EMClient's group manager, sorts it, swaps it into the adapter on the UI thread, then asks the
 * presenter for project names for the group ids in row order. Names come back through
 * onGetProjectNameByGroupIdSuccess and are matched to rows by index. Tapping a row opens
 * ChatActivity for that group.
 */
package com.sysanix.panda.new_model.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.king.view.slidebar.SlideBar;
import com.sysanix.panda.R;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.new_model.adapter.list.SimpleListAdapter;
import com.sysanix.panda.new_model.adapter.list.ViewHolder;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.new_model.bean.SortIMGroupBean;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.sort.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity implements GroupListContract.View {

  @BindView(R.id.title_view)
  CommonTitleView              titleView;
  @BindView(R.id.list_view)
  ListView                     listview;
  @BindView(R.id.tv_empty)
  TextView                     tvEmpty;
  @BindView(R.id.slide_bar)
  SlideBar                     slideBar;
  @BindView(R.id.slide_text)
  TextView                     slideText;
  @BindPresenter
  private GroupListPresenter   mPresenter;
  /**
   * Created in initAdapter and also used as the lock object, so initView must run before onResume
   * starts its thread.
   */
  private List<EMGroup>        mGroupList;
  /**
   * The adapter's backing list; it is only changed on the UI thread, followed by
   * notifyDataSetChanged.
   */
  private List<SortBean>       mSortList           = new ArrayList<>();
  /**
   * Parallel to mSortList by index: one name per group, in the order the ids were sent.
   */
  private List<String>         mProjectNameList    = new ArrayList<>();
  private SimpleListAdapter<SortBean> mAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_group_list;
  }

  @Override
  protected void initView() {
    titleView.setTitle("群组管理");
    initAdapter();
  }

  private void initAdapter() {
    mGroupList = new ArrayList<>();
    listview.setEmptyView(tvEmpty);
    mAdapter = new SimpleListAdapter<SortBean>(mContext, mSortList, R.layout.adapter_group_list) {
      @Override
      protected void convert(final ViewHolder holder, final SortBean bean, int position) {
        holder.setText(R.id.tv_name, ((SortIMGroupBean) bean).getGroup().getGroupName());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_user_logo);
        Glide.with(imageView).load(R.drawable.icon_group_chat).into(imageView);

        // Names are applied only when the counts match, so an outdated or partial response leaves
        // the project name views unchanged instead of shifting names onto the wrong rows.
        if (!mProjectNameList.isEmpty() && mProjectNameList.size() == mSortList.size()) {
          holder.setText(R.id.tv_project_name, mProjectNameList.get(position))
                  .setVisible(TextUtils.isEmpty(mProjectNameList.get(position)) ? View.GONE : View.VISIBLE);
        }

        // The header letter appears only on the row whose index PinyinUtils returns for that
        // letter, so each letter gets a single header.
        char pinyin = bean.getFirstPinyin().charAt(0);
        int selection = PinyinUtils.getPositionForSelection(mSortList, pinyin);
        if (position == selection) {
          holder.setVisible(R.id.tv_id, View.VISIBLE);
          holder.setText(R.id.tv_id, bean.getFirstPinyin());
        }else {
          holder.setVisible(R.id.tv_id, View.GONE);
        }

      }
    };
    listview.setAdapter(mAdapter);

    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SortIMGroupBean imGroup = (SortIMGroupBean) mSortList.get(position);
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("conversationId", imGroup.getGroup().getGroupId());
        // 2 = group chat
        intent.putExtra("conversationType", 2);
        intent.putExtra("conversationTitle", imGroup.getGroup().getGroupName());
        startActivity(intent);
      }
    });

    // The parameter named String shadows the type name inside this method.
    slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
      @Override
      public void onTouchLetterChange(boolean isTouched, String String) {
        // Hidden first, so a release, or a letter with no matching group, leaves the overlay
        // hidden.
        slideText.setVisibility(View.GONE);
        if(isTouched){
          char word = String.charAt(0);
          int position = PinyinUtils.getPositionForSelection(mSortList, word);
          // -1 means no group matches the touched letter, so the list is not moved.
          if(position != -1){
            listview.setSelection(position);
            slideText.setText(String);
            slideText.setVisibility(View.VISIBLE);
          }
        }
      }
    });
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onResume() {
    super.onResume();

    // Fetching and pinyin conversion run off the UI thread into a local list, so the adapter's
    // list is never touched from this thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        List<SortBean> sortList = new ArrayList<SortBean>();
        // Guards mGroupList in case two resumes start overlapping loader threads.
        synchronized (mGroupList) {
          mGroupList.clear();
          mGroupList.addAll(EMClient.getInstance().groupManager().getAllGroups());
          for(EMGroup bean : mGroupList){
            SortIMGroupBean sortBean = new SortIMGroupBean(bean);
            sortBean.setSortText(bean.getGroupName().trim());
            sortBean.setPinyin(PinyinUtils.getPingYin(sortBean.getSortText()));
            LogUtil.d("sortText = " + sortBean.getSortText() + " -------- " + sortBean.getPinyin());
            // The header key is the first pinyin character upper-cased, e.g. pinyin "abc" gives
            // "A".
            sortBean.setFirstPinyin(sortBean.getPinyin().substring(0, 1).toUpperCase());
            sortList.add(sortBean);
          }
        }
        sortList = PinyinUtils.sortList(sortList);
        final List<SortBean> sortedList = sortList;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            mSortList.clear();
            mSortList.addAll(sortedList);
            mAdapter.notifyDataSetChanged();
            // Ids are gathered in displayed order, so the returned names line up with rows by
            // index.
            List<String> groupIdList = new ArrayList<>();
            for (SortBean sortBean : mSortList) {
              SortIMGroupBean groupBean = (SortIMGroupBean) sortBean;
              groupIdList.add(groupBean.getGroup().getGroupId());
            }
            // The presenter closes this indicator on both success and failure.
            showLoading();
            mPresenter.getProjectNameByGroupIds(groupIdList);
          }
        });
      }
    }).start();
  }

  @Override
  public void onGetProjectNameByGroupIdSuccess(List<String> projectNames) {
    // The whole name list is replaced, then all rows are redrawn to show the names.
    mProjectNameList.clear();
    mProjectNameList.addAll(projectNames);
    mAdapter.notifyDataSetChanged();
  }
}
