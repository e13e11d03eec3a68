/*
 * Process-wide registry of message listeners that relays incoming messages, read receipts,
 * revokes, deletes and mutes. Each method posts one main-thread Runnable per listener present at
 * call time, keeps registration order and passes its arguments through unchanged.
 */
package com.eldanix.base.manager.listener;

import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.dao.QDMessage;

import java.util.List;

public class QDMessageCallBackManager extends QDCallBackManager<QDMessageCallBack> {
    private static QDMessageCallBackManager instance;

    public static QDMessageCallBackManager getInstance() {
        if (instance == null) {
            instance = new QDMessageCallBackManager();
        }
        return instance;
    }

    /**
     * There are two onReceive overloads: this one passes a bare list to onReceive, while the one
     * below adds an id and calls onReceiveGMsg instead.
     */
    public void onReceive(final List<QDMessage> messages) {
        for (final QDMessageCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onReceive(messages);
                }
            });
        }
    }

    /**
     * This overload is selected by the two-argument call. The list object is shared with every
     * listener rather than copied.
     */
    public void onReceive(final String id, final List<QDMessage> msgList) {
        for (final QDMessageCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onReceiveGMsg(id,msgList);
                }
            });
        }
    }

    public void onMsgReaded(final String id) {
        for (final QDMessageCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onMsgReaded(id);
                }
            });
        }
    }

    /**
     * error is forwarded alongside msgId to onRevokeMessage, and the manager does not check
     * whether it is null.
     */
    public void onRevokeMsg(final String msgId, final String error) {
        for (final QDMessageCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onRevokeMessage(msgId,error);
                }
            });
        }
    }

    /**
     * toId comes first, then msgId, matching the argument order of onDeleteMessage.
     */
    public void onDeleMessage(final String toId, final String msgId) {
        for (final QDMessageCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onDeleteMessage(toId,msgId);
                }
            });
        }
    }

    /**
     * An empty list posts nothing, so a mute raised before any listener registers is not replayed
     * later.
     */
    public void onUserMute(final String userId) {
        for (final QDMessageCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onUserMute(userId);
                }
            });
        }
    }
}
