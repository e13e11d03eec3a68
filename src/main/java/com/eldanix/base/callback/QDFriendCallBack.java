package com.eldanix.base.callback;

import com.eldanix.base.dao.QDFriend;

/**
 * 
 * <pre>
 *     好友操作需要添加此回调
 * </pre>
 */
public interface QDFriendCallBack {
    /**
     * 新朋友，或者删除好友
     *
     * @param friend
     * @param add 添加还是删除
     */
    void friendRelationChange(QDFriend friend, boolean add);

    /**
     * 好友邀请状态发生变化
     *
     * @param uId
     * @param status
     */
    void friendInviteStatusChange(String uId, int status);
}
