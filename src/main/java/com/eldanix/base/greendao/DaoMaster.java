/*
 * Fixes the schema version and the list of DAO classes the database uses, and turns that list into
 * tables and sessions. A caller opens a Database, usually through an OpenHelper subclass, and
 * wraps it in a DaoMaster. The constructor registers a DaoConfig for each DAO class, and
 * newSession then builds a DaoSession from those configs. createAllTables, dropAllTables and the
 * constructor each walk the same DAO list, so an entity added to one must be added to all three
 * and to DaoSession.
 */
package com.eldanix.base.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 8): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to every OpenHelper; when a stored database carries a lower
     * version, the helper's onUpgrade receives the old value and this one, for example 7 and 8.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO's static createTable issues its own CREATE TABLE; with ifNotExists true, tables
        // already present are left untouched instead of failing, so the call can be repeated on a
        // partly built database.
        QDMessageDao.createTable(db, ifNotExists);
        QDConversationDao.createTable(db, ifNotExists);
        QDGroupDao.createTable(db, ifNotExists);
        QDUserDao.createTable(db, ifNotExists);
        QDLinkmanDao.createTable(db, ifNotExists);
        QDFriendDao.createTable(db, ifNotExists);
        QDGroupMemberDao.createTable(db, ifNotExists);
        QDDeptDao.createTable(db, ifNotExists);
        QDCompanyDao.createTable(db, ifNotExists);
        QDRelationDao.createTable(db, ifNotExists);
        QDAppDao.createTable(db, ifNotExists);
        QDPlugDao.createTable(db, ifNotExists);
        QDBadWordDao.createTable(db, ifNotExists);
        QDBlackUserDao.createTable(db, ifNotExists);
        QDFriendInviteDao.createTable(db, ifNotExists);
        QDGroupNoticeDao.createTable(db, ifNotExists);
        QDNumberDao.createTable(db, ifNotExists);
        QDSourceMessageDao.createTable(db, ifNotExists);
        QDSyncIdDao.createTable(db, ifNotExists);
        QDUploadInfoDao.createTable(db, ifNotExists);
        QDDownloadInfoDao.createTable(db, ifNotExists);
        QDOrderDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, the first missing table makes its DROP throw, and the tables after
        // it in this list are not dropped.
        QDMessageDao.dropTable(db, ifExists);
        QDConversationDao.dropTable(db, ifExists);
        QDGroupDao.dropTable(db, ifExists);
        QDUserDao.dropTable(db, ifExists);
        QDLinkmanDao.dropTable(db, ifExists);
        QDFriendDao.dropTable(db, ifExists);
        QDGroupMemberDao.dropTable(db, ifExists);
        QDDeptDao.dropTable(db, ifExists);
        QDCompanyDao.dropTable(db, ifExists);
        QDRelationDao.dropTable(db, ifExists);
        QDAppDao.dropTable(db, ifExists);
        QDPlugDao.dropTable(db, ifExists);
        QDBadWordDao.dropTable(db, ifExists);
        QDBlackUserDao.dropTable(db, ifExists);
        QDFriendInviteDao.dropTable(db, ifExists);
        QDGroupNoticeDao.dropTable(db, ifExists);
        QDNumberDao.dropTable(db, ifExists);
        QDSourceMessageDao.dropTable(db, ifExists);
        QDSyncIdDao.dropTable(db, ifExists);
        QDUploadInfoDao.dropTable(db, ifExists);
        QDDownloadInfoDao.dropTable(db, ifExists);
        QDOrderDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening for writing is what runs onCreate or DevOpenHelper's onUpgrade, so an older
        // database file loses all its rows at this point.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in StandardDatabase so the rest of the class works only
        // against the Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for the class and stores it in daoConfigMap, which
        // newSession hands to each DaoSession; a DAO left out here makes the session constructor
        // fail when it looks up its config.
        registerDaoClass(QDMessageDao.class);
        registerDaoClass(QDConversationDao.class);
        registerDaoClass(QDGroupDao.class);
        registerDaoClass(QDUserDao.class);
        registerDaoClass(QDLinkmanDao.class);
        registerDaoClass(QDFriendDao.class);
        registerDaoClass(QDGroupMemberDao.class);
        registerDaoClass(QDDeptDao.class);
        registerDaoClass(QDCompanyDao.class);
        registerDaoClass(QDRelationDao.class);
        registerDaoClass(QDAppDao.class);
        registerDaoClass(QDPlugDao.class);
        registerDaoClass(QDBadWordDao.class);
        registerDaoClass(QDBlackUserDao.class);
        registerDaoClass(QDFriendInviteDao.class);
        registerDaoClass(QDGroupNoticeDao.class);
        registerDaoClass(QDNumberDao.class);
        registerDaoClass(QDSourceMessageDao.class);
        registerDaoClass(QDSyncIdDao.class);
        registerDaoClass(QDUploadInfoDao.class);
        registerDaoClass(QDDownloadInfoDao.class);
        registerDaoClass(QDOrderDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key inside the returned session, so two loads of
        // the same row yield the same object until the session is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the caching, for example IdentityScopeType.None to build fresh
        // objects on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // This runs on a new database, or from DevOpenHelper after every table was dropped, so
            // no table can already exist and false is enough.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true because an older schema may lack some of these tables; onCreate
            // then rebuilds the current schema with no rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
