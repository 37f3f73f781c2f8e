// Stand-in for the Hyphenate IM SDK: conversations and messages of the logged-in account (ImHub).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.Map;

public class EMChatManager {
    EMChatManager() {
    }

    /** Delivers at once; the message's status callback hears the outcome. */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.callback;
        try {
            ImHub.send(message);
        } catch (HyphenateException e) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(e.getErrorCode(), e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!ImHub.messageListeners.contains(listener)) {
            ImHub.messageListeners.add(listener);
        }
        ImHub.flush();
    }

    public void removeMessageListener(EMMessageListener listener) {
        ImHub.messageListeners.remove(listener);
    }

    public EMConversation getConversation(String id) {
        return ImHub.conversation(id, null, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return ImHub.conversation(id, type, createIfNotExists);
    }

    public Map<String, EMConversation> getAllConversations() {
        return ImHub.conversations();
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        // deleteMessages is ignored here; the SDK uses it to decide whether the conversation's
        // stored messages are deleted too.
        return ImHub.deleteConversation(username);
    }

    /** Conversations live in ImHub's memory; nothing to load. */
    public void loadAllConversations() {
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation c : ImHub.conversations().values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMConversation c : ImHub.conversations().values()) {
            c.markAllMessagesAsRead();
        }
    }

    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        ImHub.ackRead(to, messageId);
    }

    /** Attachments are local files: the download succeeds when the file is in place. */
    public void downloadAttachment(EMMessage message) {
        EMMessageBody body = message.getBody();
        download(message, body instanceof EMFileMessageBody ? ((EMFileMessageBody) body).localUrl : null);
    }

    public void downloadThumbnail(EMMessage message) {
        EMMessageBody body = message.getBody();
        download(message, body instanceof EMVideoMessageBody ? ((EMVideoMessageBody) body).getLocalThumb()
                : body instanceof EMImageMessageBody ? ((EMImageMessageBody) body).thumbnailLocalPath() : null);
    }

    private void download(EMMessage message, String path) {
        EMCallBack callback = message.callback;
        if (callback == null) {
            return;
        }
        if (path != null && new File(path).isFile()) {
            callback.onSuccess();
        } else {
            callback.onError(EMError.FILE_NOT_FOUND, "file not found: " + path);
        }
    }
}
