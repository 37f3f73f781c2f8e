// Stand-in for the Hyphenate IM SDK: one account's conversation. All its messages are kept by
// ImHub ("the DB"); after each login only the newest one is loaded into memory (getAllMessages)
// until loadMoreMsgFromDB loads older ones.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private int loaded;
    private String extField = "";

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    synchronized void add(EMMessage message) {
        if (!messages.contains(message)) {
            messages.add(message);
            loaded++;
        }
    }

    synchronized EMMessage find(String msgId) {
        for (EMMessage m : messages) {
            if (m.msgId.equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    /** At login memory holds only the newest message. */
    synchronized void unload() {
        loaded = Math.min(messages.size(), 1);
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(messages.size() - loaded, messages.size()));
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : messages) {
            if (m.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) {
            m.unread = false;
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        EMMessage m = find(msgId);
        if (m != null) {
            m.unread = false;
        }
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage m = find(msgId);
        if (m != null) {
            if (messages.indexOf(m) >= messages.size() - loaded) {
                loaded--;
            }
            messages.remove(m);
        }
    }

    public synchronized void setExtField(String ext) {
        extField = ext;
    }

    /** Loads up to pageSize messages older than startMsgId (or than the loaded ones when it is empty). */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        EMMessage start = startMsgId == null ? null : find(startMsgId);
        int end = start != null ? messages.indexOf(start) : messages.size() - loaded;
        int from = Math.max(0, end - Math.max(pageSize, 0));
        loaded = Math.max(loaded, messages.size() - from);
        return new ArrayList<>(messages.subList(from, end));
    }
}
