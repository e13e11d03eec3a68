/*
 * Persists download records and changes their State column in bulk, using the values 0, 1 and 2 as
 * the queries below assign and match them. Raw SQL updates bypass the entities greenDAO has
 * cached, so loadAll and getInfoById clear the session before reading to get current column
 * values.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDDownloadInfo;
import com.eldanix.base.greendao.QDDownloadInfoDao;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class QDDownloadInfoHelper {

    public static void insert(QDDownloadInfo info){
        QDGreenDaoHelper.getInstance().getSession().getQDDownloadInfoDao().insertOrReplace(info);
    }

    public static void updateInfo(QDDownloadInfo info){
        QDGreenDaoHelper.getInstance().getSession().getQDDownloadInfoDao().update(info);
    }

    public static List<QDDownloadInfo> loadAll(){
        QDGreenDaoHelper.getInstance().getSession().clear();
        QueryBuilder<QDDownloadInfo> builder = QDGreenDaoHelper.getInstance().getSession().getQDDownloadInfoDao().queryBuilder();
        return builder.orderDesc(QDDownloadInfoDao.Properties.CreateDate).list();
    }

    public static void deleteById(String id){
        QDGreenDaoHelper.getInstance().getSession().getQDDownloadInfoDao().deleteByKey(id);
    }

    public static QDDownloadInfo getInfoById(String id){
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDDownloadInfoDao().load(id);
    }

    public static void updateStateAndReadLength(String md5,int state,long readLength){
        // Rows are matched by the Md5 column rather than the key, so every record sharing that md5
        // gets the same state and read length.
        String sql = "UPDATE DOWNLOAD_INFO SET " +QDDownloadInfoDao.Properties.State.columnName +"=?, "+QDDownloadInfoDao.Properties.ReadLength.columnName +"=? WHERE " + QDDownloadInfoDao.Properties.Md5.columnName +"=?";
        QDGreenDaoHelper.getInstance().getSession().getDatabase().execSQL(sql,new String[]{state+"", readLength + "",md5});
    }

    public static void updateState(){
        // Sets State to 1 on every row except those already at 2, so rows at 0 also become 1.
        String sql = "UPDATE DOWNLOAD_INFO SET " +QDDownloadInfoDao.Properties.State.columnName +"=? WHERE " + QDDownloadInfoDao.Properties.State.columnName +"!=?";
        QDGreenDaoHelper.getInstance().getSession().getDatabase().execSQL(sql,new String[]{"1","2"});
    }

    public static void setPauseState(){
        String sql = "UPDATE DOWNLOAD_INFO SET " +QDDownloadInfoDao.Properties.State.columnName +"=? WHERE " + QDDownloadInfoDao.Properties.State.columnName +"=?";
        // Only rows at 1 move to 0; rows at 2 keep their value.
        QDGreenDaoHelper.getInstance().getSession().getDatabase().execSQL(sql,new String[]{"0","1"});
    }

    public static void clearCompleteInfo(){
        DeleteQuery<QDDownloadInfo> dbq = QDGreenDaoHelper.getInstance().getSession().getQDDownloadInfoDao().queryBuilder().where(QDDownloadInfoDao.Properties.State.eq(2)).buildDelete();
        // Deletes rows with State 2 in the database only; entities already loaded stay in the
        // session's cache until the session is cleared.
        dbq.executeDeleteWithoutDetachingEntities();
    }
}
