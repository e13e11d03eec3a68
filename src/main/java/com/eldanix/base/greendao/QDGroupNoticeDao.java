/*
 * Maps QDGroupNotice objects to the GroupNotice table, keyed by a String id that the caller sets.
 * Writes bind the fields in ordinal order into a statement; reads pull them back from a cursor
 * starting at a given offset. Because the key comes from the entity and not from SQLite, nothing
 * is written back after an insert.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDGroupNotice;

/**
 * <b>DAO for table "GroupNotice"</b>
 */
public class QDGroupNoticeDao extends AbstractDao<QDGroupNotice, String> {

    public static final String TABLENAME = "GroupNotice";

    /**
     * <b>Properties of entity QDGroupNotice.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a caller-supplied String, not a row id, so it must be set before the entity
         * is stored.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property IsRead = new Property(4, int.class, "isRead", false, "IS_READ");
    }

    public QDGroupNoticeDao(DaoConfig config) {
        super(config);
    }

    public QDGroupNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL, so inserting an entity whose id is null leaves slot 1 unbound and the
        // insert fails.
        db.execSQL("CREATE TABLE " + constraint + "\"GroupNotice\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SUBJECT\" TEXT," + // 2: subject
                "\"TIME\" INTEGER," + // 3: time
                "\"IS_READ\" INTEGER);"); // 4: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GroupNotice\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDGroupNotice entity) {
        // Clearing first stops a null name or subject from keeping the previous row's value in a
        // reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        // The primitive time and isRead are bound at 4 and 5 on every call, so written rows never
        // have NULL there.
        stmt.bindLong(4, entity.getTime());
 
        stmt.bindLong(5, entity.getIsRead());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QDGroupNotice entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        stmt.bindLong(4, entity.getTime());
 
        stmt.bindLong(5, entity.getIsRead());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDGroupNotice readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads id, name, subject, time and isRead from columns 0 to 4; only
        // the text columns are checked for NULL.
        QDGroupNotice entity = new QDGroupNotice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.getLong(offset + 3), // time
            cursor.getInt(offset + 4) // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDGroupNotice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setIsRead(cursor.getInt(offset + 4));
     }

    /**
     * SQLite's row id is ignored here; the key reported for the new row is the id the entity
     * already carries.
     */
    @Override
    protected final String updateKeyAfterInsert(QDGroupNotice entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(QDGroupNotice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so a null argument is not allowed here, unlike getKey.
     */
    @Override
    public boolean hasKey(QDGroupNotice entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
