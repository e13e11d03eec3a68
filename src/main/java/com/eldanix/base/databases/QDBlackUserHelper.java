/*
 * Keeps the local block list in a greenDAO table keyed by login id, reached through the shared
 * session. Single and bulk inserts replace rows with the same key, removeBlack deletes by key, and
 * isBlack checks whether a row exists for a login id.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDBlackUser;

import java.util.List;

public class QDBlackUserHelper {

    /**
     * 删除所有黑名单
     */
    public static void deleteTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDBlackUserDao().deleteAll();
    }

    public static void insertDataList(List<QDBlackUser> userList) {
        QDGreenDaoHelper.getInstance().getSession().getQDBlackUserDao().insertOrReplaceInTx(userList);
    }

    public static List<QDBlackUser> loadAll() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDBlackUserDao().loadAll();
    }

    /**
     * 插入单条黑名单
     */
    public static void insertData(QDBlackUser user) {
        QDGreenDaoHelper.getInstance().getSession().getQDBlackUserDao().insertOrReplace(user);
    }

    /**
     * 移除黑名单
     */
    public static void removeBlack(String loginId) {
        // A login id that has no row leaves the table unchanged.
        QDGreenDaoHelper.getInstance().getSession().getQDBlackUserDao().deleteByKey(loginId);
    }

    /**
     * 判断是否是黑名单用户
     */
    public static boolean isBlack(String loginId) {
        // The session is not cleared first, unlike in loadAll, so this load can be answered from
        // an entity the session has cached.
        QDBlackUser user = QDGreenDaoHelper.getInstance().getSession().getQDBlackUserDao().load(loginId);
        return null == user ? false : true;
    }
}
