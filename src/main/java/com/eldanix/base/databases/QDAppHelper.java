/*
 * Reads and writes the app table through the shared greenDAO session from QDGreenDaoHelper. The
 * writes use insertOrReplace, so a row with an existing key is overwritten. The reads clear the
 * session first, so entities come from the database and not from its cache.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDApp;
import com.eldanix.base.greendao.QDAppDao;

import java.util.List;

public class QDAppHelper {

    /**
     * 插入多条数据
     */
    public static void insertAppList(List<QDApp> appList) {
        // Writes all rows in a single transaction.
        QDGreenDaoHelper.getInstance().getSession().getQDAppDao().insertOrReplaceInTx(appList);
    }

    /**
     * 插入单个应用
     */
    public static void insertApp(QDApp app) {
        QDGreenDaoHelper.getInstance().getSession().getQDAppDao().insertOrReplace(app);
    }

    /**
     * 清空表
     */
    public static void deleteTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDAppDao().deleteAll();
    }

    /**
     * 根据code查询应用信息
     */
    public static QDApp getAppByCode(String code) {
        // unique() returns null when no app has the code and throws DaoException when more than
        // one does.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDAppDao().queryBuilder()
                .where(QDAppDao.Properties.Code.eq(code)).unique();
    }

    /**
     * 返回应用列表
     */
    public static List<QDApp> loadAll() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // Returns only rows whose IsHidden equals "0", sorted by GroupSort, then Sort, then Group,
        // all ascending.
        return QDGreenDaoHelper.getInstance().getSession().getQDAppDao().queryBuilder().where(QDAppDao.Properties.IsHidden.eq("0"))
                .orderAsc(QDAppDao.Properties.GroupSort, QDAppDao.Properties.Sort, QDAppDao.Properties.Group).list();
    }

}
