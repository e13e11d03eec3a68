/*
 * Maps QDCompany objects to the COMPANY table for greenDAO's AbstractDao. The key is a String ID
 * that the caller supplies and that must be non-null, since the column is NOT NULL and
 * updateKeyAfterInsert ignores the row id. id and name are nullable text. sort, createDate and
 * userCount are primitives that are always bound as integers and read back with getInt or getLong.
 * Every method addresses a column by the same ordinal: it is bound at ordinal plus one and read at
 * cursor offset plus ordinal.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDCompany;

/**
 * <b>DAO for table "COMPANY"</b>
 */
public class QDCompanyDao extends AbstractDao<QDCompany, String> {

    /**
     * Repeated as a literal in createTable and dropTable; keep them equal.
     */
    public static final String TABLENAME = "COMPANY";

    /**
     * <b>Properties of entity QDCompany.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(2, int.class, "sort", false, "SORT");
        /**
         * CreateDate is a long at ordinal 3, so it binds at index 4 and is read with getLong at
         * offset plus 3; sort and userCount use int.
         */
        public final static Property CreateDate = new Property(3, long.class, "createDate", false, "CREATE_DATE");
        public final static Property UserCount = new Property(4, int.class, "userCount", false, "USER_COUNT");
    }

    public QDCompanyDao(DaoConfig config) {
        super(config);
    }

    public QDCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails if COMPANY already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SORT\" INTEGER," + // 2: sort
                "\"CREATE_DATE\" INTEGER," + // 3: createDate
                "\"USER_COUNT\" INTEGER);"); // 4: userCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDCompany entity) {
        // Needed because a null id or name is simply not bound; clearing makes it NULL instead of
        // the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // Primitive fields are always bound. The int sort and userCount widen to long for
        // bindLong, and createDate is already a long.
        stmt.bindLong(3, entity.getSort());
 
        stmt.bindLong(4, entity.getCreateDate());
 
        stmt.bindLong(5, entity.getUserCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QDCompany entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        stmt.bindLong(3, entity.getSort());
 
        stmt.bindLong(4, entity.getCreateDate());
 
        stmt.bindLong(5, entity.getUserCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDCompany readEntity(Cursor cursor, int offset) {
        // A NULL in SORT, CREATE_DATE or USER_COUNT cannot be told apart from zero on read,
        // because Android's cursor returns 0 for it.
        QDCompany entity = new QDCompany( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // sort
            cursor.getLong(offset + 3), // createDate
            cursor.getInt(offset + 4) // userCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDCompany entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSort(cursor.getInt(offset + 2));
        entity.setCreateDate(cursor.getLong(offset + 3));
        entity.setUserCount(cursor.getInt(offset + 4));
     }

    @Override
    protected final String updateKeyAfterInsert(QDCompany entity, long rowId) {
        // Returns the caller-set id; the rowid is not used as the key.
        return entity.getId();
    }

    @Override
    public String getKey(QDCompany entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDCompany entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
