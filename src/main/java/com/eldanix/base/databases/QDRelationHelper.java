/*
 * Static helpers over greenDAO for the relation table, whose rows link a parent id to a child id
 * under an integer type, and for reading the users those rows attach. Every call goes through the
 * shared session of QDGreenDaoHelper, so its identity cache is common state: readers that call
 * clear() first build fresh objects from the rows, while the SQL deletes leave cached objects
 * attached. Fixed types appear in the queries: 0 and 1 in the dept-relation methods, 2 for dept
 * membership, 3 for the Cid count. getUserList joins users to relations in raw SQL to carry each
 * relation's index onto the user.
 */
package com.eldanix.base.databases;

import android.database.Cursor;

import com.eldanix.base.dao.QDRelation;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.greendao.QDRelationDao;
import com.eldanix.base.greendao.QDUserDao;

import java.util.ArrayList;
import java.util.List;

public class QDRelationHelper {

    public static void deleteTable(){
        QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().deleteAll();
    }

    public static void insertRelation(List<QDRelation> relation){
        // Runs in one transaction; a row whose key already exists is replaced instead of raising
        // an error.
        QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().insertOrReplaceInTx(relation);
    }

    public static void insertRelation(QDRelation relation){
        // Plain insert: unlike the list overload, a row with an existing key makes the insert fail
        // rather than replace it.
        QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().insert(relation);
    }

    public static QDRelation getRelationByIdAndType(String parentId,String childId,int type){
        // All three conditions are ANDed; unique() returns null when nothing matches and throws if
        // more than one row does.
        return QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().queryBuilder()
                .where(QDRelationDao.Properties.ParentId.eq(parentId),
                        QDRelationDao.Properties.ChildId.eq(childId),
                        QDRelationDao.Properties.Type.eq(type))
                .unique();
    }

