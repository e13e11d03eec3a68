/*
 * Builds QDContact rows for the contacts screen from the local database helpers and the logged-in
 * user. Fixed entry rows (new friends, my groups, the own department, labels) get fixed ids and
 * names, while list rows come from conversations, friends, linkmen and users. The type constants
 * decide how a row is shown, and funcName carries per-row extra text: an unread count, the
 * department name, a pinned or chairman label, or the upper-cased initial that groups person rows.
 */
package com.qd.eldanix.util;

import android.text.TextUtils;

import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDDept;
import com.eldanix.base.dao.QDFriend;
import com.eldanix.base.dao.QDLinkman;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDDeptHelper;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDFriendInviteHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.model.QDContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成通讯录各行。类型：0 企业本部，1 群组，3 新朋友，4 员工，7 联系人，10 好友，11 标签，12 置顶/主席。
 */
public class QDContactUtil {

    public static final int TYPE_SELF_DEPT = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_NEW_FRIEND = 3;
    public static final int TYPE_USER = 4;
    public static final int TYPE_LINKMAN = 7;
    public static final int TYPE_FRIEND = 10;
    public static final int TYPE_LABEL = 11;
    public static final int TYPE_TOP = 12;

    public static QDContact createNewFriendContact() {
        QDContact contact = new QDContact();
        contact.setId("newFriend");
        contact.setName("新的朋友");
        contact.setType(TYPE_NEW_FRIEND);
        // Badge text: 3 unread invites give "3", zero gives an empty string so no badge number is
        // shown.
        int count = QDFriendInviteHelper.getUnreadCount();
        contact.setFuncName(count > 0 ? String.valueOf(count) : "");
        return contact;
    }

    public static QDContact createGroupContact() {
        QDContact contact = new QDContact();
        contact.setId("group");
        contact.setName("我的群组");
        contact.setType(TYPE_GROUP);
        return contact;
    }

    /**
     * 自己所在的部门（企业本部），没有加入部门时 funcName 为空。
     */
    public static QDContact createContact() {
        QDContact contact = new QDContact();
        contact.setType(TYPE_SELF_DEPT);
        contact.setName("企业本部");
        // Finds the department whose child is the logged-in user id under relation type 2; when
        // none is found id and funcName are set to empty strings rather than left null.
        QDDept dept = QDDeptHelper.getDeptByChildIdAndRelationType(QDLanderInfo.getInstance().getId(), 2);
        if (dept != null) {
            contact.setId(dept.getId());
            contact.setFuncName(dept.getName());
        } else {
            contact.setId("");
            contact.setFuncName("");
        }
        return contact;
    }

    public static QDContact createLabel() {
        QDContact contact = new QDContact();
        contact.setId("label");
        contact.setName("标签");
        contact.setType(TYPE_LABEL);
        return contact;
    }

    /**
     * 系统置顶的个人会话。
     */
    public static List<QDContact> createSystemTopContact() {
        List<QDContact> list = new ArrayList<>();
        // Keeps only conversations that are both system-pinned and personal; pinned group chats
        // and user-pinned chats are skipped. A null result from the helper yields an empty list.
        List<QDConversation> conversations = QDConversationHelper.loadConversations();
        if (conversations == null) {
            return list;
        }
        for (QDConversation conversation : conversations) {
            if (conversation.getTopType() == QDConversation.TOP_TYPE_SYSTEM
                    && conversation.getType() == QDConversation.TYPE_PERSONAL) {
                QDContact contact = new QDContact();
                contact.setId(conversation.getId());
                contact.setName(conversation.getName());
                contact.setIcon(conversation.getIcon());
                contact.setType(TYPE_TOP);
                contact.setFuncName("置顶");
                list.add(contact);
            }
        }
        return list;
    }

