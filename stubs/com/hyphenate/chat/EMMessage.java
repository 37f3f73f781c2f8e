// Stand-in for the Hyphenate IM SDK: a message; the sender's object and each receiver's copy
// share the id, body and a copy of the ext attributes.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, VOICE, FILE }

    public enum ChatType { Chat, GroupChat }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum Direct { SEND, RECEIVE }

    private static long seq;
    private static long lastTime;

    final String msgId;
    final long msgTime;
    final Type type;
    final EMMessageBody body;
    String from;
    final String to;
    ChatType chatType = ChatType.Chat;
    Direct direct = Direct.SEND;
    volatile Status status = Status.CREATE;
    HashMap<String, Object> ext = new HashMap<>();
    boolean unread;
    boolean acked;
    volatile EMCallBack callback;

    EMMessage(Type type, EMMessageBody body, String from, String to) {
        synchronized (EMMessage.class) {
            msgId = String.valueOf(++seq);
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            msgTime = lastTime;
        }
        this.type = type;
        this.body = body;
        this.from = from;
        this.to = to;
    }

    private EMMessage(EMMessage m) {
        msgId = m.msgId;
        msgTime = m.msgTime;
        type = m.type;
        body = m.body;
        from = m.from;
        to = m.to;
        chatType = m.chatType;
        ext = new HashMap<>(m.ext);
    }

    /** The receiver's copy: received, unread, already delivered. */
    EMMessage copyForReceiver() {
        EMMessage c = new EMMessage(this);
        c.direct = Direct.RECEIVE;
        c.status = Status.SUCCESS;
        c.unread = true;
        return c;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), ImHub.current(), username);
    }

    /**
     * The sendOriginalImage flag is ignored and the file is used as it is, whereas in the
     * Hyphenate SDK false means the image is compressed before it is sent.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(imagePath), ImHub.current(), username);
    }

    public static EMMessage createVoiceSendMessage(String voicePath, int timeLength, String username) {
        return new EMMessage(Type.VOICE, new EMVoiceMessageBody(voicePath, timeLength), ImHub.current(), username);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String username) {
        return new EMMessage(Type.VIDEO, new EMVideoMessageBody(videoPath, thumbPath, timeLength), ImHub.current(), username);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public boolean isAcked() {
        return acked;
    }

    /** The chat partner for a single chat, the group id for a group chat. */
    public String conversationId() {
        return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public void setAttribute(String attribute, String value) {
        ext.put(attribute, value);
    }

    public void setAttribute(String attribute, int value) {
        ext.put(attribute, value);
    }

    public String getStringAttribute(String attribute) throws HyphenateException {
        Object value = ext.get(attribute);
        if (!(value instanceof String)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + attribute + " not found");
        }
        return (String) value;
    }

    public int getIntAttribute(String attribute) throws HyphenateException {
        Object value = ext.get(attribute);
        if (!(value instanceof Number)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + attribute + " not found");
        }
        return ((Number) value).intValue();
    }
}
