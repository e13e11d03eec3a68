/*
 * Keeps a sync id per user id, ssid and type: getSyncId returns the stored value or an empty
 * string when no row matches (unique() throws if several do), and insert writes or replaces a row
 * through the shared session.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDSyncId;
import com.eldanix.base.greendao.QDSyncIdDao;

public class QDSyncIdHelper {

    public static String getSyncId(String uid,String ssid,int type) {

        QDSyncId syncId = QDGreenDaoHelper.getInstance().getSession().getQDSyncIdDao().queryBuilder().where(
                QDSyncIdDao.Properties.UserId.eq(uid),
                QDSyncIdDao.Properties.Ssid.eq(ssid),
                QDSyncIdDao.Properties.Type.eq(type)
        ).unique();

        if(null == syncId) {
            return "";
        } else {
            return syncId.getSysncId();
        }
    }

    public static void insert(QDSyncId syncId) {
        QDGreenDaoHelper.getInstance().getSession().insertOrReplace(syncId);
    }
}
