/*
 * Builds and maintains the message tab's conversation list from the chat SDK's local
 * conversations. The constructor hooks up the search box, loads the list and then registers on the
 * default EventBus, so onFragmentDestory must be called to unregister. loadAllConversation fills
 * mCacheList with sorted, visible conversations. filterKeywords then copies the keyword matches
 * into mList, which is the list the adapter shows. Typing reruns only the filter, while message or
 * contact events rerun the whole load; row taps open a chat and the swipe menu deletes a
 * conversation.
 */
package com.sysanix.panda.app.message.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;

import com.dorlevan.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.R;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.app.message.adapter.SwipeMessageFragmentAdapter;
import com.sysanix.panda.app.message.model.MessageFragmentModel;
import com.sysanix.panda.app.message.model.impl.MessageFragmentModelImpl;
import com.sysanix.panda.app.message.presenter.MessageFragmentPresenter;
import com.sysanix.panda.app.message.view.MessageFragmentView;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.event.UpdContactListEvent;
import com.sysanix.panda.bean.event.UpdMessageListEvent;
import com.sysanix.panda.new_model.ui.NoticeListActivity;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息fragment presenter
 */
public class MessageFragmentPresenterImpl implements MessageFragmentPresenter {

    private MessageFragmentView mMessageFragmentView;

    private Map<String, EMConversation> mAllConversations;
    /**
     * Contacts keyed by conversation id, used for search matching and chat titles; while it is
     * null, filterKeywords does nothing.
     */
    private Map<String, UserBean> mContacts;
    /**
     * mList is the filtered subset of mCacheList. Both are cleared and refilled in place, so the
     * same mList object handed to the adapter shows new rows after notifyDataSetChanged.
     */
    private List<EMConversation> mList;
    private List<EMConversation> mCacheList;
    private MessageFragmentModel mModel;
    private SwipeMessageFragmentAdapter mAdapter;

