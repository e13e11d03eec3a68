/*
 * Static wrappers around the shared greenDAO session for the group member table. Writes go through
 * the DAO's insertOrReplace and update methods, or through raw UPDATE and query-built delete
 * statements that never touch the session's cached objects. Because of that, each read method
 * clears the session before querying, so it builds fresh objects from the table. Every call
 * fetches the session again from QDGreenDaoHelper's singleton, and this class keeps no state of
 * its own.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.greendao.QDGroupMemberDao;

import java.util.List;

public class QDGroupMemberHelper {
    /**
     * 删除表
     */
    public static void deleteTable() {
        // Clearing the session drops cached entities of every DAO in it, not only group members,
        // before the rows are deleted.
        QDGreenDaoHelper.getInstance().getSession().clear();
        QDGreenDaoHelper.getInstance().getSession().getQDGroupMemberDao().deleteAll();
    }

    /**
     * 插入群成员列表
     *
     * @param lists
     */
    public static void insertGroupMembers(List<QDGroupMember> lists) {
        // Runs in one transaction, and a member whose key already exists is overwritten rather
        // than duplicated.
        QDGreenDaoHelper.getInstance().getSession().getQDGroupMemberDao().insertOrReplaceInTx(lists);
    }

    /**
     * 插入群成员
     *
     * @param gorupMember
     */
    public static void insertGorupMember(QDGroupMember gorupMember) {
        QDGreenDaoHelper.getInstance().getSession().getQDGroupMemberDao().insertOrReplace(gorupMember);
    }

    /**
     * 获取群成员信息
     *
     * @param groupId
     * @param uid
     * @return
     */
    public static QDGroupMember getMemberInfoByGroupIdAndUserId(String groupId, String uid) {
        // Clearing first makes the lookup return a new object read from the table, so changes made
        // by the raw UPDATE statements below are seen.
        QDGreenDaoHelper.getInstance().getSession().clear();
        // unique() returns null when no row matches and throws when more than one row has this
        // group and user pair.
        return QDGreenDaoHelper.getInstance().getSession().getQDGroupMemberDao().queryBuilder().
                where(QDGroupMemberDao.Properties.GroupId.eq(groupId), QDGroupMemberDao.Properties.Uid.eq(uid)).unique();

    }

    /**
     * 更新群成员
     *
     * @param member
     */
    public static void updateMemberInfo(QDGroupMember member) {
        // update matches the entity's primary key and writes every mapped column from the object,
        // so a field left null on it overwrites the stored value.
        QDGreenDaoHelper.getInstance().getSession().getQDGroupMemberDao().update(member);
    }

    /**
     * 禁言
     *
     * @param groupId
     * @param uid
     */
    public static void updateMemberMute(String groupId, String uid, int mute) {
        // All bind arguments are strings, so mute is passed as text, for example 1 becomes "1".
        QDGreenDaoHelper.getInstance().getSession().
                getQDGroupMemberDao().getDatabase().
                execSQL("UPDATE GroupMember SET " + QDGroupMemberDao.Properties.Mute.columnName + "=?" +
                                " WHERE " + QDGroupMemberDao.Properties.GroupId.columnName + "=?" +
                                " AND " + QDGroupMemberDao.Properties.Uid.columnName + "=?",
                        new String[]{mute + "", groupId, uid});

    }

    /**
     * 转让群主
     *
     * @param groupId
     */
    public static void changeOwnerToNormal(String groupId) {
        // Every member of the group whose Role is 2 gets Role 0, with no filter on user id, so if
        // several rows hold Role 2 all of them change.
        QDGreenDaoHelper.getInstance().getSession().
                getQDGroupMemberDao().getDatabase().
                execSQL("UPDATE GroupMember SET " + QDGroupMemberDao.Properties.Role.columnName + "=?" +
                                " WHERE " + QDGroupMemberDao.Properties.GroupId.columnName + "=?" +
                                " AND " + QDGroupMemberDao.Properties.Role.columnName + "=?",
                        new String[]{"0", groupId, "2"});
    }

    /**
     * 设置群成员角色
     *
     * @param groupId
     * @param uid
     * @param role
     */
    public static void updateMemberRole(String groupId, String uid, int role) {
        // Only the row for this group and user pair changes; a pair with no row leaves the table
        // as it was, without error.
        QDGreenDaoHelper.getInstance().getSession().
                getQDGroupMemberDao().getDatabase().
                execSQL("UPDATE GroupMember SET " + QDGroupMemberDao.Properties.Role.columnName + "=?" +
                                " WHERE " + QDGroupMemberDao.Properties.GroupId.columnName + "=?" +
                                " AND " + QDGroupMemberDao.Properties.Uid.columnName + "=?",
                        new String[]{role + "", groupId, uid});

    }

    /**
     * 群聊修改群成员群昵称
     *
     * @param groupId
     * @param uid
     * @param nickName
     */
    public static void updateNickName(String groupId, String uid, String nickName) {
        QDGreenDaoHelper.getInstance().getSession().
                getQDGroupMemberDao().getDatabase().
                execSQL("UPDATE GroupMember SET " + QDGroupMemberDao.Properties.NickName.columnName + "=?" +
                        " WHERE " + QDGroupMemberDao.Properties.GroupId.columnName + "=?" +
                        " AND " + QDGroupMemberDao.Properties.Uid.columnName + "=?",
                        new String[]{nickName, groupId, uid});

    }


    /**
     * 根据群组id获取群成员
     *
     * @param groupId
     * @return
     */
    public static List<QDGroupMember> getMembersByGroupId(String groupId) {
        // orderDesc on Role puts higher role numbers first, for example members with 2, then 1,
        // then 0; order among equal roles is not set here.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDGroupMemberDao().queryBuilder().
                where(QDGroupMemberDao.Properties.GroupId.eq(groupId)).orderDesc(QDGroupMemberDao.Properties.Role).list();
    }

    /**
     * 根据群组id获取群成员(不包括普通成员)
     *
     * @param groupId
     * @return
     */
    public static List<QDGroupMember> getMembersWithoutMemberByGroupId(String groupId) {
        // notEq(0) drops the role 0 rows, so for roles 2, 1, 0, 0 only the 2 and the 1 member come
        // back, highest first.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDGroupMemberDao().queryBuilder().
                where(QDGroupMemberDao.Properties.GroupId.eq(groupId), QDGroupMemberDao.Properties.Role.notEq(0))
                .orderDesc(QDGroupMemberDao.Properties.Role).list();
    }

    /**
     * 根据群组id，删除群组成员
     *
     * @param groupId
     */
    public static void deleteMembersByGroupId(String groupId) {
        // The delete runs as SQL on the table and leaves any cached member objects attached to the
        // session; the read methods here clear the session before they query.
        QDGreenDaoHelper.getInstance().getSession().getQDGroupMemberDao().queryBuilder().
                where(QDGroupMemberDao.Properties.GroupId.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 群聊api删除群成员
     */
    public static void deleteMember(String groupId, String uid) {
        // Uses the same direct delete as deleteMembersByGroupId, limited to this group and user
        // pair.
        QDGreenDaoHelper.getInstance().getSession().getQDGroupMemberDao().queryBuilder().
                where(QDGroupMemberDao.Properties.GroupId.eq(groupId), QDGroupMemberDao.Properties.Uid.eq(uid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 搜索群成员（按名字或昵称）
     *
     * @param groupId
     * @param key
     * @return
     */
    public static List<QDGroupMember> searchMember(String groupId, String key) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // whereOr and where are joined with AND, so a row matches when its group id equals groupId
        // and its Name or NickName contains key. A % or _ inside key acts as a LIKE wildcard, and
        // an empty key matches every row of the group with a non-null Name or NickName.
        return QDGreenDaoHelper.getInstance().getSession().getQDGroupMemberDao().queryBuilder().
                whereOr(QDGroupMemberDao.Properties.Name.like("%" + key + "%"), QDGroupMemberDao.Properties.NickName.like("%" + key + "%"))
                .where(QDGroupMemberDao.Properties.GroupId.eq(groupId)).list();
    }


}
