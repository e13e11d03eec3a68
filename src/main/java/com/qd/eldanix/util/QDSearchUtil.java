/*
 * Runs local searches through the database helpers and turns each hit into a QDSearchInfo row.
 * type records which search produced a row and itemType how it is drawn. Message searches come in
 * two shapes: searchPersonalMessageForMore and searchGroupMessageFroMore build rows through
 * fillMessage that carry the hit count the helper puts on each message, while searchUserHistory
 * and searchGroupHistory build one row per matching message through createHistory. Each method
 * returns an empty list, not null, when its helper returns null.
 */
package com.qd.eldanix.util;

import android.text.TextUtils;

import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.model.QDSearchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地搜索：联系人、群组、群成员与聊天记录，结果转成 QDSearchInfo。
 */
public class QDSearchUtil {

    /**
     * Search category codes written into QDSearchInfo.type.
     */
    private static final int TYPE_CONVERSATION = 101;
    private static final int TYPE_USER = 102;
    private static final int TYPE_GROUP = 103;
    private static final int TYPE_PERSONAL_HISTORY = 107;
    private static final int TYPE_GROUP_HISTORY = 108;
    private static final int TYPE_GROUP_MEMBER = 109;

    /**
     * Row kinds written into QDSearchInfo.itemType.
     */
    private static final int ITEM_PERSONAL_MSG = 0;
    private static final int ITEM_GROUP_MSG = 1;
    private static final int ITEM_USER = 2;
    private static final int ITEM_GROUP = 3;

    public static List<QDSearchInfo> searchUser(String key) {
        List<QDSearchInfo> list = new ArrayList<>();
        List<QDUser> users = QDUserHelper.searchUser(key);
        if (users == null) {
            return list;
        }
        for (QDUser user : users) {
            QDSearchInfo info = new QDSearchInfo();
            info.setId(user.getId());
            info.setName(user.getName());
            info.setIcon(user.getPic());
            // setInfoText also fills subname, so the department appears as the subtitle.
            info.setInfoText(user.getDeptName());
            info.setType(TYPE_USER);
            info.setItemType(ITEM_USER);
            list.add(info);
        }
        return list;
    }

    public static List<QDSearchInfo> searchGroup(String key) {
        List<QDSearchInfo> list = new ArrayList<>();
        List<QDGroup> groups = QDGroupHelper.searchGroup(key);
        if (groups == null) {
            return list;
        }
        for (QDGroup group : groups) {
            QDSearchInfo info = new QDSearchInfo();
            info.setId(group.getId());
            info.setName(group.getName());
            info.setIcon(group.getIcon());
            // count comes from the group record here, not from a message hit count.
            info.setCount(group.getCount());
            info.setType(TYPE_GROUP);
            info.setItemType(ITEM_GROUP);
            list.add(info);
        }
        return list;
    }

    public static List<QDSearchInfo> searchGroupMember(String groupId, String key) {
        List<QDSearchInfo> list = new ArrayList<>();
        List<QDGroupMember> members = QDGroupMemberHelper.searchMember(groupId, key);
        if (members == null) {
            return list;
        }
        for (QDGroupMember member : members) {
            QDSearchInfo info = new QDSearchInfo();
            info.setId(member.getUid());
            // The group nickname is preferred over the user's name; the row id is the member's
            // uid.
            info.setName(TextUtils.isEmpty(member.getNickName()) ? member.getName() : member.getNickName());
            info.setIcon(member.getIcon());
            info.setType(TYPE_GROUP_MEMBER);
            // Drawn like a user row (ITEM_USER) while keeping its own category TYPE_GROUP_MEMBER.
            info.setItemType(ITEM_USER);
            list.add(info);
        }
        return list;
    }

