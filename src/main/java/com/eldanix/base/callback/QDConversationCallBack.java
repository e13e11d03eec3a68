package com.eldanix.base.callback;

/**
 * 會話操作的回調
 */
public interface QDConversationCallBack {
    // 删除会话
    void removeConversation(String uId);

    // 更新界面
    void updateConversation();
}
