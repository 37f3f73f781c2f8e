/*
 * Shows the message tab: a conversation list filled by a presenter, with a header row that holds a
 * search box, a notice entry and an unread red dot. onCreateView binds the views, creates the
 * presenter and registers with EventBus, and the presenter drives the screen through the view
 * methods. The header fields etSearch, tvNotice and redDot stay null until loadSteadfastView
 * inflates the header and adds it to the list. Each onResume clears pending notification state and
 * asks the presenter to reload all conversations. EventBus events keep the red dot and the notice
 * entry's visibility current while the fragment lives.
 */
package com.sysanix.panda.app.message;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysanix.panda.R;
import com.sysanix.panda.app.message.presenter.MessageFragmentPresenter;
import com.sysanix.panda.app.message.presenter.impl.MessageFragmentPresenterImpl;
import com.sysanix.panda.app.message.view.MessageFragmentView;
import com.sysanix.panda.base.BaseFragment;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.common.PandaHelper;
import com.sysanix.panda.new_model.bean.EventBean;
import com.sysanix.panda.new_model.bean.MainCount;
import com.sysanix.panda.new_model.dialog.DialogManager;
import com.sysanix.panda.new_model.ui.PlugFragment;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment implements MessageFragmentView,View.OnClickListener {

    @BindView(R.id.title_tag)
    TextView titleTag;
    @BindView(R.id.listview)
    ListView listview;
    Unbinder unbinder;

    private MessageFragmentPresenter mPresenter;
    private EditText etSearch;
    private TextView tvNotice;

    private PlugFragment mPlugFragment;
    private View redDot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, null);
        unbinder = ButterKnife.bind(this, rootView);
        mPresenter = new MessageFragmentPresenterImpl(this);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // on the same fragment instance after its view is destroyed; the check avoids that.
        // Registration lasts until onDestroy, not onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPlug();
    }

    private void initPlug() {
        // The PlugFragment is added at most once per fragment instance, without a container, using
        // this fragment's own tag. Page type 1 marks the message page.
        if (mPlugFragment == null) {
            mPlugFragment = new PlugFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_page_type", 1);
            mPlugFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().add( mPlugFragment,getTag()).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNoticeDot(EventBean bean) {
        // Only events of type 2 carry the unread notice count. A count of 0 hides the dot and a
        // count of 3 shows it.
        if (bean != null && bean.type == 2) {
            int unreadNoticeCount = ((int) bean.value);
            LogUtil.d("unreadNoticeCount -->" + unreadNoticeCount);
            redDot.setVisibility(unreadNoticeCount < 1 ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //清空所有通知
        ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(341);
        PandaHelper.notifyCount = 0;
        PandaHelper.notifyContacts.clear();
        mPresenter.closeMenu();
        mPresenter.loadAllConversation();
        updateNotice();
    }

    private void updateNotice() {
        LogUtil.d("----------------------------------------");
        // The notice entry shows only while a current project is set.
        tvNotice.setVisibility(LocalManager.getInstance().getCurrProject() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public Context getFragmentContext() {
        return getContext();
    }

    @Override
    public void setTitle(String string) {
        titleTag.setText(string);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        listview.setAdapter(adapter);
    }

    @Override
    public ListView getListView() {
        return listview;
    }

    @Override
    public void loadSteadfastView() {
        View view = View.inflate(getContext(), R.layout.item_message_header, null);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        tvNotice = (TextView) view.findViewById(R.id.tv_notice);
        redDot = view.findViewById(R.id.notice_red_dot);
        listview.addHeaderView(view);

        tvNotice.setOnClickListener(this);
    }

    @Override
    public void showToast(String string) {
        ToastUtil.show(string);
    }


    @Override
    public String getKeywords() {
        // Returns an empty string while the header has not been built yet.
        if (etSearch != null) {
            return etSearch.getText().toString().trim();
        } else {
            return "";
        }
    }

    @Override
    public EditText getSearchText() {
        return etSearch;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the ButterKnife views are released here; the presenter and the EventBus
        // subscription are released later, in onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_notice:
                // Without a current project, a dialog explains that notices can't be viewed until
                // the user joins a project; the presenter opens the notice screen only when a
                // project exists.
                if (LocalManager.getInstance().getCurrProject() == null) {
                    DialogManager.getInstance().showMessageDialog(getContext()
                            , "您还未加入任何项目,无法查看公告", "确认");
                } else {
                    mPresenter.startNotice(getContext());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Lets the presenter clean up before the fragment stops receiving events.
        mPresenter.onFragmentDestory();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProject(MainCount mainCount) {
        // A MainCount of type 1 signals a project change, so the notice entry's visibility is
        // checked again.
        if (mainCount.type == 1) {
            updateNotice();
        }
    }
}
