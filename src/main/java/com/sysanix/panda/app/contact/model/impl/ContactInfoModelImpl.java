/*
 * Serves one contact's detail view by mixing three sources: the local UserDao, the HTTP user API
 * and the Hyphenate chat SDK. loadUserByNo unwraps the server's Data object into a UserBean and
 * maps each failure to its own negative code. Deleting a contact first sends that contact a
 * flagged text message carrying the signed-in user's details, then removes the contact on the chat
 * server. Local removal is a separate call, deleteContactAtDb, which the caller has to make
 * itself.
 */
package com.sysanix.panda.app.contact.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.sysanix.panda.R;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.contact.model.ContactInfoModel;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;

public class ContactInfoModelImpl implements ContactInfoModel {
    private UserDao userDao = new UserDao();
    private ApiUser apiUser = new ApiUser();

    @Override
    public boolean hasInLocal(int no) {
        // Looks up by the numeric contact number, unlike the other local methods, which key on the
        // chat id.
        return userDao.isExitContactListByContactNo(no);
    }

    @Override
    public void inviteEasemob(String mobile, final OnContactInfoModelListener listener) {
        // The mobile argument is passed straight to the SDK as the contact id to invite. The
        // reason text is built the same way as in the add-friend flow, from a string resource plus
        // the current user's UserName.
        EMClient.getInstance().contactManager().aysncAddContact(
                mobile, UIUtil.getString(R.string.add_contact_reason) + LocalManager.getInstance().getUserBean().UserName,
                new EMCallBack() {
            @Override
            public void onSuccess() {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInviteSuccess();
                    }
                });
            }

            @Override
            public void onError(final int code, final String error) {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInviteError(code, error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    public void loadUserByNo(Integer no, int selectType, final OnContactInfoModelListener listener) {
        // selectType is passed to the API unchanged. Failures reach onLoadUserByNoError with a
        // code telling where they came from: -1 means the response could not be parsed into a
        // user, -2 means the request threw, and -3 means the server returned an error.
        apiUser.getUserInfoByNo(no, selectType, new HttpHandler() {
            @Override
            public void onSuccess(String value) {
                LogUtil.e(value);
                try {
                    // Parses twice: first the whole response, then the Data object re-serialized
                    // into a UserBean. A missing Data field makes getJSONObject return null. The
                    // chained call then throws, and the catch below reports it as -1.
                    UserBean bean = JSONObject.parseObject(JSONObject.parseObject(value).getJSONObject("Data")
                            .toJSONString(), UserBean.class);
                    listener.onLoadUserByNoSuccess(bean);
                } catch (Exception e) {
                    // The raw response is appended to the fixed message, so the listener sees
                    // exactly what failed to parse.
                    listener.onLoadUserByNoError(-1, "解析用户信息失败" + value);
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onLoadUserByNoError(-2, e.getMessage());
            }

            @Override
            public void onError(String error) {
                listener.onLoadUserByNoError(-3, error);
            }
        });
    }

    @Override
    public void deleteContactAtEasemob(String easemobId, final OnContactInfoModelListener listener) {
        // The final true asks the SDK to create the one-to-one conversation if none exists. That
        // gives conversationId() below an object to call on.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(easemobId, EMConversation.EMConversationType.Chat, true);
        // The text is the current user's name followed by a fixed notice, addressed to the contact
        // being removed.
        EMMessage emMessage = EMMessage.createTxtSendMessage(
                new StringBuffer()
                        .append(LocalManager.getInstance().getUserBean().UserName)
                        .append("删除了好友关系")
                        .toString(),
                easemobId
        );
        // Custom attributes let the receiver show this as a system-style notice from the sender.
        // Numeric fields such as PhotoNo and No are turned into strings with + "".
        emMessage.setAttribute("RobotMessage", "1");
        emMessage.setAttribute("ChatUserId", LocalManager.getInstance().getUserBean().EasemobId);
        emMessage.setAttribute("ChatUserPic", LocalManager.getInstance().getUserBean().PhotoNo + "");
        emMessage.setAttribute("ChatUserNick", LocalManager.getInstance().getUserBean().UserName);
        emMessage.setAttribute("ChatUserNo", LocalManager.getInstance().getUserBean().No + "");
        // Uses the conversation opened above, which is keyed by easemobId.
        emMessage.setAttribute("ConversationId", conversation.conversationId());
        emMessage.setAttribute("ConversationName", LocalManager.getInstance().getUserBean().UserName);
        // ConversationPic is always the string -1 for this notice.
        emMessage.setAttribute("ConversationPic", -1 + "");
        emMessage.setChatType(EMMessage.ChatType.Chat);
        // The notice is sent before the contact is deleted, so it goes out while the two users are
        // still contacts. The send is not awaited; deletion starts straight after.
        EMClient.getInstance().chatManager().sendMessage(emMessage);
        // Clears the unread count on the local conversation, which the outgoing notice belongs to.
        conversation.markAllMessagesAsRead();
        // Only this server-side deletion decides which listener callback fires. Success or failure
        // of the notice message is not reported.
        EMClient.getInstance().contactManager().aysncDeleteContact(easemobId, new EMCallBack() {
            @Override
            public void onSuccess() {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeleteSuccess();
                    }
                });
            }

            @Override
            public void onError(final int code, final String error) {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeleteError(code, error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    public boolean updContactRemark(String easemobId, String remark) {
        // Keyed by the chat id, whatever the interface's parameter name suggests. The boolean is
        // the DAO's own result, returned unchanged.
        return userDao.updContactRemark(easemobId, remark);
    }

    @Override
    public boolean deleteContactAtDb(String easemobId) {
        // Removes only the local record. The chat-server relationship is untouched unless
        // deleteContactAtEasemob has also run.
        return userDao.deleteContactByEasemobId(easemobId);
    }
}
