/*
 * String constants that name operation types, grouped by prefix: order changes, contact and friend
 * events, group events and conversation or local message cleanup. The class holds no logic or
 * state, so callers compare these values with received strings or send them out; each value must
 * match exactly as written.
 */
package com.eldanix.base.util;

public class QDOpType {
    /**
     * Order operations: new, delete, archive and unarchive.
     */
    public static final String ORDER_NEW = "new";
    public static final String ORDER_DEL = "del";
    public static final String ORDER_ARCHIVE = "archive";
    public static final String ORDER_UNARCHIVE = "unarchive";


    /**
     * Contact removal and friend invite, removal and reply events.
     */
    public static final String CONTACT_REMOVED = "contact_removed";
    public static final String FRIEND_INVITE = "friend_invite";
    public static final String FRIEND_REMOVED = "friend_removed";
    public static final String FRIEND_REPLY = "friend_reply";


    public static final String CONTACT_ADD = "contact_add";
    public static final String CONTACT_ADD_MORE = "contact_addmore";
    public static final String USER_MUTE = "user_mute";

    /**
     * Group events; several values differ in spelling from their constant names, e.g.
     * GROUP_DESTROY_MSG holds "group_destorymsg".
     */
    public static final String GROUP_CREATE = "group_create";
    // 群通知类型
    public static final String GROUP_NOTIFY_TYPE = "group_notifytype";
    // 群拥有者
    public static final String GROUP_CHANGE_OWNER = "group_changeowner";
    // 管理员
    public static final String GROUP_SET_MANAGER = "group_setmanager";
    // 退群
    public static final String GROUP_USER_LEAVE = "group_userleave";
    // set nick name
    public static final String GROUP_SET_NICKNAME = "group_setnickname";
    // 移除用户
    public static final String GROUP_REMOVED_USER = "group_removeduser";
    // 用户已入群
    public static final String GROUP_JOINED_USER = "group_joineduser";
    // 加群
    public static final String GROUP_JOIN_USER = "group_joinuser";
    // 踢人
    public static final String GROUP_REMOVE_USER = "group_removeuser";
    // 禁言
    public static final String GROUP_MUTE = "group_mute";
    // 阅后即焚
    public static final String GROUP_DESTROY_MSG = "group_destorymsg";
    // 邀请入群
    public static final String GROUP_INVITE = "group_invite";
    // 群名称
    public static final String GROUP_RENAME = "group_rename";
    public static final String GROUP_DELETE = "group_delete";
    // 修改群标志
    public static final String GROUP_MODIFY_FLAG = "group_modifyflag";
    // 设置个人的阅后即焚
    public static final String ENABLE_BURNINGMSG = "enable_burningmsg";
    /**
     * Value is "group_createnotice", distinct from "group_create" above.
     */
    public static final String GROUP_CREATE_NOTICE = "group_createnotice";


    /**
     * Value is "conversion_delete", not "conversation_delete".
     */
    public static final String CONVERSATION_DELETE = "conversion_delete";
    public static final String CLEAR_LOCAL_MSG = "clearlocalmsg";


}
