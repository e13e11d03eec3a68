/*
 * Maps QDSyncId objects to rows of the SYNC_ID table for greenDAO's AbstractDao, through
 * bindValues when writing and readEntity or readKey when reading. The numeric id comes from SQLite
 * AUTOINCREMENT and is copied back into the entity after insert. A unique index allows at most one
 * row per (userId, ssid, type) when all three are non-null. Property ordinals, column positions,
 * bind indexes minus one and cursor offsets must stay aligned.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDSyncId;

/**
 * <b>DAO for table "SYNC_ID"</b>
 */
public class QDSyncIdDao extends AbstractDao<QDSyncId, Long> {

    public static final String TABLENAME = "SYNC_ID";

    /**
     * <b>Properties of entity QDSyncId.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Ssid = new Property(2, String.class, "ssid", false, "SSID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        /**
         * Column and property keep the SYSNC_ID spelling; renaming either one breaks the mapping
         * to tables that already exist.
         */
        public final static Property SysncId = new Property(4, String.class, "sysncId", false, "SYSNC_ID");
    }

    public QDSyncIdDao(DaoConfig config) {
        super(config);
    }

    public QDSyncIdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With the unique index, a plain insert fails when a row with the same userId, ssid and
        // type exists. SQLite treats NULLs as distinct there, so a null userId or ssid never
        // conflicts.
        db.execSQL("CREATE TABLE " + constraint + "\"SYNC_ID\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SSID\" TEXT," + // 2: ssid
                "\"TYPE\" INTEGER," + // 3: type
                "\"SYSNC_ID\" TEXT);"); // 4: sysncId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SYNC_ID_USER_ID_SSID_TYPE ON \"SYNC_ID\"" +
                " (\"USER_ID\" ASC,\"SSID\" ASC,\"TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNC_ID\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDSyncId entity) {
        // Clears the previous bindings so that fields skipped as null reach the table as NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL and SQLite assigns a new one, e.g. 4 when 3 is the largest
        // ever used; updateKeyAfterInsert stores it in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(3, ssid);
        }
 
        // type is always bound, so it never adds a NULL to the unique index.
        stmt.bindLong(4, entity.getType());
 
        String sysncId = entity.getSysncId();
        if (sysncId != null) {
            stmt.bindString(5, sysncId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QDSyncId entity) {
        // Must match the DatabaseStatement overload slot for slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(3, ssid);
        }
 
        stmt.bindLong(4, entity.getType());
 
        String sysncId = entity.getSysncId();
        if (sysncId != null) {
            stmt.bindString(5, sysncId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QDSyncId readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its Property ordinal, e.g. sysncId at offset + 4.
        QDSyncId entity = new QDSyncId( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ssid
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // sysncId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDSyncId entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSsid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setSysncId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(QDSyncId entity, long rowId) {
        // The rowid equals ID in this INTEGER PRIMARY KEY table, so it becomes the entity's key
        // and is returned to AbstractDao.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QDSyncId entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDSyncId entity) {
        // Requires a non-null entity. When this returns false, save() inserts the entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
