/*
 * Shows a chat group's details, letting the owner rename it, edit its description, add or remove
 * members and dissolve it, while any other member can only leave. The group id arrives as an
 * intent extra, the group itself is read from the chat SDK's local group manager, and ownership
 * comes from comparing the owner's chat id with the logged-in user's. Loading is chained: initData
 * asks the presenter for the group's linked report, and only that callback requests the member
 * list, so mReportBean is settled before members appear. Presenter callbacks edit mGroupMembers in
 * place and refresh the adapter, and each membership change posts a text notice into the group
 * conversation.
 */
package com.sysanix.panda.new_model.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.app.contact.activity.ContactInfoActivity;
import com.sysanix.panda.app.user.activity.UpdUserInfoActivity;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.adapter.list.SimpleListAdapter;
import com.sysanix.panda.new_model.adapter.list.ViewHolder;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.new_model.dialog.listener.OnDialogClickListener;
import com.sysanix.panda.new_model.image.ImageLoader;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.new_model.widget.XTextView;
import com.sysanix.panda.type.UpdInfoType;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ListViewOnScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊详情：群信息、群成员管理
 */

public class GroupManagerActivity extends BaseActivity implements GroupManagerContract.View {


    /**
     * Request code for the name/description editor; on RESULT_OK the header is re-read from
     * mEMGroup.
     */
    private static final int RESULT_UPDATE_GROUP_INFO = 10001;
    /**
     * Intent extra key for the group id; a missing or empty value makes initView finish at once.
     */
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    /**
     * Request code for the friend picker, whose result carries the chosen members under "data".
     */
    private static final int RESULT_CHOOSE_GROUP_MEMBER = 10002;

    /**
     * Runs the remote group operations; each result returns through one of the
     * GroupManagerContract.View callbacks below.
     */
    @BindPresenter
    private GroupManagerPresenter mPresenter;

