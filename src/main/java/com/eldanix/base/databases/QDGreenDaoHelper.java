package com.eldanix.base.databases;

import com.eldanix.base.QDClient;
import com.eldanix.base.greendao.DaoMaster;
import com.eldanix.base.greendao.DaoSession;
import com.eldanix.base.model.QDLoginInfo;

import org.greenrobot.greendao.database.Database;

public class QDGreenDaoHelper {

    private static QDGreenDaoHelper helper;
    private static QDOpenHelper mHelper;

    private static final String DB_PWD = "<DB_PASSWORD>";

    public static DaoSession session;

    /**
     * Every call checks the current login and may switch databases, so callers should fetch
     * getSession() each time instead of keeping a session. Synchronized, as the IM client's threads
     * call it too: midway through a switch the session is still the old, closed database's.
     */
    public static synchronized QDGreenDaoHelper getInstance() {
        if (helper == null) {
            helper = new QDGreenDaoHelper();
        }
        createOrOpenDatabase();
        return helper;
    }
    public DaoSession getSession(){
        return session;
    }
    // Opens one database per user and SSID, reopening when the logged-in account changes
    private static void createOrOpenDatabase() {
        // e.g. user "u1" with SSID "s2" gives "im_db_u1_s2".
        String name = "im_db_" + QDLoginInfo.getInstance().getUserID() + "_" + QDLoginInfo.getInstance().getSSID();
        if (mHelper == null) {
            mHelper = new QDOpenHelper(QDClient.getInstance().getContext(), name, null);
            Database db = mHelper.getWritableDb();
            session = new DaoMaster(db).newSession();
            return;
        }
        // Names are compared ignoring case; on a mismatch the old database is closed before the
        // new account's one is opened.
        if (!mHelper.getDatabaseName().equalsIgnoreCase(name)) {
            mHelper.close();
            mHelper = null;
            mHelper = new QDOpenHelper(QDClient.getInstance().getContext(), name, null);
            Database db = mHelper.getWritableDb();
            session = new DaoMaster(db).newSession();
        } else if (session == null) {
            Database db = mHelper.getWritableDb();
            session = new DaoMaster(db).newSession();
        }
    }

    /**
     * After reset the next getInstance call opens the database again for the current login.
     */
    public void reset() {
        synchronized (QDGreenDaoHelper.class) {
            if (mHelper != null) {
                mHelper.close();
            }
            if (session != null) {
                session.clear();
            }
            mHelper = null;
            session = null;
        }
    }
}
