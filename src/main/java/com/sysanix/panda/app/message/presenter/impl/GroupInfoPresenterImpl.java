/*
 * Drives a group settings screen: it loads the group's members through the model, lists them with
 * the owner first, and handles removing and adding members, renaming the group, editing its
 * description, and dissolving or leaving the group. Each model call reports back through the
 * OnGroupInfoListener callbacks below, which update the view or the member lists. Remove, dissolve
 * and leave first open a shared confirm dialog and record the pending action in currentDecice, and
 * parseDecideClick carries it out. The group's report state, fetched when the presenter is built,
 * blocks some of these actions. If that report check failed, the action is refused and the check
 * is retried.
 */
package com.sysanix.panda.app.message.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.app.contact.activity.ContactInfoActivity;
import com.sysanix.panda.app.message.model.GroupInfoModel;
import com.sysanix.panda.app.message.model.impl.GroupInfoModelImpl;
import com.sysanix.panda.app.message.presenter.GroupInfoPresenter;
import com.sysanix.panda.app.message.view.GroupInfoView;
import com.sysanix.panda.app.user.activity.UpdUserInfoActivity;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.UserInfoActivity;
import com.sysanix.panda.type.UpdInfoType;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.widget.ListViewOnScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群设置页面数据处理
 * <p>
 * GroupInfoPresenterImpl
 * </p>
 */
public class GroupInfoPresenterImpl implements GroupInfoPresenter,GroupInfoModel.OnGroupInfoListener{
    /**
     * Action codes kept in currentDecice so parseDecideClick knows what the shared confirm dialog
     * was opened for; 0 means nothing is pending.
     */
    private static final int DECIDE_REMOVE_FROM_GROUP = 1;
    private static final int DECIDE_CLEAR_GROUP = 2;
    private static final int DECIDE_LOGOUT_GROUP = 3;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int CHOOSE_MEMBER_SUCCESS = 100;
    private static final int UPD_GROUP_INFO_SUCCESS = 101;
    private GroupInfoView mGroupInfoView;
    private GroupInfoModel mModel;
    private SimpleAdapter<UserBean> mAdapter;
    /** 群数据 */
    private EMGroup mGroup;
    /** 群成员环信ID */
    private List<String> memberEasemobIds;
    /** 群成员信息 */
    private List<UserBean> members;

    /**
     * Set by checkOwner before loadMembers runs, because onGetMemberSuccess prepends it to the
     * member id list.
     */
    private String mOwnerEasemobId;
    /**
     * Stays false unless checkOwner finds a match. It controls the remove buttons, name and
     * description editing, and whether the bottom button dissolves or leaves the group.
     */
    private boolean isOwner;
    /** 批量增加群成员 */
    private ArrayList<SortBean> mAddToGroupMembers;
    /** 需要移除群的环信ID */
    private String needRemoveEasemobId;
    /** 操作 */
    private int currentDecice;
    /** 是否存在报备 */
    private boolean hasExitReport ;
    /** 报备检测是否失败 */
    private boolean reportCheckFailed;
    /** 群聊创建的报备编号 */
    private int reportNo = -1;

    private ListViewOnScrollView mListView;


    /**
     * Order matters here: initView runs before getGroup, and checkOwner must run before
     * loadMembers so that mOwnerEasemobId is set when the member callback arrives. Until the
     * report check answers, hasExitReport and reportCheckFailed are both false.
     */
    public GroupInfoPresenterImpl(GroupInfoView mGroupInfoView){
        this.mGroupInfoView = mGroupInfoView;
        mModel = new GroupInfoModelImpl();
        mGroupInfoView.initView();
        mGroup = mGroupInfoView.getGroup();

        // 检测是否存在报备
        mModel.checkReportExit(mGroup.getGroupId(),this);


        mListView = mGroupInfoView.getListView();

        checkOwner();

        loadMembers();
    }


    /** 检查是否是群主 */
    private void checkOwner(){
        // The owner id is compared with the logged-in user's id; only an exact match grants owner
        // rights.
        mOwnerEasemobId = mGroup.getOwner();
        if (StringUtil.isEquals(mOwnerEasemobId, LocalManager.getInstance().getUserBean().EasemobId)){
            mGroupInfoView.isGroupOwner(true);
            isOwner = true;
        }else{
            mGroupInfoView.isGroupOwner(false);
        }
    }


