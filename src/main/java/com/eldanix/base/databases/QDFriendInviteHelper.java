/*
 * Stores friend invites keyed by user id and tracks their IsRead and Reply columns. getUnreadCount
 * counts rows with IsRead 10, and setAllRead rewrites those rows to 11. The two raw SQL updates
 * change rows without touching entities greenDAO already holds, which is why the counting and
 * listing reads clear the session first.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDFriendInvite;
import com.eldanix.base.greendao.QDFriendInviteDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class QDFriendInviteHelper {

    public static void insertInvite(QDFriendInvite user) {
        QDGreenDaoHelper.getInstance().getSession().getQDFriendInviteDao().insertOrReplace(user);
    }

    public static void insertInviteList(List<QDFriendInvite> userList) {
        QDGreenDaoHelper.getInstance().getSession().getQDFriendInviteDao().insertOrReplaceInTx(userList);
    }

    public static List<QDFriendInvite> loadAll() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        QueryBuilder<QDFriendInvite> queryBuilder = QDGreenDaoHelper.getInstance().getSession().getQDFriendInviteDao().queryBuilder();
        return queryBuilder.orderDesc(QDFriendInviteDao.Properties.Time).list();
    }

    public static void updateInvite(QDFriendInvite user) {
        QDGreenDaoHelper.getInstance().getSession().getQDFriendInviteDao().update(user);
    }

    public static QDFriendInvite getInviteById(String userId) {
        return QDGreenDaoHelper.getInstance().getSession().getQDFriendInviteDao().load(userId);
    }

    public static QDFriendInvite getInviteByGuid(String guid) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession()
                .getQDFriendInviteDao()
                .queryBuilder()
                .where(QDFriendInviteDao.Properties.Guid.eq(guid)).unique();
    }

    public static int getUnreadCount() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDFriendInvite> users = QDGreenDaoHelper.getInstance().getSession()
                .getQDFriendInviteDao()
                .queryBuilder()
                .where(QDFriendInviteDao.Properties.IsRead.eq(10)).list();
        // Loads every matching row only to count them: three invites at 10 give 3.
        return users.size();
    }

    public static void setAllRead() {
        String fieldName = QDFriendInviteDao.Properties.IsRead.columnName;
        // The numbers are written straight into the SQL text, so no bind arguments are needed.
        // Rows with any IsRead other than 10 keep their value.
        String sql = "UPDATE FINVITE SET " + fieldName + "=" + 11
                + " WHERE " + fieldName + "=" + 10;
        QDGreenDaoHelper.getInstance().getSession().getQDFriendInviteDao().getDatabase().execSQL(sql);
    }

    public static void setInviteReply(String userId, int type) {
        // Matches on the UserId column with bound arguments, so every invite row with that user id
        // gets the new reply value.
        QDGreenDaoHelper.getInstance().getSession().getQDFriendInviteDao().getDatabase().execSQL("UPDATE FINVITE SET " + QDFriendInviteDao.Properties.Reply.columnName + "=? WHERE " + QDFriendInviteDao.Properties.UserId.columnName + "=?",
                new String[]{type + "", userId});
    }

    public static void deleteInvite(String userId) {
        QDGreenDaoHelper.getInstance().getSession().getQDFriendInviteDao().deleteByKey(userId);
    }
}
