/*
 * Process-wide registry of group listeners that relays changes to groups, their members, roles,
 * notices and ban state. Every method follows one pattern: it loops over callBackList at call time
 * and posts one main-thread Runnable per listener. Listeners therefore hear each event in the
 * order they were added, and events in the order they were raised.
 */
package com.eldanix.base.manager.listener;

import com.eldanix.base.callback.QDGroupCallBack;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;

import java.util.List;

public class QDGroupCallBackManager extends QDCallBackManager<QDGroupCallBack> {

    private static QDGroupCallBackManager instance;

    public static QDGroupCallBackManager getInstance() {
        if (instance == null) {
            instance = new QDGroupCallBackManager();
        }
        return instance;
    }

    /**
     * isOwner is passed through untouched; the manager holds no group state of its own and only
     * forwards what it is given.
     */
    public void groupChange(final String groupId, final QDGroup group, final boolean isOwner) {
        for (final QDGroupCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.groupChange(groupId, group, isOwner);
                }
            });
        }
    }

    /**
     * All listeners share the memberList reference, and each reads it when its Runnable runs, so
     * changing that list after the call may change what listeners see.
     */
    public void addMembers(final String groupId, final List<QDGroupMember> memberList) {
        for (final QDGroupCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.groupMemberAdd(groupId, memberList);
                }
            });

        }
    }

    /**
     * ids carries member ids only, whereas addMembers passes full member objects.
     */
    public void removeMembers(final String groupId, final List<String> ids) {
        for (final QDGroupCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.groupMemberDelete(groupId, ids);
                }
            });

        }
    }

    public void updateGroupInfo(final String groupId, final QDGroup group) {
        for (final QDGroupCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.groupInfoChange(groupId, group);
                }
            });

        }
    }

    /**
     * Each argument is captured as a final local so the posted Runnable can use it after this
     * method returns.
     */
    public void updateNickName(final String groupId, final String userId, final String nickName) {
        for (final QDGroupCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.nickNameChange(groupId, userId, nickName);
                }
            });

        }
    }

    public void setManager(final String groupId, final String userId, final boolean isManager) {
        for (final QDGroupCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.groupManagerChange(groupId, userId, isManager);
                }
            });

        }
    }

    /**
     * The new owner id is forwarded as is; no other event, such as setManager, is raised alongside
     * it.
     */
    public void changeOwner(final String groupId, final String userId) {
        for (final QDGroupCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.groupOwnerChange(groupId, userId);
                }
            });

        }
    }

    public void createNotice(final String groupId, final String notice) {
        for (final QDGroupCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.groupCreateNotice(groupId, notice);
                }
            });

        }
    }

    /**
     * type is relayed to groupNotifyChange with no check on its range.
     */
    public void groupNoticeTypeChange(final String groupId, final int type) {
        for (final QDGroupCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.groupNotifyChange(groupId, type);
                }
            });

        }
    }

    /**
     * This flag applies to the whole group, while groupMemberBannedChange below carries the same
     * kind of flag for a single member.
     */
    public void groupBannedChange(final String groupId, final int flag) {
        for (final QDGroupCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.groupBannedChange(groupId, flag);
                }
            });

        }
    }

    /**
     * If callBackList is empty, nothing is posted and the event is dropped, not queued for
     * listeners added later.
     */
    public void groupMemberBannedChange(final String groupId, final String memberId, final int flag) {
        for (final QDGroupCallBack callBack : callBackList) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.groupMemberBannedChange(groupId, memberId, flag);
                }
            });

        }
    }
}
