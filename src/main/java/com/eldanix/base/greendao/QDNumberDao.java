/*
 * Maps QDNumber objects to rows of the NUMBER table for greenDAO's AbstractDao, keyed by a text
 * ID. The static createTable and dropTable manage the schema. bindValues copies an entity's fields
 * into an insert or update statement, and readKey and the readEntity methods turn a query cursor
 * row back into objects. All of them share one column order: position 0 is ID, 1 is TYPE and 2 is
 * NUMBER, with bind indexes one higher.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDNumber;

/**
 * <b>DAO for table "NUMBER"</b>
 */
public class QDNumberDao extends AbstractDao<QDNumber, String> {

    public static final String TABLENAME = "NUMBER";

    /**
     * <b>Properties of entity QDNumber.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must equal the column's position in createTable and the cursor offset used
         * by the read methods; the true flag marks ID as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Number = new Property(2, int.class, "number", false, "NUMBER");
    }

    public QDNumberDao(DaoConfig config) {
        super(config);
    }

    public QDNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "NUMBER" (...), so a
        // second call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NUMBER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" INTEGER," + // 1: type
                "\"NUMBER\" INTEGER);"); // 2: number
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NUMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDNumber entity) {
        // The statement may be reused, so bindings are cleared first; a null id then stays unbound
        // and is written as NULL rather than as an earlier entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // Type and number are primitives and are always bound, so these columns never receive NULL
        // when written through this DAO.
        stmt.bindLong(2, entity.getType());
 
        stmt.bindLong(3, entity.getNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QDNumber entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        stmt.bindLong(2, entity.getType());
 
        stmt.bindLong(3, entity.getNumber());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDNumber readEntity(Cursor cursor, int offset) {
        QDNumber entity = new QDNumber( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2) // number
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDNumber entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setNumber(cursor.getInt(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(QDNumber entity, long rowId) {
        // The key is the entity's own text ID, so the SQLite row id passed in is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(QDNumber entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDNumber entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
