/*
 * Shows one contact's details, picks the action menu that applies, and handles remark edits, chat,
 * invitation and deletion. setContactInfo has to run first, either directly or through
 * loadUserByNo's callback, because the other actions read the contact field it sets. Actions go to
 * ContactInfoModel and come back through the OnContactInfoModelListener callbacks. Results from
 * the remark editor and chat screens return through onActivityResult, keyed by the two request
 * codes. Successful remark changes and deletions post sticky EventBus events so that list screens
 * reload.
 */
package com.sysanix.panda.app.contact.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.model.ContactInfoModel;
import com.sysanix.panda.app.contact.model.impl.ContactInfoModelImpl;
import com.sysanix.panda.app.contact.presenter.ContactInfoPresenter;
import com.sysanix.panda.app.contact.presenter.ContactInfoView;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.app.user.activity.UpdUserInfoActivity;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.event.UpdContactListEvent;
import com.sysanix.panda.bean.event.UpdMessageListEvent;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.new_model.ui.ShowBigImageActivity;
import com.sysanix.panda.type.UpdInfoType;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 联系人详情
 */

public class ContactInfoPresenterImpl implements ContactInfoPresenter, ContactInfoModel.OnContactInfoModelListener {

    /**
     * Request code for the remark editor; onActivityResult matches on it.
     */
    private static final int UPD_REMARK_SUCCESS = 100;

    /**
     * Request code for the chat screen, so that a deletion made there can close this screen too.
     */
    private static final int CHAT_RESULT = 101;

    private ContactInfoView mContactInfoView;

    private ContactInfoModel mModel;

    private UserBean contact;

    /**
     * Set after a successful invite. From then on, sendInvite warns instead of sending again for
     * as long as this presenter lives.
     */
    private boolean isSendInvite;

    /**
     * Whether the contact exists in local storage; set in setContactInfo.
     */
    private boolean mHasInLocal;

    public ContactInfoPresenterImpl(ContactInfoView contactInfoView) {
        this.mContactInfoView = contactInfoView;
        this.mModel = new ContactInfoModelImpl();
    }

    @Override
    public void setContactInfo(UserBean contact) {
        this.contact = contact;
        mContactInfoView.setContactName(contact.UserName);
        // A null or empty remark or post is shown as empty text.
        mContactInfoView.setContactRemark(StringUtil.isEmpty(contact.Remark) ? "" : contact.Remark);
        mContactInfoView.setContactMobile(contact.Mobile);
        mContactInfoView.setContactDepartment(contact.Department);
        mContactInfoView.setContactPost(StringUtil.isEmpty(contact.Post) ? "" : contact.Post);
        mContactInfoView.setDecideConfirmListener();

        // The thumbnail is loaded only when the contact has a photo number.
        if (contact.PhotoNo != null)
            ApiImage.downloadThumbnail(mContactInfoView.getContext(), mContactInfoView.getUserLogo(), contact.PhotoNo);

        // 当前是否在本地好友列表
        mHasInLocal = mModel.hasInLocal(contact.No);
        // The menu state is 0 when LocalManager counts the contact as a friend, 1 when the contact
        // is stored locally but not a friend, and 2 otherwise. The friend check wins even if the
        // local lookup also finds the contact.
        int which;
        if (LocalManager.getInstance().isFriend(contact.EasemobId)) {
            which = 0;
        } else {
            which = mHasInLocal ? 1 : 2;
        }

        mContactInfoView.updateMenu(which);
    }

    @Override
    public void toChat(Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationTitle", contact.getSortText());
        intent.putExtra("conversationId", contact.EasemobId);
        intent.putExtra("conversationType", 1);
        // Started for a result, so that a deletion inside the chat screen comes back under
        // CHAT_RESULT.
        UIUtil.getActivity(context).startActivityForResult(intent, CHAT_RESULT);
    }

    @Override
    public void deleteContact() {
        mContactInfoView.showLoadingDialog(UIUtil.getString(R.string.contact_deleteing));
        // For a contact who is not a friend, onDeleteSuccess runs directly with no model call,
        // which clears only the local data.
        if (!LocalManager.getInstance().isFriend(contact.EasemobId)) {
            onDeleteSuccess();
        } else {
            mModel.deleteContactAtEasemob(contact.EasemobId, this);
        }
    }

    @Override
    public void setContactRemark(Context context) {
        Intent intent = new Intent(context, UpdUserInfoActivity.class);
        intent.putExtra("data", StringUtil.isEmpty(contact.Remark) ? "" : contact.Remark);
        intent.putExtra("title", UIUtil.getString(R.string.contact_upd_remark));
        intent.putExtra("contactno", contact.No);
        intent.putExtra("type", UpdInfoType.TYPE_CONTACT_REMARK);
        UIUtil.getActivity(context).startActivityForResult(intent, UPD_REMARK_SUCCESS);
    }

