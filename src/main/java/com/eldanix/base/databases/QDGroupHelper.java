/*
 * Reads and writes group rows through the session of the current login. It splits groups whose
 * Type is 0, 1, 3 or 5 into those owned by the logged-in user and the rest, and searches three
 * name columns. Several reads clear the session first, so changes made by the raw SQL in
 * updateFlag are seen.
 */
package com.eldanix.base.databases;

import com.eldanix.base.QDClient;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.greendao.QDGroupDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class QDGroupHelper {

    public static void insertGroupList(List<QDGroup> list) {
        QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().insertOrReplaceInTx(list);
    }

    public static void insertGroup(QDGroup group) {
        QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().insertOrReplace(group);
    }

    public static QDGroup getGroupById(String groupId) {
        return QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().load(groupId);
    }

    public static void deleteGroupTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().deleteAll();
    }

    public static void deleteGroupById(String groupId) {
        QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().deleteByKey(groupId);
    }

    public static int getGroupCount() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // Loads full entities only to take the size; an empty table gives 0.
        List<QDGroup> groups = QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().loadAll();
        return groups.size();
    }

    public static void updateGroup(QDGroup group) {
        QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().update(group);
    }

    public static void updateFlag(String groupId, int flag) {
        // GROUP is an SQL keyword, so the table name must be quoted
        String sql = "UPDATE \"GROUP\" SET " + QDGroupDao.Properties.Flag.columnName + "=? WHERE " + QDGroupDao.Properties.Id.columnName + "=? ";
        QDGreenDaoHelper.getInstance().getSession().getDatabase().execSQL(sql, new String[]{flag + "", groupId});
    }

    public static List<QDGroup> getAllGroups() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().loadAll();
    }


    public static List<QDGroup> getMineGroups() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        QueryBuilder<QDGroup> queryBuilder = QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().queryBuilder();
        String userId = QDClient.getInstance().getLoginInfo().getUserID();
        // greenDAO ANDs successive where clauses, so this returns groups whose Type is 0, 1, 3 or
        // 5 and whose OwnerId is the current user, newest CreateDate first.
        return queryBuilder.whereOr(QDGroupDao.Properties.Type.eq(0), QDGroupDao.Properties.Type.eq(1), QDGroupDao.Properties.Type.eq(3), QDGroupDao.Properties.Type.eq(5))
                .where(QDGroupDao.Properties.OwnerId.eq(userId))
                .orderDesc(QDGroupDao.Properties.CreateDate).list();
    }

    public static List<QDGroup> getJoinedGroups() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        QueryBuilder<QDGroup> queryBuilder = QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().queryBuilder();
        String userId = QDClient.getInstance().getLoginInfo().getUserID();
        return queryBuilder.whereOr(QDGroupDao.Properties.Type.eq(0), QDGroupDao.Properties.Type.eq(1), QDGroupDao.Properties.Type.eq(3), QDGroupDao.Properties.Type.eq(5))
                .whereOr(QDGroupDao.Properties.OwnerId.notEq(userId), QDGroupDao.Properties.OwnerId.isNull()).orderDesc(QDGroupDao.Properties.CreateDate).list();

    }


    public static List<QDGroup> searchGroup(String name) {
        // Wrapping the name in % makes a substring match on Name, NameAP or NameSP. Any % or _ in
        // the input also acts as a LIKE wildcard.
        name = "%" + name + "%";
        QueryBuilder<QDGroup> queryBuilder = QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().queryBuilder();
        // There is no session clear here, so the query may return entities already cached in
        // memory as they are.
        return queryBuilder.whereOr(QDGroupDao.Properties.Name.like(name), QDGroupDao.Properties.NameAP.like(name), QDGroupDao.Properties.NameSP.like(name))
                .orderDesc(QDGroupDao.Properties.CreateDate).list();
    }

    public static List<String> getAllGroupId() {
        List<String> ids = new ArrayList<>();
        List<QDGroup> list = QDGreenDaoHelper.getInstance().getSession().getQDGroupDao().loadAll();
        for (QDGroup item : list) {
            ids.add(item.getId());
        }
        return ids;
    }
}