    public static void deleteRelationByIdAndType(String parentId,String childId,int type){
        // Deletes through a built SQL DELETE; matching entities already in the session cache stay
        // attached, so a cached load may still return them until the session is cleared.
        QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().queryBuilder()
                .where(QDRelationDao.Properties.ParentId.eq(parentId),
                        QDRelationDao.Properties.ChildId.eq(childId),
                        QDRelationDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteRelationByIdAndType(String parentId,List<String> childId,int type){
        // Same delete for several children at once, with ChildId IN the list and parent and type
        // fixed.
        QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().queryBuilder()
                .where(QDRelationDao.Properties.ParentId.eq(parentId),
                        QDRelationDao.Properties.ChildId.in(childId),
                        QDRelationDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteRelationByChildIdAndType(String childId,int type){
        QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().queryBuilder()
                .where(QDRelationDao.Properties.ChildId.eq(childId),
                        QDRelationDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteRelationByChildIdListAndType(List<String> childId,int type){
        QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().queryBuilder()
                .where(QDRelationDao.Properties.ChildId.in(childId),
                        QDRelationDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes every relation of the given type, whatever its parent or child.
     */
    public static void deleteAllRelation(int type){
        QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().queryBuilder()
                .where(QDRelationDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static List<QDRelation> getAllRelation(){
        return QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().loadAll();
    }

    public static List<QDRelation> getRelationsByChildIdAndType(String childId,int type){

        // Clearing the identity cache first makes the list hold new objects read from the rows,
        // not cached ones that the SQL deletes may have left behind.
        QDGreenDaoHelper.getInstance().getSession().clear();

        return QDGreenDaoHelper.getInstance().getSession()
                .getQDRelationDao()
                .queryBuilder()
                .where(QDRelationDao.Properties.ChildId.eq(childId),
                        QDRelationDao.Properties.Type.eq(type))
                .list();
    }

    public static QDRelation getDeptRelationByDeptId(String deptId){

        QDGreenDaoHelper.getInstance().getSession().clear();

        // greenDAO ANDs the ChildId condition with the OR group, giving ChildId = deptId AND (Type
        // = 0 OR Type = 1); unique() throws if the child has both a type 0 and a type 1 row.
        return QDGreenDaoHelper.getInstance().getSession()
                .getQDRelationDao()
                .queryBuilder()
                .where(QDRelationDao.Properties.ChildId.eq(deptId))
                .whereOr(QDRelationDao.Properties.Type.eq(0),
                        QDRelationDao.Properties.Type.eq(1))
                .unique();
    }

    public static void deleteDeptRelation(List<String> childId){
        // The order of the calls does not matter: the OR group and the IN clause are ANDed, so
        // only type 0 or 1 rows of the listed children are deleted.
        QDGreenDaoHelper.getInstance().getSession().getQDRelationDao()
                .queryBuilder()
                .whereOr(QDRelationDao.Properties.Type.eq(0),
                        QDRelationDao.Properties.Type.eq(1))
                .where(QDRelationDao.Properties.ChildId.in(childId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public static List<QDUser> getUserList(String parentId,int type) {

        QDGreenDaoHelper.getInstance().getSession().clear();

        // Column names come from the DAO properties so the SQL follows the generated schema; the
        // table names USER and RELATION are written literally.
        String index = QDRelationDao.Properties.Index.columnName;
        String idUser = QDUserDao.Properties.Id.columnName;
        String idRelation = QDRelationDao.Properties.ChildId.columnName;
        String parentIdRelation = QDRelationDao.Properties.ParentId.columnName;
        String typeRelation = QDRelationDao.Properties.Type.columnName;

        // Join users with their relation rows to also read the relation's index
        Cursor cursor = QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .rawQuery("SELECT u.*, r.'" + index + "' FROM "
                        + "USER" + " u INNER JOIN "
                        + "RELATION" + " r ON u." + idUser + "=r." + idRelation + " WHERE "
                        + "r." + parentIdRelation + "=? AND r." + typeRelation + "=?", new String[]{parentId,type+""});

        List<QDUser> users = new ArrayList<>();
        try {
            // moveToFirst returns false on an empty result, so no matching rows yields an empty
            // list.
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                // u.* comes first in the select list, so the user columns start at offset 0 as
                // readEntity expects; the relation index column after them is read by name on the
                // next line.
                QDUser user = QDGreenDaoHelper.getInstance().getSession().getQDUserDao().readEntity(cursor, 0);
                user.setIndex(cursor.getInt(cursor.getColumnIndex(QDRelationDao.Properties.Index.columnName)));
                users.add(user);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return users;
    }

    public static int getUserCountByDeptId(String parentId){

        QDGreenDaoHelper.getInstance().getSession().clear();

        // Counts by loading every matching type 2 row and taking the list size, e.g. three users
        // under one dept gives 3.
        return QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().queryBuilder()
                .where(QDRelationDao.Properties.ParentId.eq(parentId),
                        QDRelationDao.Properties.Type.eq(2))
                .list().size();
    }

    public static List<QDRelation> getRelationByDeptId(String parentId){
        QDGreenDaoHelper.getInstance().getSession().clear();

        return QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().queryBuilder()
                .where(QDRelationDao.Properties.ParentId.eq(parentId),
                        QDRelationDao.Properties.Type.eq(2))
                .list();
    }


    public static int getUserCountByCid(String parentId){

        // Counts type 3 rows under the parent the same way, by list size, without clearing the
        // session first.
        return QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().queryBuilder()
                .where(QDRelationDao.Properties.ParentId.eq(parentId),
                        QDRelationDao.Properties.Type.eq(3))
                .list().size();
    }

    public static void deleteAllGroupRelation(int type){
        // Issues the same delete as deleteAllRelation.
        QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().queryBuilder()
                .where(QDRelationDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 获取指定父节点下指定类型的所有关系
     */
    public static List<QDRelation> getRelationsByParentIdAndType(String parentId,int type){
        // Returns an empty list when nothing matches; the session is not cleared first, so
        // relations already cached come back as those same objects.
        return QDGreenDaoHelper.getInstance().getSession().getQDRelationDao().queryBuilder().where(QDRelationDao.Properties.Type.eq(type),QDRelationDao.Properties.ParentId.eq(parentId)).list();
    }
}
