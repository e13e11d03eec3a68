/*
 * Process-wide registry of user status listeners, reached through getInstatnce, that relays
 * status, profile and onUserSecretChange events. Each method posts one main-thread Runnable per
 * listener present at call time.
 */
package com.eldanix.base.manager.listener;

import com.eldanix.base.callback.QDUserStatusCallBack;
import com.eldanix.base.dao.QDUser;

public class QDUserStatusCallBackManager extends QDCallBackManager<QDUserStatusCallBack> {

    private static QDUserStatusCallBackManager instance;

    public static QDUserStatusCallBackManager getInstatnce(){
        if(instance == null){
            instance = new QDUserStatusCallBackManager();
        }
        return instance;
    }

    /**
     * status is an int forwarded as is; this class gives no meaning to its values.
     */
    public void userStatusChange(final String userId, final int status){
        for (final QDUserStatusCallBack callBack: callBackList){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onUserStatusChange(userId, status);
                }
            });

        }
    }

    /**
     * Every listener receives the same QDUser reference, so a change one listener makes to it is
     * visible to the listeners that run after it.
     */
    public void userInfoChange(final QDUser user) {
        for (final QDUserStatusCallBack callBack: callBackList){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onUserInfoChange(user);
                }
            });
        }
    }

    /**
     * typeSecret is relayed unchanged, together with toId, to onUserSecretChange.
     */
    public void userSecretChange(final String toId, final int typeSecret) {
        for (final QDUserStatusCallBack callBack: callBackList){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onUserSecretChange(toId, typeSecret);
                }
            });
        }
    }
}
