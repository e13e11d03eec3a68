/*
 * Wraps the friend table. Inserts replace any row with the same key, and membership is tested by
 * loading the key and checking for null. Each call goes through QDGreenDaoHelper.getInstance(), so
 * it acts on the database of whoever is logged in at that moment.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDFriend;

import java.util.ArrayList;
import java.util.List;

public class QDFriendHelper {

    public static void insertFriendList(List<QDFriend> userList) {
        QDGreenDaoHelper.getInstance().getSession().getQDFriendDao().insertOrReplaceInTx(userList);
    }

    public static void insertFriend(QDFriend user) {
        QDGreenDaoHelper.getInstance().getSession().getQDFriendDao().insertOrReplace(user);
    }

    public static void deleteTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDFriendDao().deleteAll();
    }

    public static boolean isFriend(String userId) {
        QDFriend user = QDGreenDaoHelper.getInstance().getSession().getQDFriendDao().load(userId);
        return user != null;
    }

    public static void deleteFriend(String userId) {
        QDGreenDaoHelper.getInstance().getSession().getQDFriendDao().deleteByKey(userId);
    }

    public static List<QDFriend> getAllFriend(){
        return QDGreenDaoHelper.getInstance().getSession().getQDFriendDao().loadAll();
    }

    public static List<String> getAllFriendIds(){
        List<QDFriend> users = QDGreenDaoHelper.getInstance().getSession().getQDFriendDao().loadAll();
        List<String> ids = new ArrayList<>();
        for (QDFriend item : users){
            // The key comes from the DAO, so the list holds each loaded row's primary key, in
            // loadAll order.
            ids.add(QDGreenDaoHelper.getInstance().getSession().getQDFriendDao().getKey(item));
        }
        return ids;
    }

    public static QDFriend getFriendById(String userId) {
        // Clearing the session drops cached entities, so load rereads the row instead of returning
        // an instance that was changed in memory earlier.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDFriendDao().load(userId);
    }

    public static void updateFriend(QDFriend user) {
        QDGreenDaoHelper.getInstance().getSession().getQDFriendDao().update(user);
    }
}
