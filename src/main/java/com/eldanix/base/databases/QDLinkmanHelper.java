/*
 * Keeps the friend table through the shared greenDAO session, keyed by user id: inserts overwrite
 * an existing key, and deletes and the existence check look up that same key.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDLinkman;

import java.util.List;

public class QDLinkmanHelper {
    /**
     * 插入好友
     *
     * @param linkmen
     */
    public static void insertLinkmanList(List<QDLinkman> linkmen) {
        QDGreenDaoHelper.getInstance().getSession().getQDLinkmanDao().insertOrReplaceInTx(linkmen);
    }

    /**
     * 插入一条好友关系信息
     *
     * @param linkman
     */
    public static void insertLinkman(QDLinkman linkman) {
        QDGreenDaoHelper.getInstance().getSession().getQDLinkmanDao().insertOrReplace(linkman);
    }

    /**
     * 删除表
     */
    public static void deleteTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDLinkmanDao().deleteAll();
    }

    /**
     * 获取所有好友
     *
     * @return
     */
    public static List<QDLinkman> getAll() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // loadAll returns every row with no ordering applied here, and the clear before it makes
        // the objects freshly read.
        return QDGreenDaoHelper.getInstance().getSession().getQDLinkmanDao().loadAll();

    }

    /**
     * 删除好友
     *
     * @param uid
     */
    public static void deleteLinkmanById(String uid) {
        QDGreenDaoHelper.getInstance().getSession().getQDLinkmanDao().deleteByKey(uid);
    }

    /**
     * 查询好友是否存在，存在返回true
     *
     * @param uid
     * @return
     */
    public static boolean isLinkman(String uid) {
        // load checks the session's cache for the key before the table, and no clear is done here;
        // the result is true only when an object comes back.
        QDLinkman result = QDGreenDaoHelper.getInstance().getSession().getQDLinkmanDao().load(uid);
        return result != null;
    }

}
