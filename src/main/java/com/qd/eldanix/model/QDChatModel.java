/*
 * Immutable event for the chat screen, holding an int mode, a conversation id and a message, all
 * fixed at construction.
 */
package com.qd.eldanix.model;

import com.eldanix.base.dao.QDMessage;

/**
 * 发给聊天界面的事件：mode 为操作（如删除模式、新消息 10002），附带会话 id 与消息。
 */
public class QDChatModel {

    private final int mode;
    private final String chatId;
    private final QDMessage message;

    public QDChatModel(int mode, String chatId, QDMessage message) {
        this.mode = mode;
        this.chatId = chatId;
        this.message = message;
    }

    public int getMode() {
        return mode;
    }

    public String getChatId() {
        return chatId;
    }

    public QDMessage getMessage() {
        return message;
    }
}