    /**
     * 主席信息，登录配置中的 JSON：{"id":..,"name":..,"avatar":..}。
     */
    public static QDContact createChairmanContact(String chairmanInfo) {
        QDContact contact = new QDContact();
        contact.setType(TYPE_TOP);
        contact.setFuncName("主席");
        try {
            // Expects a JSON object, and absent keys become empty strings. Any RuntimeException
            // from parsing, a non-object input or a non-string value sends control to the catch
            // branch, which treats the whole input as a user id: e.g. "u1" parses as a bare
            // string, fails getAsJsonObject, and becomes the id.
            JsonObject object = JsonParser.parseString(chairmanInfo).getAsJsonObject();
            contact.setId(object.has("id") ? object.get("id").getAsString() : "");
            contact.setName(object.has("name") ? object.get("name").getAsString() : "");
            contact.setIcon(object.has("avatar") ? object.get("avatar").getAsString() : "");
        } catch (RuntimeException e) {
            contact.setId(chairmanInfo);
            QDUser user = QDUserHelper.getUserById(chairmanInfo);
            if (user != null) {
                contact.setName(user.getName());
                contact.setIcon(user.getPic());
            }
        }
        // Second chance for a JSON entry with no name, or a plain id whose first lookup found
        // nothing: look the user up by id and take name and icon from it.
        if (TextUtils.isEmpty(contact.getName())) {
            QDUser user = QDUserHelper.getUserById(contact.getId());
            if (user != null) {
                contact.setName(user.getName());
                contact.setIcon(user.getPic());
            }
        }
        return contact;
    }

    /**
     * 所有好友，分组名为拼音首字母。
     */
    public static List<QDContact> createRootContactUsers() {
        List<QDContact> list = new ArrayList<>();
        List<QDFriend> friends = QDFriendHelper.getAllFriend();
        if (friends == null) {
            return list;
        }
        for (QDFriend friend : friends) {
            QDContact contact = createFriendContact(friend);
            // createFriendContact marks rows TYPE_LINKMAN; this list retypes each row as
            // TYPE_FRIEND after building.
            contact.setType(TYPE_FRIEND);
            list.add(contact);
        }
        return list;
    }

    public static QDContact createFriendContact(QDFriend friend) {
        QDContact contact = new QDContact();
        contact.setId(friend.getId());
        contact.setType(TYPE_LINKMAN);
        // The user record is fetched once and serves as fallback for name and icon and as the only
        // source of nameSp.
        QDUser user = QDUserHelper.getUserById(friend.getId());
        String name = friend.getNickName();
        if (TextUtils.isEmpty(name) && user != null) {
            name = user.getName();
        }
        contact.setName(name);
        // The friend's own icon wins; the user picture is used only when the friend icon is empty
        // and a user exists.
        contact.setIcon(TextUtils.isEmpty(friend.getIcon()) && user != null ? user.getPic() : friend.getIcon());
        if (user != null) {
            contact.setNameSp(user.getNameSP());
        }
        // Group key is QDUtil.getInitial of nameSp, or of the display name when nameSp is empty,
        // upper-cased; a null name is passed as an empty string.
        contact.setFuncName(QDUtil.getInitial(TextUtils.isEmpty(contact.getNameSp()) ? (name == null ? "" : name) : contact.getNameSp()).toUpperCase());
        return contact;
    }

    public static QDContact createLinkmanContact(QDLinkman linkman, boolean isSelected) {
        QDContact contact = new QDContact();
        contact.setId(linkman.getId());
        contact.setType(TYPE_LINKMAN);
        // Nickname is preferred over the name, as for friends, but with no user lookup.
        contact.setName(TextUtils.isEmpty(linkman.getNickName()) ? linkman.getName() : linkman.getNickName());
        contact.setIcon(linkman.getIcon());
        contact.setNameSp(linkman.getNameSP());
        contact.setFuncName(QDUtil.getInitial(TextUtils.isEmpty(linkman.getNameSP()) ? (contact.getName() == null ? "" : contact.getName()) : linkman.getNameSP()).toUpperCase());
        contact.isSelected = isSelected;
        return contact;
    }

    public static QDContact createUserContact(QDUser user) {
        QDContact contact = new QDContact();
        contact.setId(user.getId());
        contact.setName(user.getName());
        contact.setIcon(user.getPic());
        contact.setNameSp(user.getNameSP());
        // Employee rows use the plain name with no nickname; the group key follows the same
        // nameSp-then-name rule as the other person rows.
        contact.setType(TYPE_USER);
        contact.setFuncName(QDUtil.getInitial(TextUtils.isEmpty(user.getNameSP()) ? (user.getName() == null ? "" : user.getName()) : user.getNameSP()).toUpperCase());
        return contact;
    }
}
