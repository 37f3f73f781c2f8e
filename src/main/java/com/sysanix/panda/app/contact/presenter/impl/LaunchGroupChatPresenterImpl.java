/*
 * Builds the member list for a new group chat, checks the name, description and members, and asks
 * the model to create the group. The signed-in user is placed at index 0 of mGroupMenbers and kept
 * there. The adapter hides that row's remove button, addMember drops index 0 before handing the
 * checked members to the chooser, and onActivityResult rebuilds the list with the owner first.
 * mGroupMenbers is the list shared by the adapter, the checks, the create call and the robot
 * message. When the model reports success, a group text listing the members is sent and the chat
 * screen opens.
 */
package com.sysanix.panda.app.contact.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.app.contact.model.LaunchGroupChatModel;
import com.sysanix.panda.app.contact.model.impl.LaunchGroupChatModelImpl;
import com.sysanix.panda.app.contact.presenter.LaunchGroupChatPresenter;
import com.sysanix.panda.app.contact.view.LaunchGroupChatView;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;

import java.util.ArrayList;

/**
 * Description：发起群组聊天
 */
public class LaunchGroupChatPresenterImpl implements LaunchGroupChatPresenter,
        LaunchGroupChatModel.OnLaunchGroupChatListener{

    /**
     * Request code passed to startActivityForResult in addMember and matched in onActivityResult
     * to pick out the chooser's reply.
     */
    private static final int CHOOSE_MEMBER_SUCCESS = 100;

    private LaunchGroupChatView mLaunchView;
    private LaunchGroupChatModel mModel;
    /**
     * Members to create the group with. The owner goes at index 0, and the list is handed to the
     * adapter, so each change here is followed by notifyDataSetChanged.
     */
    private ArrayList<SortBean> mGroupMenbers;
    private UserBean owner;

    private SimpleAdapter<SortBean> mAdapter;
    /**
     * All contacts from the model, loaded once in the constructor and offered to the chooser as
     * the full pick list.
     */
    private ArrayList<SortBean> mContacts;

    public LaunchGroupChatPresenterImpl(LaunchGroupChatView launchView) {
        mLaunchView = launchView;
        mModel = new LaunchGroupChatModelImpl();
        // Contacts are loaded first so that addMember has a list to offer.
        getAllContacts();
        mGroupMenbers = new ArrayList<>();
        owner = LocalManager.getInstance().getUserBean();
        // The owner's user name becomes its sort text, which both the row's name field and the
        // robot message read.
        owner.setSortText(owner.UserName);
        mGroupMenbers.add(owner);
        // Must come after the list is built, because the adapter is created over mGroupMenbers.
        setListView();
    }

    @Override
    public void checkParams(String groupName, String groupDescrib) {

        if (StringUtil.isEmpty(groupName)) {
            mLaunchView.showWarningDialog(UIUtil.getString(R.string.group_name_empty));
            return;
        }
        if (StringUtil.isEmpty(groupDescrib)) {
            mLaunchView.showWarningDialog(UIUtil.getString(R.string.group_describ_empty));
            return;
        }
        // A size below 2 means only the owner is present, so at least one other member must be
        // chosen.
        if (mGroupMenbers == null || mGroupMenbers.size() < 2) {
            mLaunchView.showWarningDialog(UIUtil.getString(R.string.group_member_empty));
            return;
        }
        // The loading dialog stays up until onCreateSuccess dismisses it.
        mLaunchView.showLoadingDialog(UIUtil.getString(R.string.option_sending));
        //create
        mModel.createGroup(groupName, groupDescrib, mGroupMenbers, this);
    }

    @Override
    public void setListView() {
        //设置adapter
        mLaunchView.getListView().setAdapter(mAdapter = new SimpleAdapter<SortBean>(
                mLaunchView.getContext(), mGroupMenbers, R.layout.adapter_member_can_remove) {
            @Override
            public void convert(ViewHolder holder, final int position) {
                // The cast needs every row to be a UserBean so that Mobile and PhotoNo can be
                // read.
                UserBean userBean = (UserBean) mList.get(position);
                // Row 0 is the owner, who cannot be removed, so only that row hides its remove
                // button.
                if (position == 0) {
                    holder.setViewVisible(R.id.tv_remove, View.GONE);
                } else {
                    holder.setViewVisible(R.id.tv_remove, View.VISIBLE);
                }

                holder.setTextString(R.id.tv_name, userBean.getSortText());
                holder.setTextString(R.id.tv_mobile, userBean.Mobile);
                ApiImage.downloadThumbnail(((ImageView) holder.getView(R.id.iv_user_logo)),
                        userBean.PhotoNo);

                holder.getView(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the entry at the position captured when the row was bound, then
                        // redraws the list.
                        mGroupMenbers.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }


    @Override
    public void addMember() {
        Intent intent = new Intent(mLaunchView.getContext(), ChooseMemberActivity.class);

        ChooseMemberParam param = new ChooseMemberParam();
        param.setTitle(UIUtil.getString(R.string.choose_member));
        //所有成员
        param.setAllMembers(mContacts);
        //已选成员, 不含自己
        ArrayList<SortBean> excludes = new ArrayList<>(mGroupMenbers);
        // A copy is taken so that dropping the owner leaves mGroupMenbers intact. With the owner
        // plus two picks, two members are sent as already checked.
        excludes.remove(0);
        param.setCheckedMembers(excludes);
        //是否多选
        param.setMultiple(true);

        Bundle bundle = new Bundle();
        // The whole param object travels as a serializable extra under the key "data".
        bundle.putSerializable("data", param);
        intent.putExtras(bundle);

        UIUtil.getActivity(mLaunchView.getContext()).
                startActivityForResult(intent, CHOOSE_MEMBER_SUCCESS);
    }

    @Override
    public void getAllContacts() {
        mContacts = mModel.selectAllContacts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CHOOSE_MEMBER_SUCCESS && resultCode == Activity.RESULT_OK) {
            ArrayList<SortBean> addMember = (ArrayList<SortBean>) data.getSerializableExtra("data");

            // The chooser returns the full selection rather than a change set, so the list is
            // rebuilt with the owner first and then every returned member.
            mGroupMenbers.clear();
            mGroupMenbers.add(owner);
            mGroupMenbers.addAll(addMember);

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateSuccess(EMGroup group) {
        mLaunchView.dismissDialog();
        mLaunchView.showToast(UIUtil.getString(R.string.create_group_success));
        //发送Robot消息
        sendRobotMsg(group);
        //跳转到群聊天页面
        AppManager.getInstance().detachLastActivity();
        // The new group's id and name are passed to ChatActivity as the conversation extras.
        Intent intent = new Intent(mLaunchView.getContext(), ChatActivity.class);
        intent.putExtra("conversationId", group.getGroupId());
        intent.putExtra("conversationTitle", group.getGroupName());
        intent.putExtra("conversationType", 2);
        UIUtil.getActivity(mLaunchView.getContext()).startActivity(intent);
    }

    //发起机器人消息
    private void sendRobotMsg(EMGroup group) {
        // The final true asks the SDK to create the group conversation if it does not exist yet,
        // so its id is available for the message.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(
                group.getGroupId(), EMConversation.EMConversationType.GroupChat, true);

        StringBuffer sb = new StringBuffer();
        sb.append("\"");
        sb.append(LocalManager.getInstance().getUserBean().UserName);
        sb.append("\" ");
        sb.append("发起了群聊, 当前群成员有: ");
        // The owner is listed too, being in mGroupMenbers. With owner A and member B, the text
        // ends with "A" "B" and a trailing space.
        for (SortBean user : mGroupMenbers) {
            sb.append("\"");
            sb.append(user.getSortText());
            sb.append("\" ");
        }

        EMMessage msg = EMMessage.createTxtSendMessage(sb.toString(), conversation.conversationId());
        msg.setAttribute("RobotMessage", "2");
        // Sender details of the signed-in user travel as string attributes. PhotoNo and No are
        // made strings by prefixing an empty string.
        msg.setAttribute("ChatUserId", LocalManager.getInstance().getUserBean().EasemobId);
        msg.setAttribute("ChatUserPic", "" + LocalManager.getInstance().getUserBean().PhotoNo);
        msg.setAttribute("ChatUserNick", LocalManager.getInstance().getUserBean().UserName);
        msg.setAttribute("ChatUserNo", "" + LocalManager.getInstance().getUserBean().No);
        msg.setAttribute("ConversationId", conversation.conversationId());
        msg.setAttribute("ConversationName", group.getGroupName());
        msg.setAttribute("ConversationPic", "-1");
        msg.setAttribute("ProjectName", "");
        // The chat type is set before sending so the message goes to the group conversation.
        msg.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(msg);
    }

    @Override
    public void onCreateError(String error, int errorCode) {
        // The model's error text and code are appended on separate lines below the generic
        // message.
        mLaunchView.showWarningDialog(UIUtil.getString(R.string.create_group_error)
                + "\n" + error + "\n code = " + errorCode);
    }
}
