/*
 * Holds Intent extra keys and conversation type values for a chat screen; it carries no chat data
 * itself.
 */
package com.sysanix.panda.bean;

import java.io.Serializable;

/**
 * ChatActivity的Intent参数
 */
public class ChatParamBean implements Serializable {

    /**
     * 会话类型：1单聊，2群聊
     */
    public static final String conversationType = "conversationType";
    /**
     * Values stored under the conversationType key: 1 for a single chat, 2 for a group chat.
     */
    public static final int singleChat = 1;
    public static final int groupChat = 2;

    public static final String conversationId = "conversationId";
    public static final String conversationTitle = "conversationTitle";

}
