/*
 * Maps QDDownloadInfo objects to rows of the DOWNLOAD_INFO SQLite table and back, as a greenDAO
 * AbstractDao keyed by the String id. The Properties ordinals, the column order in createTable,
 * the 1-based bind positions in both bindValues overloads and the cursor offsets in both
 * readEntity methods all describe the same five columns in the same order. A column that is added
 * or moved must change all of them together. Writes go from the entity through bindValues into a
 * prepared statement, and reads go from a cursor row through readKey or readEntity back into an
 * entity.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDDownloadInfo;

/**
 * <b>DAO for table "DOWNLOAD_INFO"</b>
 */
public class QDDownloadInfoDao extends AbstractDao<QDDownloadInfo, String> {

    /**
     * Unquoted table name; the SQL in createTable and dropTable carries its own quoted copy, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * <b>Properties of entity QDDownloadInfo.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key column; each ordinal is also the cursor offset used by
         * readEntity and one less than the bind position, e.g. State, ordinal 2, is bound at 3 and
         * read at offset + 2.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Md5 = new Property(1, String.class, "md5", false, "MD5");
        public final static Property State = new Property(2, int.class, "state", false, "STATE");
        public final static Property ReadLength = new Property(3, long.class, "readLength", false, "READ_LENGTH");
        public final static Property CreateDate = new Property(4, long.class, "createDate", false, "CREATE_DATE");
    }

    public QDDownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public QDDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "DOWNLOAD_INFO",
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"MD5\" TEXT," + // 1: md5
                "\"STATE\" INTEGER," + // 2: state
                "\"READ_LENGTH\" INTEGER," + // 3: readLength
                "\"CREATE_DATE\" INTEGER);"); // 4: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDDownloadInfo entity) {
        // The statement may be reused for many entities, so earlier bindings are cleared first; a
        // null string field is then simply left unbound and SQLite stores NULL for that parameter.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which the NOT NULL primary key rejects on insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(2, md5);
        }
 
        // State, readLength and createDate are primitives and cannot be null, so they are always
        // bound; the int state is widened to long by bindLong.
        stmt.bindLong(3, entity.getState());
 
        stmt.bindLong(4, entity.getReadLength());
 
        stmt.bindLong(5, entity.getCreateDate());
    }

    /**
     * Binds exactly as the DatabaseStatement overload, for the plain Android statement type; the
     * two bodies must stay identical or writes differ by path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QDDownloadInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(2, md5);
        }
 
        stmt.bindLong(3, entity.getState());
 
        stmt.bindLong(4, entity.getReadLength());
 
        stmt.bindLong(5, entity.getCreateDate());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the id column, which lets rows carrying other columns
        // first be read; with offset 0 this reads column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDDownloadInfo readEntity(Cursor cursor, int offset) {
        // Strings are checked with isNull so a NULL column becomes null; the int and long columns
        // are read without that check.
        QDDownloadInfo entity = new QDDownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // md5
            cursor.getInt(offset + 2), // state
            cursor.getLong(offset + 3), // readLength
            cursor.getLong(offset + 4) // createDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDDownloadInfo entity, int offset) {
        // Refills an existing entity from the same columns as the two-argument readEntity, through
        // setters instead of the constructor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMd5(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.getInt(offset + 2));
        entity.setReadLength(cursor.getLong(offset + 3));
        entity.setCreateDate(cursor.getLong(offset + 4));
     }

    @Override
    protected final String updateKeyAfterInsert(QDDownloadInfo entity, long rowId) {
        // The key is the id the caller set before insert, so the SQLite rowId argument is not
        // used.
        return entity.getId();
    }

    @Override
    public String getKey(QDDownloadInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDDownloadInfo entity) {
        // Unlike getKey, a null entity throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as changeable in place, which matches the setter-based readEntity
        // above.
        return true;
    }

}
