/*
 * Maps QDBadWord objects to rows of the BadWord table for greenDAO's AbstractDao, which calls the
 * methods here as hooks. createTable and dropTable manage the schema. The two bindValues overloads
 * copy an entity into an insert or update statement, and readEntity and readKey turn a cursor row
 * back into an object or key. Column order ties them together: a field's Properties ordinal, its
 * CREATE TABLE position, its bind index minus one and its cursor offset all agree. The key is a
 * nullable Long that SQLite fills in on insert and updateKeyAfterInsert copies back.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDBadWord;

/**
 * <b>DAO for table "BadWord"</b>
 */
public class QDBadWordDao extends AbstractDao<QDBadWord, Long> {

    /**
     * Table name as used in SQL; createTable and dropTable repeat it as a literal, so a rename has
     * to change all three.
     */
    public static final String TABLENAME = "BadWord";

    /**
     * <b>Properties of entity QDBadWord.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. readEntity reads the field at
         * offset plus that ordinal and bindValues binds it at ordinal plus one, so Word at ordinal
         * 2 binds at index 3 and, for offset 0, reads cursor column 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Word = new Property(2, String.class, "word", false, "WORD");
        public final static Property Level = new Property(3, int.class, "level", false, "LEVEL");
    }

    public QDBadWordDao(DaoConfig config) {
        super(config);
    }

    public QDBadWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the prefix is empty, and the statement fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it unbound gets a new
        // rowid that SQLite never reuses.
        db.execSQL("CREATE TABLE " + constraint + "\"BadWord\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"WORD\" TEXT," + // 2: word
                "\"LEVEL\" INTEGER);"); // 3: level
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BadWord\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDBadWord entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would keep the previous entity's value at that index instead of storing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(3, word);
        }
 
        stmt.bindLong(4, entity.getLevel());
    }

    /**
     * Same binding as the DatabaseStatement overload but for the platform SQLiteStatement; the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QDBadWord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(3, word);
        }
 
        stmt.bindLong(4, entity.getLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QDBadWord readEntity(Cursor cursor, int offset) {
        // Level is read with getInt, so a NULL in that column arrives as 0 on Android's cursor.
        QDBadWord entity = new QDBadWord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // word
            cursor.getInt(offset + 3) // level
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDBadWord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(QDBadWord entity, long rowId) {
        // Stores the rowid SQLite assigned, so an entity inserted with a null id holds its new key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QDBadWord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDBadWord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