    @Override
    public void showDecideDialog() {
        // DialogUtil keeps one confirm listener for all screens; the remark editor replaces it.
        mContactInfoView.setDecideConfirmListener();
        mContactInfoView.showDecideDialog(UIUtil.getString(R.string.contact_is_delete));
    }

    @Override
    public void sendInvite(Context context) {
        // Repeated taps after a successful invite only show a warning.
        if (isSendInvite) {
            mContactInfoView.showWarningDialog(UIUtil.getString(R.string.invite_already_send));
            return;
        }
        mContactInfoView.showLoadingDialog(UIUtil.getString(R.string.commit_data));
        mModel.inviteEasemob(contact.EasemobId, this);
    }

    @Override
    public void loadUserByNo(int userno) {
        mContactInfoView.showLoadingDialog("加载中...");
        // The reply goes to onLoadUserByNoSuccess, which refills the screen through
        // setContactInfo.
        mModel.loadUserByNo(LocalManager.getInstance().getUserBean().No, userno, this);
    }

    @Override
    public void showBigPhoto(Context context) {
        // Does nothing when there is no contact or no photo number.
        if (contact != null && contact.PhotoNo != null) {
            Intent intent = new Intent(context, ShowBigImageActivity.class);
            intent.putExtra("extra_single_no", contact.PhotoNo);
            context.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case UPD_REMARK_SUCCESS:        // 若资料修改成功，在当前activity生效
                if (resultCode == Activity.RESULT_OK) {
                    // The editor returns the new remark under "data". It is applied to contact and
                    // the screen right away, but the list reload is posted only when the model
                    // reports the stored remark changed. The result intent passes the remark back
                    // to the screen that opened this one.
                    String remark = data.getStringExtra("data");
                    contact.Remark = remark;
                    mContactInfoView.setContactRemark(remark);
                    if (mModel.updContactRemark(contact.EasemobId, remark)) {
                        // 更新联系人列表
                        EventBus.getDefault().postSticky(new UpdContactListEvent());
                    }

                    Intent intent = new Intent();
                    intent.putExtra("remark", remark);
                    mContactInfoView.setSuccessResult(intent);
                }
                break;
            case CHAT_RESULT:       // 若跳转到私聊页面删除好友，更新该页面状态
                if (resultCode == Activity.RESULT_OK) {
                    boolean isDeleteContact = data.getBooleanExtra("deleteContact", false);
                    if (isDeleteContact) {
                        // When the chat screen reports the contact was deleted there, this screen
                        // is closed as well.
                        AppManager.getInstance().detachLastActivity();
                    }
                }
                break;
        }
    }

    @Override
    public void onDeleteSuccess() {
        mContactInfoView.dismissDialog();
        mContactInfoView.showToast(UIUtil.getString(R.string.contact_delete_success));
        // The chat conversation is removed first, then the local row. The two sticky events are
        // posted only when the local delete returns true.
        EMClient.getInstance().chatManager().deleteConversation(contact.EasemobId, true);

        boolean result = new UserDao().deleteContactByEasemobId(contact.EasemobId);

        // 若本地删除成功，则更新对话列表 和 联系人列表
        if (result) {
            // 更新联系人列表
            EventBus.getDefault().postSticky(new UpdContactListEvent());
            // 更新会话列表
            EventBus.getDefault().postSticky(new UpdMessageListEvent());
        }

        // If this screen was opened from a single chat, that chat screen is closed too, then this
        // screen.
        if (mContactInfoView.fromSingleChat()) {
            AppManager.getInstance().detachActivity(ChatActivity.class);
        }

        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onDeleteError(int code, String errorMsg) {
        mContactInfoView.showWarningDialog(UIUtil.getString(R.string.contact_delete_error));
    }

    @Override
    public void onInviteSuccess() {
        mContactInfoView.dismissDialog();
        mContactInfoView.showToast(UIUtil.getString(R.string.option_send_success));
        // Set only on success, so sendInvite can still be retried after an error.
        isSendInvite = true;
    }

    @Override
    public void onInviteError(int code, String errorMsg) {
        mContactInfoView.showWarningDialog(UIUtil.getString(R.string.send_contact_invite_error) + "\n" + errorMsg + "\n errorCode = " + code);
    }

    @Override
    public void onLoadUserByNoSuccess(UserBean userBean) {
        mContactInfoView.dismissDialog();
        // Refills every field and the menu with the freshly loaded user.
        setContactInfo(userBean);
    }

    @Override
    public void onLoadUserByNoError(int errorCode, String errorMsg) {
        mContactInfoView.dismissDialog();
        ToastUtil.show(errorMsg);
    }
}
