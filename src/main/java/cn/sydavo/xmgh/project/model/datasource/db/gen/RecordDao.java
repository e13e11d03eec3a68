/*
 * Maps Record entities to rows of the RECORD SQLite table through the hooks that greenDAO's
 * AbstractDao calls during insert, update and query. The column order id, key, type is shared by
 * the Properties ordinals, createTable, the bind methods (statement positions 1 to 3) and the read
 * methods (cursor offset plus 0 to 2). Changing one of these without the others would put values
 * in the wrong columns. An insert leaves id unbound when it is null, so AUTOINCREMENT assigns it,
 * and updateKeyAfterInsert then copies the new row id back into the entity.
 */
package cn.sydavo.xmgh.project.model.datasource.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.sydavo.xmgh.project.model.bean.Record;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <b>DAO for table "RECORD"</b>
 */
public class RecordDao extends AbstractDao<Record, Long> {

    public static final String TABLENAME = "RECORD";

    /**
     * Properties of entity Record.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the bind and read methods. The fourth argument
         * true marks Id as the primary key, stored in the "_id" column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Key = new Property(1, String.class, "key", false, "KEY");
        public static final Property Type = new Property(2, String.class, "type", false, "TYPE");
    }

    public RecordDao(DaoConfig config) {
        super(config);
    }

    public RecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"TYPE\" TEXT);"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Record entity) {
        // The statement is reused between entities, and a null field skips its bind. Without
        // clearBindings, the previous entity's value at that position would be written instead of
        // NULL.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.key;
        if (key != null) {
            stmt.bindString(2, key);
        }

        String type = entity.type;
        if (type != null) {
            stmt.bindString(3, type);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Record entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.key;
        if (key != null) {
            stmt.bindString(2, key);
        }

        String type = entity.type;
        if (type != null) {
            stmt.bindString(3, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; the offset lets RECORD columns be read when they start after
        // other columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Record readEntity(Cursor cursor, int offset) {
        return new Record(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // type
        );
    }

    @Override
    public void readEntity(Cursor cursor, Record entity, int offset) {
        // Overwrites every field of an existing entity, and sets a field to null when its column
        // is NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.key = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.type = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(Record entity, long rowId) {
        // Receives the row id SQLite assigned. For example, inserting a Record with id null that
        // gets row 5 sets entity.id to 5, so later updates and deletes target that row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Record entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Record entity) {
        // True only once id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for Record rows.
        return true;
    }

}