    /**
     * 个人聊天记录，每个聊天对象一行，多条命中时显示条数。
     */
    public static List<QDSearchInfo> searchPersonalMessageForMore(String key) {
        List<QDSearchInfo> list = new ArrayList<>();
        String selfId = QDLanderInfo.getInstance().getId();
        List<QDMessage> messages = QDMessageHelper.searchPersonalMessage(selfId, key);
        if (messages == null) {
            return list;
        }
        for (QDMessage message : messages) {
            // The chat partner is whichever side is not the logged-in user, compared
            // case-insensitively: a message sent by self uses the receiver, otherwise the sender.
            String chatId = selfId.equalsIgnoreCase(message.getSenderId()) ? message.getReceiverId() : message.getSenderId();
            QDSearchInfo info = new QDSearchInfo();
            info.setId(chatId);
            // A stored user record supplies name and icon; without one the name is the partner
            // side's name from the message and the icon stays null.
            QDUser user = QDUserHelper.getUserById(chatId);
            if (user != null) {
                info.setName(user.getName());
                info.setIcon(user.getPic());
            } else {
                info.setName(selfId.equalsIgnoreCase(message.getSenderId()) ? message.getReceiverName() : message.getSenderName());
            }
            fillMessage(info, message, ITEM_PERSONAL_MSG);
            list.add(info);
        }
        return list;
    }

    public static List<QDSearchInfo> searchGroupMessageFroMore(String key) {
        List<QDSearchInfo> list = new ArrayList<>();
        List<QDMessage> messages = QDMessageHelper.searchGroupMessage(key);
        if (messages == null) {
            return list;
        }
        for (QDMessage message : messages) {
            QDSearchInfo info = new QDSearchInfo();
            info.setId(message.getGroupId());
            // Group name and icon come from the group record; without one only the message's
            // receiver name is used and the icon stays null.
            QDGroup group = QDGroupHelper.getGroupById(message.getGroupId());
            if (group != null) {
                info.setName(group.getName());
                info.setIcon(group.getIcon());
            } else {
                info.setName(message.getReceiverName());
            }
            fillMessage(info, message, ITEM_GROUP_MSG);
            list.add(info);
        }
        return list;
    }

    private static void fillMessage(QDSearchInfo info, QDMessage message, int itemType) {
        // All message hits share TYPE_CONVERSATION and itemType tells personal from group. With
        // more than one hit the subtitle shows the count, e.g. count 3 gives "3条相关聊天记录"; otherwise
        // it is the matched message's subject.
        info.setType(TYPE_CONVERSATION);
        info.setItemType(itemType);
        info.setCount(message.getCount());
        info.setTime(message.getCreateDate());
        if (message.getCount() > 1) {
            info.setSubname(message.getCount() + "条相关聊天记录");
        } else {
            info.setSubname(message.getSubject());
        }
    }

    /**
     * 个人聊天与群聊天记录合在一起。
     */
    public static List<QDSearchInfo> searchMessage(String key) {
        List<QDSearchInfo> list = new ArrayList<>();
        // Personal hits always come before group hits; the combined list is not re-sorted by time.
        list.addAll(searchPersonalMessageForMore(key));
        list.addAll(searchGroupMessageFroMore(key));
        return list;
    }

    /**
     * 与某人的聊天中命中的每条消息。
     */
    public static List<QDSearchInfo> searchUserHistory(String chatId, String key) {
        List<QDSearchInfo> list = new ArrayList<>();
        List<QDMessage> messages = QDMessageHelper.searchMessageWithChatId(chatId, key);
        if (messages == null) {
            return list;
        }
        for (QDMessage message : messages) {
            list.add(createHistory(message, TYPE_PERSONAL_HISTORY));
        }
        return list;
    }

    public static List<QDSearchInfo> searchGroupHistory(String groupId, String key) {
        List<QDSearchInfo> list = new ArrayList<>();
        List<QDMessage> messages = QDMessageHelper.searchMessageWithGroupId(groupId, key);
        if (messages == null) {
            return list;
        }
        for (QDMessage message : messages) {
            list.add(createHistory(message, TYPE_GROUP_HISTORY));
        }
        return list;
    }

    private static QDSearchInfo createHistory(QDMessage message, int type) {
        QDSearchInfo info = new QDSearchInfo();
        // The row represents the sender: id and name come from the message, the icon only when the
        // sender has a user record.
        info.setId(message.getSenderId());
        info.setName(message.getSenderName());
        QDUser user = QDUserHelper.getUserById(message.getSenderId());
        if (user != null) {
            info.setIcon(user.getPic());
        }
        info.setSubname(message.getSubject());
        info.setTime(message.getCreateDate());
        // Each row is one message, so count is fixed at 1; itemType is personal for
        // TYPE_PERSONAL_HISTORY and group for any other type.
        info.setCount(1);
        info.setType(type);
        info.setItemType(type == TYPE_PERSONAL_HISTORY ? ITEM_PERSONAL_MSG : ITEM_GROUP_MSG);
        return info;
    }
}
