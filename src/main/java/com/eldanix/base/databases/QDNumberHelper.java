/*
 * Reads and writes the NUMBER table through the shared greenDAO session, where the lookup finds a
 * row by its Id together with its Type.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDNumber;
import com.eldanix.base.greendao.QDNumberDao;

public class QDNumberHelper {
    /**
     * 插入或修改一个number表
     *
     * @param number
     */
    public static void insertNumber(QDNumber number) {
        QDGreenDaoHelper.getInstance().getSession().getQDNumberDao().insertOrReplace(number);
    }

    public static QDNumber getNumberByIdAndType(String id, int type) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // unique() gives null when no row has this Id and Type, and throws if more than one does.
        return QDGreenDaoHelper.getInstance().getSession().getQDNumberDao().queryBuilder().where(QDNumberDao.Properties.Id.eq(id), QDNumberDao.Properties.Type.eq(type)).unique();
    }

    /**
     * 更新数据库
     *
     * @param qdNumber
     */
    public static void updateNumber(QDNumber qdNumber) {
        QDGreenDaoHelper.getInstance().getSession().getQDNumberDao().update(qdNumber);
    }

    /**
     * 特殊处理
     *
     * @param id
     * @param number
     */
    public static void updateNumber(String id, int number) {
        // Unlike the lookup, this update filters on Id alone, so every row with that Id gets the
        // number whatever its Type; number is bound as text, for example 5 as "5".
        QDGreenDaoHelper.getInstance().getSession().getDatabase().
                execSQL("UPDATE NUMBER SET " + QDNumberDao.Properties.Number.columnName + "=?" +
                        " WHERE " + QDNumberDao.Properties.Id.columnName + "=?",
                        new String[]{number + "", id});
    }

}
