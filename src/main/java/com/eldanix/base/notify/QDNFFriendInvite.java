/*
 * Eight read-only strings for an invitation: an optype, a guid, an id and name, a description,
 * operadate, and an inviteId and inviteName. operadate is kept as text and never parsed here, so
 * callers must parse it themselves.
 */
package com.eldanix.base.notify;

/**
 * 好友或入群邀请通知
 */
public class QDNFFriendInvite {
    private String optype;
    private String guid;
    private String id;
    private String name;
    private String desc;
    private String operadate;
    private String inviteId;
    private String inviteName;

    public String getOptype() {
        return optype;
    }

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getOperadate() {
        return operadate;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getInviteName() {
        return inviteName;
    }
}