    /** 获取群成员数据 */
    @Override
    public void loadMembers() {
        // The loading dialog is dismissed in onGetMemberInfoSuccess, after the model has fetched
        // both the ids and their user info.
        mGroupInfoView.showLoadingDialog(UIUtil.getString(R.string.upding));
        mModel.loadGroupMembers(mGroup.getGroupId(),this);
    }

    @Override
    public void toSetAdapter() {
        // A new adapter is built over the members list on every load. onRemoveGroupSuccess later
        // edits this same list in place and calls notifyDataSetChanged.
        mListView.setAdapter(mAdapter = new SimpleAdapter<UserBean>(mListView.getContext(),members
                ,R.layout.adapter_group_member) {
            @Override
            public void convert(ViewHolder holder, int i) {
                final UserBean userBean = mList.get(i);
                holder.setTextString(R.id.tv_name,userBean.UserName);
                holder.setTextString(R.id.tv_mobile,userBean.Mobile);
                if (userBean.PhotoNo != null){
                    ApiImage.downloadThumbnail(((ImageView)holder.getView(R.id.iv_user_logo)),userBean.PhotoNo);
                }else{
                    holder.setImageResource(R.id.iv_user_logo,R.drawable.user_logo);
                }

                // Row 0 is always the owner, because onGetMemberSuccess inserts the owner id at
                // index 0 and ids are then assigned to members by position. That row shows an
                // owner label instead of a remove button.
                if (i == 0){
                    holder.setTextString(R.id.tv_remove,UIUtil.getString(R.string.group_owner));
                    holder.setViewVisible(R.id.tv_remove,View.VISIBLE);
                }else{
                    holder.setTextString(R.id.tv_remove,UIUtil.getString(R.string.remove));
                    // 移除群成员
                    if (!isOwner){
                        holder.setViewVisible(R.id.tv_remove,View.GONE);
                    }else{
                        holder.setViewVisible(R.id.tv_remove,View.VISIBLE);
                    }

                    holder.getView(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saved before the checks so that removeFromGroup and the type 2 robot
                            // message later know which member to act on.
                            needRemoveEasemobId = userBean.EasemobId;
                            if (retryReportCheckIfFailed()){
                                return;
                            }
                            // A member cannot be removed while the group has a report; otherwise
                            // the confirm dialog opens with DECIDE_REMOVE_FROM_GROUP pending.
                            if (hasExitReport){
                                mGroupInfoView.showWarningDialog(UIUtil.getString(R.string.not_remove_exit_report));
                            }else{
                                currentDecice = DECIDE_REMOVE_FROM_GROUP;
                                String msg =UIUtil.getString(R.string.sure_remove);
                                mGroupInfoView.showDecideDialog(msg);
                            }
                        }
                    });
                }
            }
        });

        // Tapping a row opens the user's own profile page if the row is the current user; any
        // other member opens the contact page with the UserBean passed as "data".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserBean item = (UserBean) mAdapter.getItem(position);
                if (StringUtil.isEquals(item.EasemobId, LocalManager.getInstance().getUserBean().EasemobId)){
                    Intent intent = new Intent(mGroupInfoView.getContext(), UserInfoActivity.class);
                    mGroupInfoView.getContext().startActivity(intent);
                }else{
                    Intent intent = new Intent(mGroupInfoView.getContext(), ContactInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item);
                    intent.putExtras(bundle);
                    mGroupInfoView.getContext().startActivity(intent);
                }
            }
        });
    }

    /** 移除群成员 */
    @Override
    public synchronized void removeFromGroup() {
        mGroupInfoView.showLoadingDialog(UIUtil.getString(R.string.commit_data));
        // The result arrives in onRemoveGroupSuccess or onRemoveGroupError.
        mModel.removeFromGroup(mGroup.getGroupId(),needRemoveEasemobId,this);
    }

    @Override
    public void parseDecideClick() {
        // In each case the robot announcement is sent before the model call starts, so it goes out
        // whatever the call's outcome. Message types used here: 2 remove, 4 dissolve, 1 leave.
        switch (currentDecice){
            case DECIDE_REMOVE_FROM_GROUP:
                sendRobotMsg(2);
                removeFromGroup();
                currentDecice = 0;
                break;
            case DECIDE_CLEAR_GROUP:
                sendRobotMsg(4);
                mGroupInfoView.showLoadingDialog(UIUtil.getString(R.string.commit_data));
                mModel.destoryGroup(mGroup.getGroupId(),this);
                currentDecice = 0;
                break;
            case DECIDE_LOGOUT_GROUP:
                sendRobotMsg(1);
                mGroupInfoView.showLoadingDialog(UIUtil.getString(R.string.commit_data));
                mModel.leaveGroup(mGroup.getGroupId(),this);
                currentDecice = 0;
                break;
        }
    }

    /** 发送群聊消息 */
    private void sendRobotMsg(int type){
        // The true argument asks the SDK to create the group conversation if it does not exist
        // yet, so conversationId() below always has a conversation to read from.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mGroup.getGroupId(),
                EMConversation.EMConversationType.GroupChat,true);
        StringBuffer msg = new StringBuffer();
        // For type 1 and a user named A the text is "A" 退出了群聊; any type other than 1 to 4 returns
        // without sending.
        if (type == 1){
               msg.append("\"");
               msg.append(LocalManager.getInstance().getUserBean().UserName);
               msg.append("\"");
               msg.append(" 退出了群聊");
        }else if (type == 2){ // 移除群联系人
            msg.append("\"");
            // Looks up the removed member's name by needRemoveEasemobId; if no member matches, the
            // text becomes two empty quotes and the suffix.
            for (UserBean bean : members) {
                if (bean.EasemobId.equals(needRemoveEasemobId)){
                    msg.append(bean.UserName);
                    LogUtil.d("被移除的用户 "+bean.toString());
                    break;
                }
            }
            msg.append("\"");
            msg.append(" 被管理员移出群聊");
        }else if (type == 3) {
            LogUtil.e("新增的群聊成员："+mAddToGroupMembers.toString());
            // Each added member is quoted and followed by two spaces; for members A and B the text
            // is "A"  "B"   加入群聊.
            for (SortBean bean : mAddToGroupMembers) {
                msg.append("\"");
                msg.append(bean.getSortText());
                msg.append("\"  ");
            }
            msg.append(" 加入群聊");
        }else if (type == 4){
            msg.append("\"");
            msg.append(LocalManager.getInstance().getUserBean().UserName);
            msg.append("\"");
            msg.append(" 解散了群聊");
        }else{
            return;
        }


        EMMessage message = EMMessage.createTxtSendMessage(msg.toString(),conversation.conversationId());
        // RobotMessage is "3" for a dissolve notice and "2" for every other notice. The sender and
        // conversation attributes below travel with the message for the receivers to use.
        if (type == 4){
            message.setAttribute("RobotMessage", "3");
        }else{
            message.setAttribute("RobotMessage", "2");
        }

        message.setAttribute("ChatUserId", LocalManager.getInstance().getUserBean().EasemobId);
        message.setAttribute("ChatUserPic",LocalManager.getInstance().getUserBean().PhotoNo+"");
        message.setAttribute("ChatUserNick", LocalManager.getInstance().getUserBean().UserName);
        message.setAttribute("ChatUserNo", LocalManager.getInstance().getUserBean().No+"");
        message.setAttribute("ConversationId",conversation.conversationId());
        message.setAttribute("ConversationName",mGroup.getGroupName());
        message.setAttribute("ConversationPic","-1");

        // GroupChat chat type makes the SDK send to the group id used as the conversation id.
        message.setChatType(EMMessage.ChatType.GroupChat);

        EMClient.getInstance().chatManager().sendMessage(message);
    }


    @Override
    public void startAdd() {
        // 从联系人列表中获取所有联系人，
        ArrayList<SortBean> allContacts = mModel.getAllContacts();
        int size = allContacts.size() ;
        for (int i = size-1; i >=0 ; i--) {
            UserBean bean = (UserBean) allContacts.get(i);
            // 从列表中移除已经在群里的联系人
            if (memberEasemobIds.contains(bean.EasemobId)){
                allContacts.remove(i);
            }
        }

        Intent intent = new Intent(mGroupInfoView.getContext(), ChooseMemberActivity.class);
        ChooseMemberParam chooseParam = new ChooseMemberParam();
        chooseParam.setMultiple(true);
        chooseParam.setAllMembers(allContacts);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", chooseParam);
        intent.putExtras(bundle);
        // The selection comes back through the hosting activity; this presenter only sees it if
        // its onActivityResult is called with CHOOSE_MEMBER_SUCCESS.
        UIUtil.getActivity(mGroupInfoView.getContext()).startActivityForResult(intent, CHOOSE_MEMBER_SUCCESS);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case CHOOSE_MEMBER_SUCCESS: // 增加群联系人
                if (resultCode == Activity.RESULT_OK){
                    // The chosen list is kept in mAddToGroupMembers so that onAddMembersSuccess
                    // can name the new members in the type 3 announcement. A null list is ignored.
                    ArrayList<SortBean> users = (ArrayList<SortBean>)data.getSerializableExtra("data");
                    if (users != null){
                        mAddToGroupMembers = users;
                        // 邀请成员加入群
                        mModel.addGroupMembers(mGroup.getGroupId(),users,this);
                    }
                }
                break;
            case UPD_GROUP_INFO_SUCCESS: // 更新群信息
                if (resultCode == Activity.RESULT_OK){
                    // initView runs again so the view can show the name or description just
                    // changed.
                    mGroupInfoView.initView();
                }
                break;
        }
    }

    
    /** 修改群名称 */
    @Override
    public void toUpdGroupName() {
        // Non-owners get no response; the edit screen receives the group id and the UpdInfoType to
        // know which field it updates.
        if (isOwner){
            Intent intent = new Intent(mGroupInfoView.getContext(), UpdUserInfoActivity.class);
            intent.putExtra("title",UIUtil.getString(R.string.upd_group_name));
            intent.putExtra("data",mGroup.getGroupName());
            intent.putExtra("type",UpdInfoType.TYPE_GROUP_NAME);
            intent.putExtra("groupId",mGroup.getGroupId());
            Activity activity =  UIUtil.getActivity(mGroupInfoView.getContext());
            activity.startActivityForResult(intent,UPD_GROUP_INFO_SUCCESS);
        }
    }

    /** 修改群描述 */
    @Override
    public void toUpdDescribe() {
        // Same flow as toUpdGroupName, but it passes the current description and the describe
        // type.
        if (isOwner){
            Intent intent = new Intent(mGroupInfoView.getContext(), UpdUserInfoActivity.class);
            intent.putExtra("title",UIUtil.getString(R.string.upd_group_descirbe));
            intent.putExtra("data",mGroup.getDescription());
            intent.putExtra("type",UpdInfoType.TYPE_GROUP_DESCRIBE);
            intent.putExtra("groupId",mGroup.getGroupId());
            Activity activity =  UIUtil.getActivity(mGroupInfoView.getContext());
            activity.startActivityForResult(intent,UPD_GROUP_INFO_SUCCESS);
        }
    }

    /** 当底部按钮的主要点击事件 */
    @Override
    public void parseSubmitClick() {
        // The bottom button dissolves the group for the owner, even when a report exists, with a
        // warning text in that case. A non-owner can leave only when there is no report.
        if (retryReportCheckIfFailed()){
            return;
        }
        if (isOwner){ // 群主
            currentDecice = DECIDE_CLEAR_GROUP;
            String msg = hasExitReport ? UIUtil.getString(R.string.sure_clear_exit_report):UIUtil.getString(R.string.sure_clear);
            mGroupInfoView.showDecideDialog(msg);
        }else{
            // 是否存在报备，不能退出群聊
            if (hasExitReport){
                mGroupInfoView.showWarningDialog(UIUtil.getString(R.string.sure_logout_exit_report));
                return;
            }
            currentDecice = DECIDE_LOGOUT_GROUP;
            String msg = UIUtil.getString(R.string.sure_logout);
            mGroupInfoView.showDecideDialog(msg);
        }
    }

    @Override
    public void onGetMemberSuccess(List<String> data) {
        // The owner id is inserted at index 0 of the list the model returned. This keeps the owner
        // first in the info request, the adapter and the startAdd exclusion check.
        this.memberEasemobIds = data;
        // 将群主也加入列表，方便Adapter中显示群主
        memberEasemobIds.add(0,mOwnerEasemobId);
        mModel.getMembersInfo(memberEasemobIds,this);
    }

    @Override
    public void onGetMemberError(int errorCode, String errorInfo) {
        mGroupInfoView.showWarningDialog(UIUtil.getString(R.string.upding_error)+"\n"+errorInfo+"\n errorCode = "+errorCode);
    }

    @Override
    public void onGetMemberInfoSuccess(String data) {
        mGroupInfoView.dismissDialog();
        // Ids are copied onto members by position, so the info array must be in the same order as
        // memberEasemobIds and no longer than it. Example: ids [owner, x, y] give members[0] the
        // owner id.
        members = JSONObject.parseArray(data, UserBean.class);
        if (members != null){
            // 获取成员信息后，将环信设置到成员中，方便使用
            for (int i = 0; i < members.size(); i++) {
                members.get(i).EasemobId = memberEasemobIds.get(i);
            }
            // A new adapter is set on every reload, including the reload after members are added.
            toSetAdapter();
        }
    }

    @Override
    public void onGetMemberInfoError(String errorInfo) {
        mGroupInfoView.showWarningDialog(UIUtil.getString(R.string.upding_error)+"\n"+errorInfo);
    }

    @Override
    public void onRemoveGroupSuccess() {
        mGroupInfoView.dismissDialog();
        // 移除被移出群的用户
        memberEasemobIds.remove(needRemoveEasemobId);
        for (int i=0; i<members.size();i++){
            if (StringUtil.isEquals(members.get(i).EasemobId,needRemoveEasemobId)){
                members.remove(i);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoveGroupError(int errorCode,String errorInfo) {
        mGroupInfoView.showWarningDialog(UIUtil.getString(R.string.remove_error)+"\n"+errorInfo+"\n errorCode = "+errorCode);
    }

    @Override
    public void onAddMembersSuccess() {
        mGroupInfoView.dismissDialog();
        // 增加成员后重新加载成员
        loadMembers();

        sendRobotMsg(3);
    }

    @Override
    public void onAddMembersError(int errorCode,String errorInfo) {
        mGroupInfoView.showWarningDialog(UIUtil.getString(R.string.invite_to_group_error)+"\n"+errorInfo+"\n errorCode = "+errorCode);
    }

    /** 检测群是否存在报备 */
    @Override
    public void onCheckReportExitSuccess(boolean isExit,int reportNo) {
        // A successful check stores the report flag and number and clears the failed flag, so
        // retryReportCheckIfFailed lets actions through again.
        this.hasExitReport = isExit;
        this.reportNo = reportNo;
        this.reportCheckFailed = false;
    }

    @Override
    public void onCheckReportExitError(String errorInfo) {
        // Only the flag is set here; the next remove or bottom-button click retries the check.
        reportCheckFailed = true;
    }

    /** 报备检测失败时重新检测，并提示稍后再试 */
    private boolean retryReportCheckIfFailed(){
        // Returns true so the caller stops. It starts a fresh check and shows a warning while that
        // check runs, and the user has to tap again once it succeeds.
        if (!reportCheckFailed){
            return false;
        }
        mModel.checkReportExit(mGroup.getGroupId(),this);
        mGroupInfoView.showWarningDialog(UIUtil.getString(R.string.upding_error));
        return true;
    }

    // 存在报备时，解散群后还需解除报备关联
    @Override
    public void onDestoryGroupSuccess() {
        // Without a report the dissolve is finished and the page closes. With a report, the
        // reportNo saved by the check is used to unlink it, and the loading dialog stays open
        // until the unlink callback arrives.
        if (!hasExitReport){
            mGroupInfoView.dismissDialog();
            mGroupInfoView.showToast(UIUtil.getString(R.string.destory_group_success));
            mGroupInfoView.setResultDestoryPage();
        }else{
            mModel.disConnectReport(reportNo,this);
        }
    }

    @Override
    public void onDestoryGroupError(int errorCode,String errorInfo) {
        mGroupInfoView.showWarningDialog(UIUtil.getString(R.string.destory_group_error)+"\n"+errorInfo+"\n errorCode = "+errorCode);
    }

    @Override
    public void onLeaveGroupSuccess() {
        mGroupInfoView.dismissDialog();
        mGroupInfoView.showToast(UIUtil.getString(R.string.leave_group_success));
        mGroupInfoView.setResultDestoryPage();
    }

    @Override
    public void onLeaveGroupError(int errorCode,String errorInfo) {
        mGroupInfoView.showWarningDialog(UIUtil.getString(R.string.leave_group_error)+"\n"+errorInfo+"\n errorCode = "+errorCode);
    }

    /** 解除聊天和报备的关联 */
    @Override
    public void onDisConnectReportSuccess() {
        // Last step of the dissolve path when a report existed; only now is the page closed as
        // dissolved.
        mGroupInfoView.dismissDialog();
        mGroupInfoView.showToast(UIUtil.getString(R.string.destory_group_success));
        mGroupInfoView.setResultDestoryPage();
    }

    @Override
    public void onDisConnectReportError(String errorInfo) {
        mGroupInfoView.showWarningDialog(UIUtil.getString(R.string.disconnect_report_error)+"\n"+errorInfo);
    }
}
