/*
 * Stores group notices through the shared greenDAO session. Inserts overwrite by key, reads clear
 * the session and then query the table, and setReaded marks every unread notice as read with one
 * raw UPDATE; both the unread count and setReaded treat IsRead 0 as unread.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDGroupNotice;
import com.eldanix.base.greendao.QDGroupNoticeDao;

import java.util.List;

public class QDGroupNoticeHelper {
    /**
     * 插入一条通知
     *
     * @param notice
     */
    public static void insertNotice(QDGroupNotice notice) {
        QDGreenDaoHelper.getInstance().getSession().getQDGroupNoticeDao().insertOrReplace(notice);
    }

    /**
     * 删除表
     */
    public static void deleteTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDGroupNoticeDao().deleteAll();
    }

    /**
     * 查询通知列表
     *
     * @return
     */
    public static List<QDGroupNotice> loadAll() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDGroupNoticeDao().queryBuilder().orderDesc(QDGroupNoticeDao.Properties.Time).list();

    }

    /**
     * 获取未读通知数
     */
    public static int getUnreadCount() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // Loads at most 100 unread rows and counts them, so the result never goes above 100; with
        // 150 unread notices it returns 100.
        return QDGreenDaoHelper.getInstance().getSession().getQDGroupNoticeDao().queryBuilder().where(QDGroupNoticeDao.Properties.IsRead.eq(0)).limit(100).list().size();

    }

    /**
     * 设置消息全部已读
     */
    public static void setReaded() {
        // Runs on the session's database directly, and the clear before each read in loadAll and
        // getUnreadCount lets those reads pick up the change.
        QDGreenDaoHelper.getInstance().getSession().
                getDatabase().
                execSQL("UPDATE GroupNotice SET " + QDGroupNoticeDao.Properties.IsRead.columnName + "=?" +
                                " WHERE " + QDGroupNoticeDao.Properties.IsRead.columnName + "=?",
                        new String[]{"1", "0"});

    }
}