    /**
     * Supplies the local friend list used to build the add-member picker.
     */
    @BindPresenter
    private DbPresenter mDbPresenter;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.tv_name)
    XTextView tvName;
    @BindView(R.id.tv_from_project)
    XTextView tvFromProject;
    @BindView(R.id.tv_describe)
    XTextView tvDescribe;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.listview)
    ListViewOnScrollView listView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Backing list handed to the adapter in initAdapter; it is always changed in place and
     * followed by notifyDataSetChanged, so it must never be reassigned.
     */
    private List<UserBean> mGroupMembers;
    private SimpleListAdapter<UserBean> mAdapter;

    private String mGroupId;
    private EMGroup mEMGroup;
    /**
     * Owner's chat id, used to set isOwner and to label the owner's row.
     */
    private String mOwnerEasemobId;

    /**
     * Report linked to this group, or null when none; while set, members cannot be removed,
     * non-owners cannot leave, and dissolving must first unbind it.
     */
    private ReportBean mReportBean;

    /**
     * True only when the logged-in user owns the group; gates renaming, describing, adding,
     * removing and dissolving.
     */
    private boolean isOwner;
    /**
     * Sent as the ProjectName attribute of every notice message; stays empty until
     * onGetProjectNameSuccess arrives.
     */
    private String mProjectName = "";
    /**
     * Members picked in the latest add request, held until onAddGroupMemberSuccess appends them to
     * the visible list.
     */
    private List<UserBean> mAddMembers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected void initView() {
        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        // Without a group id nothing below can work, so the screen closes and the return skips
        // every lookup.
        if (TextUtils.isEmpty(mGroupId)) {
            finish();
            return;
        }

        titleView.setTitle("群聊详情");

        mEMGroup = EMClient.getInstance().groupManager().getGroup(mGroupId);

        mOwnerEasemobId = mEMGroup.getOwner();

        // Equality is checked on the owner's id against the current user's chat id.
        isOwner = mOwnerEasemobId.equals(LocalManager.getInstance().getUserBean().EasemobId);

        // setGroupInfo reads isOwner, so it must run after the ownership check.
        setGroupInfo();

        if (!isOwner) {
            // Removing the compound drawables hides the edit hint for non-owners; onViewClicked
            // also ignores their taps on these views.
            tvName.setCompoundDrawables(null,null,null,null);
            tvDescribe.setCompoundDrawables(null,null,null,null);
        }

        // 加载群聊成员
        initAdapter();
        // Runs alongside the report/member chain; only the project label and later notice messages
        // depend on it.
        mPresenter.getProjectNameByGroupId(mEMGroup.getGroupId());
    }

    /**
     * Fills the header from mEMGroup: the add button and the owner wording depend on isOwner, and
     * the bottom button reads dissolve for the owner or leave for anyone else.
     */
    private void setGroupInfo() {
        // 是否是群主
        tvAdd.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        // 设置群名称
        tvName.setText(mEMGroup.getGroupName());
        // 设置群描述
        tvDescribe.setText(mEMGroup.getDescription());
        // 设置群主按钮
        tvSubmit.setText(UIUtil.getString(isOwner ? R.string.clear_group : R.string.logout_group));
    }

    private void initAdapter() {
        mGroupMembers = new ArrayList<>();
        mAdapter = new SimpleListAdapter<UserBean>(mContext, mGroupMembers, R.layout.adapter_group_member) {
            @Override
            protected void convert(ViewHolder holder, final UserBean data, final int position) {
                holder.setText(R.id.tv_name, data.UserName);
                holder.setText(R.id.tv_mobile, data.Mobile);

                ImageView ivLogo = (ImageView) holder.getView(R.id.iv_user_logo);
                ImageLoader.with(ivLogo)
                        .diskCache()
                        .placeholder(R.drawable.user_logo)
                        .onError(R.drawable.user_logo)
                        .url(ApiImage.getThumbnailPath(data.PhotoNo))
                        .into(ivLogo)
                        .request();

                // The owner's row shows "群主" and gets a listener that does nothing, so tapping it
                // has no effect.
                if (data.EasemobId.equals(mOwnerEasemobId)) {
                    holder.setText(R.id.tv_remove, "群主").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {

                    // Non-owners see empty text here and their tap returns early, so only the
                    // owner can start a removal.
                    holder.setText(R.id.tv_remove, isOwner ? "移除" : "").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!isOwner) {
                                return;
                            }

                            // A group with a linked report keeps all its members, so removal stops
                            // with a message.
                            if (mReportBean != null) {
                                showDialogMsg(UIUtil.getString(R.string.not_remove_exit_report));
                                return;
                            }

                            showDialogConfirm(UIUtil.getString(R.string.sure_remove), new OnDialogClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog, View view) {
                                    dialog.dismiss();

                                    showLoading();

                                    // The row stays in the list until onDeleteGroupMemberSuccess
                                    // confirms the removal.
                                    mPresenter.deleteMember(mGroupId, data.EasemobId);
                                }
                            });
                        }
                    });
                }
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UserBean bean = mGroupMembers.get(i);
                // Tapping your own row opens your profile; any other row opens that contact's
                // page, keyed by user No.
                if (bean.EasemobId.equals(LocalManager.getInstance().getUserBean().EasemobId)) {
                    Intent intentUserInfo = new Intent(mContext, UserInfoActivity.class);
                    startActivity(intentUserInfo);
                } else {
                    Intent intentContact = new Intent(mContext, ContactInfoActivity.class);
                    intentContact.putExtra("extra_user_no", bean.No);
                    startActivity(intentContact);
                }
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();
        // Starts the load chain; onGetReportSuccess continues it with the member request.
        mPresenter.getReportByGroupId(mGroupId);
    }

    /**
     * All four header views share this handler; the blank Intent is filled in by whichever case
     * needs one.
     */
    @OnClick({R.id.tv_name, R.id.tv_describe, R.id.tv_add, R.id.tv_submit})
    public void onViewClicked(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_name:
                // Non-owners' taps on the name are ignored.
                if (!isOwner) {
                    return;
                }
                // 修改群名称
                intent.setClass(mContext, UpdUserInfoActivity.class);
                intent.putExtra("title", UIUtil.getString(R.string.upd_group_name));
                intent.putExtra("data", mEMGroup.getGroupName());
                intent.putExtra("type", UpdInfoType.TYPE_GROUP_NAME);
                intent.putExtra("groupId", mEMGroup.getGroupId());
                startActivityForResult(intent, RESULT_UPDATE_GROUP_INFO);
                break;
            case R.id.tv_describe:
                if (!isOwner) {
                    return;
                }
                // 修改群描述
                intent.setClass(mContext, UpdUserInfoActivity.class);
                intent.putExtra("title", UIUtil.getString(R.string.upd_group_descirbe));
                intent.putExtra("data", mEMGroup.getDescription());
                intent.putExtra("type", UpdInfoType.TYPE_GROUP_DESCRIBE);
                intent.putExtra("groupId", mEMGroup.getGroupId());
                startActivityForResult(intent, RESULT_UPDATE_GROUP_INFO);
                break;
            case R.id.tv_add:
                // 添加群成员
                addGroupMemberFromFriend(intent);
                break;
            case R.id.tv_submit:
                // 解散群、离开群

                if (isOwner) {
                    // 解散群
                    showDialogConfirm(UIUtil.getString(mReportBean != null ? R.string.sure_clear_exit_report: R.string.sure_clear), new OnDialogClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, View view) {
                            dialog.dismiss();
                            showLoading();
                            if (mReportBean == null) {
                                mPresenter.dissolveGroup(mGroupId);
                            } else {
                                // 解除报告的绑定
                                mPresenter.unBinderReport(mReportBean.No, null);
                            }
                        }
                    });
                } else {
                    // 离开群

                    if (mReportBean != null) {
                        // A non-owner cannot leave a group tied to a report; only the owner can
                        // dissolve it.
                        showDialogMsg("该群组关联了一个报告,只能由群主解散该群");
                        return;
                    }

                    showDialogConfirm(UIUtil.getString(R.string.sure_logout), new OnDialogClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, View view) {
                            dialog.dismiss();

                            showLoading();

                            // The leaving member is always the logged-in user.
                            mPresenter.logoutGroup(mGroupId, LocalManager.getInstance().getUserBean().EasemobId);
                        }
                    });
                }

                break;
        }
    }

    /**
     * Checks capacity against the current count, so with a limit of 200 and 200 members the dialog
     * shows and no picker opens. It then offers only friends not already in the group, matched by
     * user No, and opens a multi-select picker.
     */
    private void addGroupMemberFromFriend(Intent intent) {

        // 查看人数是否超标
        if (mEMGroup.getMaxUserCount() <= mGroupMembers.size()) {
            showDialogMsg("群聊成员不能超过 " + mEMGroup.getMaxUserCount() + " 人");
            return;
        }

        // 好友列表 除去已经在群聊的好友
        ArrayList<SortBean> allFriends = mDbPresenter.getAllFriends();
        // Walking backward keeps remove(i) from shifting entries the loop has not yet visited.
        for (int i = allFriends.size() - 1; i >= 0; i--) {
            UserBean userFriend = (UserBean) allFriends.get(i);

            for (UserBean userGroup : mGroupMembers) {
                if (userGroup.No == userFriend.No) {
                    allFriends.remove(i);
                    break;
                }
            }
        }

        // 选择群成员
        intent.setClass(mContext, ChooseMemberActivity.class);
        ChooseMemberParam param = new ChooseMemberParam();
        param.setMultiple(true);
        param.setAllMembers(allFriends);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", param);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_CHOOSE_GROUP_MEMBER);

    }

    /**
     * Remembers the chosen beans so they can be shown once the add succeeds, and sends only their
     * chat ids to the presenter; clearing first drops any earlier unconfirmed picks.
     */
    private void addGroupMembers(ArrayList<SortBean> members) {

        showLoading();
        mAddMembers.clear();

        List<String> easemobIds = new ArrayList<>();
        for (SortBean sortBean : members) {
            UserBean bean = (UserBean) sortBean;
            mAddMembers.add(bean);
            easemobIds.add(bean.EasemobId);
        }

        mPresenter.addGroupMembers(mGroupId, easemobIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled edit or pick changes nothing.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case RESULT_UPDATE_GROUP_INFO:
                    // 更新群信息
                    setGroupInfo();
                    break;
                case RESULT_CHOOSE_GROUP_MEMBER:
                    addGroupMembers((ArrayList<SortBean>) data.getSerializableExtra("data"));
                    break;
            }
    }

    @Override
    public void onGetReportSuccess(ReportBean report) {
        // A report No of 0 means no linked report, so mReportBean stays null.
        if (report.No != 0) {
            this.mReportBean = report;
        }
        // Members load only after the report answer, which lets row clicks rely on mReportBean.
        mPresenter.loadGroupMembers(mGroupId, LocalManager.getInstance().getUserBean().No, mOwnerEasemobId);
    }

    @Override
    public void onGetGroupMembersSuccess(List<UserBean> members) {
        // Replacing the contents, not the list, keeps the adapter pointed at the same object.
        mGroupMembers.clear();
        mGroupMembers.addAll(members);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteGroupMemberSuccess(String easemobId) {
        ToastUtil.show("移除成功");
        // The notice runs before the row is removed because type 2 looks up the removed member's
        // name in mGroupMembers.
        sendRobotMsg(2, easemobId);
        for (int i = 0; i < mGroupMembers.size(); i++) {
            if (mGroupMembers.get(i).EasemobId.equals(easemobId)) {
                mGroupMembers.remove(i);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddGroupMemberSuccess(String[] easemobIds) {
        // Appending before sendRobotMsg lets type 3 find the new members' names in mGroupMembers.
        mGroupMembers.addAll(mAddMembers);
        mAddMembers.clear();
        mAdapter.notifyDataSetChanged();

        ToastUtil.show("添加成功");
        // 发送消息 新增
        sendRobotMsg(3, easemobIds);
    }

    @Override
    public void onLogoutGroupSuccess(String easemobId) {
        // 发送消息 退出
        sendRobotMsg(1);
        ToastUtil.show(UIUtil.getString(R.string.leave_group_success));

        // Extra "type" -1 with RESULT_OK is returned to the caller before
        // AppManager.detachLastActivity runs.
        Intent intent = new Intent();
        intent.putExtra("type", -1);
        setResult(RESULT_OK, intent);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onDissolveGroupSuccess(String groupId) {
        // 发送消息 解散
        sendRobotMsg(4);
        ToastUtil.show(UIUtil.getString(R.string.destory_group_success));
        Intent intent = new Intent();
        intent.putExtra("type", -1);
        setResult(RESULT_OK, intent);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onUnBinderReportAndGroupSuccess(boolean isSuccess) {
        // Second step of dissolving a report-linked group: the group is dissolved only once the
        // unbind reports success.
        if (isSuccess) {
            mPresenter.dissolveGroup(mGroupId);
        } else {
            // On failure the loading indicator closes and the group stays intact.
            closeLoading();
            ToastUtil.show("解散群聊失败");
        }
    }

    @Override
    public void onGetProjectNameSuccess(String projectName) {
        mProjectName = projectName;
        tvFromProject.setVisibility(View.VISIBLE);
        tvFromProject.setText(projectName);
    }

    /**
     * type 1: 退群；
     * type 2: 踢出群；
     * type 3：加群；4:解散群
     */
    private void sendRobotMsg(int type, String... easemobIds) {
        // 群聊的 conversationId 为 groupId
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mEMGroup.getGroupId(), EMConversation.EMConversationType.GroupChat, true);
        // For type 3 with new members A and B, the text becomes "A"  "B" followed by three spaces
        // and 加入群聊, in mGroupMembers order rather than the order of easemobIds.
        StringBuffer buffer = new StringBuffer();
        if (type == 1) {
            // 退群
            buffer.append("\"");
            buffer.append(LocalManager.getInstance().getUserBean().UserName);
            buffer.append("\"");
            buffer.append(" 退出了群聊");
        } else
        if (type == 2) {
            // 踢群
            buffer.append("\"");
            // Only the first id is used, and the name is found only if that member is still in
            // mGroupMembers.
            for (UserBean bean : mGroupMembers) {
                String easemobId = easemobIds[0];

                if (bean.EasemobId.equals(easemobId)) {
                    buffer.append(bean.UserName);
                    LogUtil.d("被移除的用户 " + bean.toString());
                    break;
                }
            }
            buffer.append("\"");
            buffer.append(" 被管理员移出群聊");
        } else
        if (type == 3) {

            List<UserBean> newUser = new ArrayList<>();
            // 加群
            for (UserBean bean : mGroupMembers) {
                for (String string : easemobIds) {
                    if (bean.EasemobId.equals(string)) {
                        newUser.add(bean);
                        buffer.append("\"");
                        buffer.append(bean.UserName);
                        buffer.append("\"  ");
                        break;
                    }
                }
            }
            LogUtil.e("新增的群聊成员：" + newUser.toString());
            buffer.append(" 加入群聊");
        } else
        if (type == 4) {
            // 解散
            buffer.append("\"");
            buffer.append(LocalManager.getInstance().getUserBean().UserName);
            buffer.append("\"");
            buffer.append(" 解散了群聊");
        }else {
            // Any other type returns without sending anything.
            return;
        }
        // 创建消息
        EMMessage emMessage = EMMessage.createTxtSendMessage(buffer.toString(), conversation.conversationId());

        // RobotMessage is "3" for a dissolve notice and "2" for every other notice type.
        if (type == 4) {
            // 解散群
            emMessage.setAttribute("RobotMessage", "3");
        }else {
            emMessage.setAttribute("RobotMessage", "2");
        }

        // Sender details come from the logged-in user; numeric fields are turned into strings with
        // + "".
        emMessage.setAttribute("ChatUserId",
                LocalManager.getInstance().getUserBean().EasemobId);
        emMessage.setAttribute("ChatUserPic",
                LocalManager.getInstance().getUserBean().PhotoNo + "");
        emMessage.setAttribute("ChatUserNick",
                LocalManager.getInstance().getUserBean().UserName);
        emMessage.setAttribute("ChatUserNo", LocalManager.getInstance().getUserBean().No + "");
        emMessage.setAttribute("ConversationId", conversation.conversationId()); // 环信的 groupId
        emMessage.setAttribute("ConversationName", mEMGroup.getGroupName());  // 群聊名字
        emMessage.setAttribute("ConversationPic", "-1"); // 群聊头像传"-1"
        emMessage.setAttribute("ProjectName", mProjectName);

        // Marked as a group chat so the message goes to the group conversation named by its id.
        emMessage.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }
}
