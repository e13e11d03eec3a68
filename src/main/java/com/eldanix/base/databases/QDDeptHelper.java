/*
 * Stores and queries department rows through the greenDAO session that QDGreenDaoHelper opens for
 * the current login, and runs a raw SQL join against the relation table. Two static maps memoize,
 * per parent id, a department list and the sum of its user counts. getUserCountByDept fills the
 * first map through getDeptsWithCidAndParentId, and loginOut empties both. Several reads clear the
 * session first, so rows come back from the database rather than from entities cached earlier.
 */
package com.eldanix.base.databases;

import android.database.Cursor;

import com.eldanix.base.dao.QDDept;
import com.eldanix.base.greendao.QDDeptDao;
import com.eldanix.base.greendao.QDRelationDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDDeptHelper {

    // Caches keyed by parent id, cleared on logout
    private static Map<String,List<QDDept>> childDeptMap = new HashMap<>();
    /**
     * Holds the summed user count per parent id. getUserCountByDept fills it, and it is not
     * updated when departments change; only loginOut empties it.
     */
    private static Map<String,Integer> deptUserCountMap = new HashMap<>();

    public static void deleteTable(){
        QDGreenDaoHelper.getInstance().getSession().getQDDeptDao().deleteAll();
    }

    public static void deleteDeptByIds(List<String> deptIds){
        String[] array = new String[deptIds.size()];
        QDGreenDaoHelper.getInstance().getSession().getQDDeptDao().deleteByKeyInTx(deptIds.toArray(array));
    }

    public static void insertDeptList(List<QDDept> deptList) {
        QDGreenDaoHelper.getInstance().getSession().getQDDeptDao().insertOrReplaceInTx(deptList);
    }
    /**
     * Joins every department id with ';' and then drops the trailing separator: ids a and b give
     * "a;b;" and then "a;b". The empty-table check keeps substring from being called with length
     * -1.
     */
    public static String loadAllDeptIds(){
        List<QDDept> deptlist = QDGreenDaoHelper.getInstance().getSession().getQDDeptDao().loadAll();
        if (deptlist.size() == 0){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (QDDept dept : deptlist) {
            builder.append(dept.getId()).append(";");
        }
        String str = builder.toString();
        return str.substring(0,str.length() - 1);
    }

    public static void loginOut(){
        childDeptMap.clear();
        deptUserCountMap.clear();
    }

    public static List<QDDept> getFirstDeptsByCid(String cid){
        // Matches only rows whose ParentId is stored as an empty string; a NULL ParentId fails the
        // equality test.
        return QDGreenDaoHelper.getInstance().getSession().getQDDeptDao().queryBuilder().where(QDDeptDao.Properties.Cid.eq(cid),
                QDDeptDao.Properties.ParentId.eq("")).list();
    }

    public static int getUserCountByCid(String cid){
        QDGreenDaoHelper.getInstance().getSession().clear();
        int count = 0;
        for(QDDept item : QDGreenDaoHelper.getInstance().getSession().getQDDeptDao().queryBuilder().where(QDDeptDao.Properties.Cid.eq(cid)).list()){
            count += item.getUserCount();
        }
        return count;
    }

    public static List<QDDept> getDeptsByParenId(String parentId) {
        return QDGreenDaoHelper.getInstance().getSession().getQDDeptDao().queryBuilder().where(QDDeptDao.Properties.ParentId.eq(parentId)).list();
    }

    public static QDDept getDeptById(String id) {
        return QDGreenDaoHelper.getInstance().getSession().getQDDeptDao().load(id);
    }

    public static List<QDDept> getDeptsWithCidAndParentId(String cid,String parentId,String code){
        // The cache key is parentId alone. A later call with the same parentId returns the first
        // list even if cid or code differ, and callers receive the cached list instance itself.
        if (childDeptMap.containsKey(parentId)){
            return  childDeptMap.get(parentId);
        }
        QDGreenDaoHelper.getInstance().getSession().clear();
        // LIKE code% matches the department whose code equals code and every department whose code
        // starts with it: code 01 matches 01 and 0102 but not 1201.
        List<QDDept> list = QDGreenDaoHelper.getInstance().getSession().getQDDeptDao().queryBuilder().where(QDDeptDao.Properties.Cid.eq(cid),QDDeptDao.Properties.Code.like(code+"%")).list();
        childDeptMap.put(parentId,list);
        return list;
    }
    public static int getUserCountByDept(String cid,String parentId,String code){
        if (deptUserCountMap.containsKey(parentId)){
            return  deptUserCountMap.get(parentId);
        }
        List<QDDept> list = getDeptsWithCidAndParentId(cid,parentId,code);
        int count = 0;
        for (QDDept item : list){
            count += item.getUserCount();
        }
        deptUserCountMap.put(parentId,count);
        return count;
    }
    public static void updateDept(QDDept dept) {
        QDGreenDaoHelper.getInstance().getSession().getQDDeptDao().update(dept);
    }

    public static QDDept getDeptByChildIdAndRelationType(String childId, int type) {
        QDDept dept = null;
        String sql = "SELECT d.* FROM DEPT d INNER JOIN RELATION r WHERE r." + QDRelationDao.Properties.ParentId.columnName + " = d." + QDDeptDao.Properties.Id.columnName +
                " AND (" + "r." + QDRelationDao.Properties.ChildId.columnName + " =? AND " + "r." + QDRelationDao.Properties.Type.columnName + " =?)";
        Cursor cursor = QDGreenDaoHelper.getInstance().getSession().getDatabase().rawQuery(sql,new String[]{childId,type+""});
        if (cursor != null && cursor.getCount() != 0) {
            dept = new QDDept();
            // The loop body runs once. It copies only CID, ID and NAME from the first row, leaves
            // the other fields of the new QDDept unset, then closes the cursor and breaks. With no
            // matching rows the method returns null.
            while (cursor.moveToFirst()){
                dept.setCid(cursor.getString(cursor.getColumnIndex("CID")));
                dept.setId(cursor.getString(cursor.getColumnIndex("ID")));
                dept.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                cursor.close();
                break;
            }
        }else {
            cursor.close();
        }
        return dept;
    }
}
