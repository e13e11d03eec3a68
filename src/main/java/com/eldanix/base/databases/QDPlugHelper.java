/*
 * Replaces and reads plugin rows through the shared greenDAO session, with lookups filtered by
 * Type.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDPlug;
import com.eldanix.base.greendao.QDPlugDao;

import java.util.List;

public class QDPlugHelper {
    /**
     * 删除表
     */
    public static void deleteTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDPlugDao().deleteAll();
    }

    /**
     * 插入插件列表
     *
     * @param list
     */
    public static void insertPlugList(List<QDPlug> list) {
        QDGreenDaoHelper.getInstance().getSession().getQDPlugDao().insertOrReplaceInTx(list);
    }

    public static List<QDPlug> getPlugByType(int type) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // Clears the session first so the list is built from the table rather than from cached
        // objects; a type with no rows gives an empty list.
        return QDGreenDaoHelper.getInstance().getSession().getQDPlugDao().queryBuilder().
                where(QDPlugDao.Properties.Type.eq(type)).list();
    }
}
