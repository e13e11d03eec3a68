/*
 * Stores and queries user rows through the shared greenDAO session, with two reads beyond plain
 * key access. getUserIdsLtSelfLevel compares each user's level with the logged-in account's level
 * taken from its config, and searchUser runs a raw SQL substring search over users that have at
 * least one relation row. getUserById clears the session cache first so it returns a fresh object;
 * getAllUser and the level query do not.
 */
package com.eldanix.base.databases;

import android.database.Cursor;

import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.greendao.QDRelationDao;
import com.eldanix.base.greendao.QDUserDao;
import com.eldanix.base.util.QDStringUtil;

import java.util.ArrayList;
import java.util.List;

public class QDUserHelper {

    public static void deleteTable(){
        QDGreenDaoHelper.getInstance().getSession().getQDUserDao().deleteAll();
    }

    public static void insertUsers(List<QDUser> users){
        QDGreenDaoHelper.getInstance().getSession().getQDUserDao().insertOrReplaceInTx(users);
    }

    public static void insertUsers(QDUser user){
        QDGreenDaoHelper.getInstance().getSession().getQDUserDao().insertOrReplace(user);
    }

    public static void updateUser(QDUser user){
        QDGreenDaoHelper.getInstance().getSession().getQDUserDao().update(user);
    }

    public static void deleteUserById(String id){
        QDGreenDaoHelper.getInstance().getSession().getQDUserDao().deleteByKey(id);
    }
    
    public static void deleteUserByIdList(List<String> idList){
        // Converts the id list to an array so all keys are deleted in one transaction.
        QDGreenDaoHelper.getInstance().getSession().getQDUserDao().deleteByKeyInTx(idList.toArray(new String[0]));
    }

    public static List<QDUser> getAllUser(){
        return QDGreenDaoHelper.getInstance().getSession().getQDUserDao().loadAll();
    }


    public static QDUser getUserById(String id){
        QDGreenDaoHelper.getInstance().getSession().clear();

        // Returns null when no user has this id.
        return QDGreenDaoHelper.getInstance().getSession()
                .getQDUserDao().load(id);
    }

    public static List<String> getUserIdsLtSelfLevel(){
        // The config value "useclevel" is converted by QDStringUtil.strToLevel; the query keeps
        // users whose Level is strictly lower, so a user at the same level is left out.
        int selfLevel = QDStringUtil.strToLevel(QDIMClient.getInstance().getLoginInfo().getConfig("useclevel"));

        List<QDUser> userList = QDGreenDaoHelper.getInstance().getSession()
                .getQDUserDao().queryBuilder()
                .where(QDUserDao.Properties.Level.lt(selfLevel))
                .list();

        List<String> userIds = new ArrayList<>();

        for(QDUser user:userList){
            userIds.add(user.getId());
        }

        return userIds;
    }

    public static List<QDUser> searchUser(String key){
        String id = QDUserDao.Properties.Id.columnName;
        String idFr = QDRelationDao.Properties.ChildId.columnName;
        String nameUser = QDUserDao.Properties.Name.columnName;
        String spUser = QDUserDao.Properties.NameSP.columnName;
        String apUser = QDUserDao.Properties.NameAP.columnName;
        String mobile = QDUserDao.Properties.Mobile.columnName;

        // Wrapping the key in % makes each LIKE a substring match, e.g. "li" becomes "%li%"; a %
        // or _ inside the key also acts as a wildcard.
        key = "%"+key+"%";

        // The inner join keeps only users with a relation row, DISTINCT drops repeats for users
        // with several such rows, and LIMIT 30 caps the result; the same pattern is bound to all
        // four LIKE placeholders.
        Cursor cursor = QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .rawQuery("SELECT DISTINCT " +
                        "u.* FROM "+"USER"+" u INNER JOIN "+"RELATION"+" r " +
                        "ON (u."+id+"=r."+idFr+") " +
                        "WHERE (u."+nameUser+" LIKE ? OR " +
                        "u."+spUser+" LIKE ? OR " +
                        "u."+apUser+" LIKE ? OR "+
                        "u."+mobile+" LIKE ?) LIMIT 30",new String[]{key,key,key,key});
        List<QDUser> users = new ArrayList<>();

        for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
            // Only u.* is selected, so the user columns start at offset 0.
            QDUser user = QDGreenDaoHelper.getInstance().getSession().getQDUserDao().readEntity(cursor, 0);
            users.add(user);
        }
        cursor.close();

        return users;

    }

}
