/*
 * Maps QDDept objects to the DEPT table for greenDAO's AbstractDao: six nullable text fields
 * followed by three primitive numbers, keyed by a caller-supplied String ID. createTable and
 * dropTable build and remove the schema. The bindValues pair writes an entity into a statement,
 * and the readEntity pair and readKey read one back. A field's Properties ordinal is its column
 * position in CREATE TABLE, its bind index minus one and its offset within the cursor row, so all
 * methods must change together when a field is added or moved.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDDept;

/**
 * <b>DAO for table "DEPT"</b>
 */
public class QDDeptDao extends AbstractDao<QDDept, String> {

    /**
     * createTable and dropTable repeat this name as a literal, so a rename has to change all three
     * together.
     */
    public static final String TABLENAME = "DEPT";

    /**
     * <b>Properties of entity QDDept.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the key property; the true flag marks it as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        /**
         * ParentId and Path are stored as plain text with no foreign key or index, so nothing in
         * the table checks them.
         */
        public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        /**
         * Example: Sort has ordinal 6, so it binds at index 7 and is read at offset plus 6;
         * CreateDate follows as the only long.
         */
        public final static Property Sort = new Property(6, int.class, "sort", false, "SORT");
        public final static Property CreateDate = new Property(7, long.class, "createDate", false, "CREATE_DATE");
        public final static Property UserCount = new Property(8, int.class, "userCount", false, "USER_COUNT");
    }

    public QDDeptDao(DaoConfig config) {
        super(config);
    }

    public QDDeptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without ifNotExists this is a plain CREATE TABLE, which fails on an existing DEPT table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an insert needs a non-null id; a null is left
        // unbound and the constraint rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CID\" TEXT," + // 1: cid
                "\"PARENT_ID\" TEXT," + // 2: parentId
                "\"NAME\" TEXT," + // 3: name
                "\"CODE\" TEXT," + // 4: code
                "\"PATH\" TEXT," + // 5: path
                "\"SORT\" INTEGER," + // 6: sort
                "\"CREATE_DATE\" INTEGER," + // 7: createDate
                "\"USER_COUNT\" INTEGER);"); // 8: userCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDDept entity) {
        // Clearing first makes each skipped null string bind as NULL rather than a value from the
        // previous use of this statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        // The three primitives are bound unconditionally; the ints widen to long for bindLong.
        stmt.bindLong(7, entity.getSort());
 
        stmt.bindLong(8, entity.getCreateDate());
 
        stmt.bindLong(9, entity.getUserCount());
    }

    /**
     * Platform SQLiteStatement counterpart of the overload above; keep indexes and fields
     * identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QDDept entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        stmt.bindLong(7, entity.getSort());
 
        stmt.bindLong(8, entity.getCreateDate());
 
        stmt.bindLong(9, entity.getUserCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDDept readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order. Text columns map NULL to null, while a NULL in SORT,
        // CREATE_DATE or USER_COUNT reads as 0 on Android's cursor.
        QDDept entity = new QDDept( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // path
            cursor.getInt(offset + 6), // sort
            cursor.getLong(offset + 7), // createDate
            cursor.getInt(offset + 8) // userCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDDept entity, int offset) {
        // Refreshes an existing instance field by field with the same column mapping as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSort(cursor.getInt(offset + 6));
        entity.setCreateDate(cursor.getLong(offset + 7));
        entity.setUserCount(cursor.getInt(offset + 8));
     }

    @Override
    protected final String updateKeyAfterInsert(QDDept entity, long rowId) {
        // The caller-set id is the key, so the rowid from the insert goes unused.
        return entity.getId();
    }

    @Override
    public String getKey(QDDept entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDDept entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing instances through the in-place
        // readEntity.
        return true;
    }

}
