/*
 * Persists upload records keyed by MD5 through the shared greenDAO session, with entity-level
 * insert, update and delete alongside raw SQL state updates. The raw UPDATE statements bypass the
 * session cache, so cached QDUploadInfo objects keep their old state; loadAll and getInfoByMd5
 * clear the cache first and so see the new value.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDUploadInfo;
import com.eldanix.base.greendao.QDUploadInfoDao;

import java.util.List;

public class QDUploadInfoHelper {

    public static void insert(QDUploadInfo info){
        QDGreenDaoHelper.getInstance().getSession().getQDUploadInfoDao()
                .insertOrReplace(info);
    }

    public static void deleteTable(){
        QDGreenDaoHelper.getInstance().getSession().getQDUploadInfoDao().deleteAll();
    }

    public static List<QDUploadInfo> loadAll(){
        QDGreenDaoHelper.getInstance().getSession().clear();
        // Newest first: rows are sorted by CreateDate descending, after the cache is cleared so
        // each record is read fresh.
        return QDGreenDaoHelper.getInstance().getSession().getQDUploadInfoDao()
                .queryBuilder()
                .orderDesc(QDUploadInfoDao.Properties.CreateDate)
                .list();
    }

    public static QDUploadInfo getInfoByMd5(String md5){
        QDGreenDaoHelper.getInstance().getSession().clear();

        // Returns null when no record has this MD5.
        return QDGreenDaoHelper.getInstance().getSession().getQDUploadInfoDao()
                .load(md5);
    }

    public static void updateInfo(QDUploadInfo info) {
        QDGreenDaoHelper.getInstance().getSession().getQDUploadInfoDao()
                .update(info);
    }

    public static void updateState(String md5){
        String stateColumn = QDUploadInfoDao.Properties.State.columnName;
        String md5Column = QDUploadInfoDao.Properties.Md5.columnName;
        // Sets the state column to 0 for the given MD5; an MD5 with no row updates nothing.
        String sql = "UPDATE "+ "UPLOAD_INFO" + " SET "
                +stateColumn+"=? WHERE "+md5Column+"=?";
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL(sql,new String[]{String.valueOf(0),md5});
    }

    public static void updateState(String md5,int state) {
        String stateColumn = QDUploadInfoDao.Properties.State.columnName;
        String md5Column = QDUploadInfoDao.Properties.Md5.columnName;
        // Same statement as the one-argument overload, but binds the given state, passed as its
        // decimal string, instead of 0.
        String sql = "UPDATE " + "UPLOAD_INFO" + " SET "
                + stateColumn + "=? WHERE " + md5Column + "=?";
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL(sql, new String[]{String.valueOf(state), md5});
    }


}
