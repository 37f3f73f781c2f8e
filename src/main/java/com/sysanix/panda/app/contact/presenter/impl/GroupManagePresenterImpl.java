/*
 * Lists the user's chat groups and opens the group chat screen for a tapped row. loadAllGroups
 * asks the model for the groups and keeps them in mGroups, using an empty list when the model
 * returns null. It binds a simple adapter that shows each group name, and a tap starts
 * ChatActivity with the group's id, name and conversation type, read from the same mGroups list
 * the adapter was given.
 */
package com.sysanix.panda.app.contact.presenter.impl;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.model.GroupManageModel;
import com.sysanix.panda.app.contact.model.impl.GroupManageModelImpl;
import com.sysanix.panda.app.contact.presenter.GroupManagePresenter;
import com.sysanix.panda.app.contact.view.GroupView;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupManagePresenterImpl implements GroupManagePresenter {

    private GroupView mGroupView;
    private GroupManageModel mModel;
    private List<EMGroup> mGroups;

    public GroupManagePresenterImpl(GroupView groupView) {
        this.mGroupView = groupView;
        this.mModel = new GroupManageModelImpl();
    }

    @Override
    public void initView() {
        mGroupView.setEmptyView();
    }

    @Override
    public void loadAllGroups() {
        // Each call rebuilds the adapter and click listener, so calling it again shows a fresh
        // snapshot of the model's groups.
        mGroups = mModel.getAllGroups();
        if (mGroups == null) {
            mGroups = new ArrayList<>();
        }

        ListView listView = mGroupView.getListView();
        listView.setAdapter(new SimpleAdapter<EMGroup>(mGroupView.getContext(), mGroups, R.layout.adapter_group_manage) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setTextString(R.id.tv_name, mList.get(position).getGroupName());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mGroupView.getContext(), ChatActivity.class);
                intent.putExtra("conversationId", mGroups.get(position).getGroupId());
                // Group chats use conversation type 2, while the single chat opened from the
                // contact info screen uses 1.
                intent.putExtra("conversationType", 2);
                intent.putExtra("conversationTitle", mGroups.get(position).getGroupName());
                mGroupView.getContext().startActivity(intent);
            }
        });
    }
}
