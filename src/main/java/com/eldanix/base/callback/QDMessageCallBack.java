package com.eldanix.base.callback;

import com.eldanix.base.dao.QDMessage;

import java.util.List;

/**
 * 消息收发的回调
 */
public interface QDMessageCallBack {
    /**
     * 被禁言
     */
    void onUserMute(String userId);

    /**
     * 接受到消息
     *
     * @param messages
     */
    void onReceive(List<QDMessage> messages);

    /**
     * 删除一条消息时的回调
     *
     * @param uId
     * @param mIds 删除的消息id
     */
    void onDeleteMessage(String uId, String mIds);

    /**
     * 对方已读状态回调，用于显示消息是否已读
     *
     * @param tMsgId 已读消息的id
     */
    void onMsgReaded(String tMsgId);

    /**
     * 接收到群消息
     *
     * @param gId
     * @param gMsgs
     */
    void onReceiveGMsg(String gId, List<QDMessage> gMsgs);


    /**
     * 撤回一条消息时的回调。
     *
     * @param msgId 撤回的消息id
     * @param error 撤回失败时的提示，成功时为空
     */
    void onRevokeMessage(String msgId,String error);
}