    public MessageFragmentPresenterImpl(MessageFragmentView messageFragmentView) {
        mMessageFragmentView = messageFragmentView;
        mModel = new MessageFragmentModelImpl();
        // initView runs before the first load, when mList and mAdapter are still null; the null
        // checks in filterKeywords and afterTextChanged cover text typed in that window.
        initView();

        /* 加载会话列表 */
        loadAllConversation();

        // Registering after the first load means a sticky UpdMessageListEvent posted earlier is
        // delivered now and triggers a second load.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mMessageFragmentView.setTitle(UIUtil.getString(R.string.main_message));
        mMessageFragmentView.loadSteadfastView();
        mMessageFragmentView.getSearchText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the filter reruns on each edit; the SDK is not queried again.
                filterKeywords();

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void loadAllConversation() {
        mAllConversations = EMClient.getInstance().chatManager().getAllConversations();
        // 获取所有会话，包括陌生人
        mAllConversations = EMClient.getInstance().chatManager().getAllConversations();

        // 过滤掉messages size为0的conversation，并记录最后一条消息的时间用于排序
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Conversations with no messages are skipped here because the sort key is read from
        // getLastMessage.
        synchronized (mAllConversations) {
            for (EMConversation conversation : mAllConversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the stack trace is printed and the list keeps its unsorted order.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mList == null) {
            mList = new ArrayList<>();
        }

        if (mCacheList == null) {
            mCacheList = new ArrayList<>();
        }
        mList.clear();
        mCacheList.clear();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            // Conversations whose last message came from "system" or "admin" are marked read and
            // never listed; the others keep their sorted order in mCacheList.
            if (sortItem.second.getLastMessage().getFrom().equals("system") || sortItem.second.getLastMessage().getFrom().equals("admin")) {
                sortItem.second.markAllMessagesAsRead();
            } else {
                mCacheList.add(sortItem.second);
            }
        }

        // The loop walks backwards so that remove(i) never shifts entries not yet visited;
        // removing index 3 leaves indexes 0 to 2 untouched.
        for (int i = mCacheList.size() - 1; i >= 0; i--) {
            if (mCacheList.get(i).isGroup()) {
                // A group conversation is dropped when the group manager no longer returns its
                // group.
                if (EMClient.getInstance().groupManager().getGroup(mCacheList.get(i).conversationId()) == null) {
                    //当前群聊已被删除
                    mCacheList.remove(i);
                }
            }
        }

        // Contacts are read again on every load, which is how updContacts brings in contacts that
        // arrive later.
        mContacts = mModel.getContacts();

        filterKeywords();

        // Each load builds a new adapter over the same mList, so initListener must run again to
        // attach the click handlers to it.
        mAdapter = new SwipeMessageFragmentAdapter(mMessageFragmentView.getFragmentContext(),
                mList,
                mMessageFragmentView.getListView());
        mMessageFragmentView.setAdapter(mAdapter);

        initListener();
    }

    private void filterKeywords() {
        if (mList == null
                || mContacts == null
                || mCacheList == null) {

            return;
        }

        // Matching is a case-sensitive substring test: the keyword "an" matches sort text "Dan"
        // but not "DAN".
        String keywords = mMessageFragmentView.getKeywords();

        mList.clear();
        if (!TextUtils.isEmpty(keywords)) {
            EMConversation conversation = null;
            UserBean user = null;
            for (int i = 0; i < mCacheList.size(); i++) {
                conversation = mCacheList.get(i);
                // A one-to-one chat matches on its contact's sort text, so a partner missing from
                // mContacts never matches a non-empty keyword.
                if (!conversation.isGroup()) {
                    /* 单聊会话 */
                    user = mContacts.get(conversation.conversationId());
                    if (user != null && user.getSortText().contains(keywords)) {
                        /* 符合关键词 */
                        mList.add(conversation);
                    }
                } else {
                    /* 群聊 */
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
                    // A group conversation matches on its group name, and one whose group cannot
                    // be found never matches.
                    if (group != null
                            && group.getGroupName().contains(keywords)) {

                        mList.add(conversation);
                    }
                }
            }
        } else {
            // With no keyword, every cached conversation is shown in last-message order.
            mList.addAll(mCacheList);
        }
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new SwipeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View view) {
                toChat(position);
            }
        });

        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {

            @Override
            public void onItemMenuClick(int position, View v) {
                // 删除会话以及消息
                EMClient.getInstance().chatManager().deleteConversation(mList.get(position).conversationId(), true);
                // 移除列表
                mList.remove(position);
                mAdapter.notifyDataSetChanged();

                // This presenter is itself subscribed, so the event makes it reload from the SDK.
                // Because the event is sticky, it is also replayed to subscribers that register
                // later.
                EventBus.getDefault().postSticky(new UpdMessageListEvent());
            }
        });
    }

    /**
     * sort conversations according time stamp of last message
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts newest first: with last-message times 100 and 250, compare returns 1, so 250 comes
        // first, and equal times return 0.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first.longValue() > con1.first.longValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void startNotice(Context context) {
        context.startActivity(new Intent(context, NoticeListActivity.class));
    }

    @Override
    public void onFragmentDestory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void toChat(int position) {
        // Guards against taps arriving before the first load or on an empty list.
        if (mList == null || mList.size() <= 0) {

            return;
        }

        Intent intent = new Intent(mMessageFragmentView.getFragmentContext(), ChatActivity.class);
        EMConversation conversation = mList.get(position);
        intent.putExtra("conversationId", conversation.conversationId());
        // conversationType is 1 for a single chat and 2 for any other conversation type.
        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            intent.putExtra("conversationType", 1);
        } else {
            intent.putExtra("conversationType", 2);
        }

        // Only mList loses the row here; mCacheList keeps it until the next load removes the
        // missing group.
        if (conversation.isGroup()
                && EMClient.getInstance().groupManager().getGroup(conversation.conversationId()) == null) {

            ToastUtil.show("\u4f60\u5df2\u88ab\u79fb\u51fa\u7fa4\u804a\uff0c\u5f53\u524d\u7fa4\u804a\u5df2\u88ab\u5173\u95ed");
            mList.remove(position);
            mAdapter.notifyDataSetChanged();
            return;
        }

        // Title is the group name for groups, otherwise the contact's sort text, or the
        // conversation id when the partner is not a contact.
        UserBean contact = conversation.isGroup() ? null : mContacts.get(conversation.conversationId());
        intent.putExtra("conversationTitle",
                conversation.isGroup() ? EMClient
                        .getInstance()
                        .groupManager()
                        .getGroup(conversation.conversationId()).getGroupName() :
                        (contact != null ? contact.getSortText() : conversation.conversationId()));
        mMessageFragmentView.getFragmentContext().startActivity(intent);
    }

    @Override
    public void closeMenu() {
        if (mAdapter != null) {
            mAdapter.closeMenu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updMsgList(UpdMessageListEvent event) {
        // Runs on the main thread and rebuilds the whole list, including a new adapter.
        loadAllConversation();
    }

    /** Contacts arrive after the first load on a new login; rows need them for titles and search. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updContacts(UpdContactListEvent event) {
        loadAllConversation();
    }
}
