/*
 * Process-wide registry of friend listeners that fans out friend relation changes and invite
 * status changes. Each event posts one main-thread Runnable per listener registered at the moment
 * of the call, in registration order.
 */
package com.eldanix.base.manager.listener;

import com.eldanix.base.callback.QDFriendCallBack;
import com.eldanix.base.dao.QDFriend;

public class QDFriendCallBackManager extends QDCallBackManager<QDFriendCallBack> {

    private static QDFriendCallBackManager instance;

    public static QDFriendCallBackManager getInstance(){
        if(instance == null){
            instance = new QDFriendCallBackManager();
        }
        return instance;
    }

    public void friendRelationChange(final QDFriend friend, final boolean isFriend){
        // Every listener gets the same friend reference, not a copy. The post order follows list
        // order, so listeners added earlier are told first.
        for (final QDFriendCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.friendRelationChange(friend,isFriend);
                }
            });
        }
    }

    public void inviteStatusChange(final String userId, final int reply) {
        for (final QDFriendCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.friendInviteStatusChange(userId,reply);
                }
            });

        }
    }
}
