/*
 * Maps QDRelation objects to rows of the RELATION table for greenDAO's AbstractDao. AbstractDao
 * calls bindValues to fill write statements, and calls readEntity or readKey to turn cursor rows
 * back into objects. Column order is the contract all of these share: each Property ordinal, its
 * column position in createTable, its bind index minus one and its cursor offset must agree. Ids
 * come from SQLite AUTOINCREMENT and are copied back into the entity after insert. A cached,
 * per-thread query lists the relations whose CHILD_ID equals a given value.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.eldanix.base.dao.QDRelation;

/**
 * <b>DAO for table "RELATION"</b>
 */
public class QDRelationDao extends AbstractDao<QDRelation, Long> {

    public static final String TABLENAME = "RELATION";

    /**
     * <b>Properties of entity QDRelation.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, as the true flag marks. Changing any ordinal here means
         * moving the matching createTable column, bind index and cursor offset together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ParentId = new Property(1, String.class, "parentId", false, "PARENT_ID");
        public final static Property ParentName = new Property(2, String.class, "parentName", false, "PARENT_NAME");
        public final static Property ChildId = new Property(3, String.class, "childId", false, "CHILD_ID");
        public final static Property ChildName = new Property(4, String.class, "childName", false, "CHILD_NAME");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        /**
         * INDEX is an SQL keyword and works as a column name only because statements quote it, so
         * any hand-written SQL must quote it too.
         */
        public final static Property Index = new Property(6, int.class, "index", false, "INDEX");
        public final static Property Ssid = new Property(7, String.class, "ssid", false, "SSID");
    }

    /**
     * Built on the first call to _queryQDUser_RelationList and reused after that, so later calls
     * only bind a new parameter.
     */
    private Query<QDRelation> qDUser_RelationListQuery;

    public QDRelationDao(DaoConfig config) {
        super(config);
    }

    public QDRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements get IF NOT EXISTS, so
        // rerunning this on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because of the unique index on (PARENT_ID, CHILD_ID, TYPE), a plain insert of a second
        // row with the same three values fails. SQLite treats NULLs as distinct there, so rows
        // with a null parentId or childId never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"RELATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" TEXT," + // 1: parentId
                "\"PARENT_NAME\" TEXT," + // 2: parentName
                "\"CHILD_ID\" TEXT," + // 3: childId
                "\"CHILD_NAME\" TEXT," + // 4: childName
                "\"TYPE\" INTEGER," + // 5: type
                "\"INDEX\" INTEGER," + // 6: index
                "\"SSID\" TEXT);"); // 7: ssid
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RELATION_PARENT_ID_CHILD_ID_TYPE ON \"RELATION\"" +
                " (\"PARENT_ID\" ASC,\"CHILD_ID\" ASC,\"TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDRelation entity) {
        // The statement is reused, and a null field below skips its bind. Only this clear makes
        // that slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite assigns a new id, e.g. 8 when 7 is the largest
        // ever used; updateKeyAfterInsert then stores it in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(3, parentName);
        }
 
        String childId = entity.getChildId();
        if (childId != null) {
            stmt.bindString(4, childId);
        }
 
        String childName = entity.getChildName();
        if (childName != null) {
            stmt.bindString(5, childName);
        }
 
        // type and index are primitives and are always bound, so rows written here never hold NULL
        // in TYPE or INDEX; readEntity relies on this when it uses getInt without an isNull check.
        stmt.bindLong(6, entity.getType());
 
        stmt.bindLong(7, entity.getIndex());
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(8, ssid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QDRelation entity) {
        // Same bindings for a raw SQLiteStatement; keep it slot for slot identical to the
        // DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(3, parentName);
        }
 
        String childId = entity.getChildId();
        if (childId != null) {
            stmt.bindString(4, childId);
        }
 
        String childName = entity.getChildName();
        if (childName != null) {
            stmt.bindString(5, childName);
        }
 
        stmt.bindLong(6, entity.getType());
 
        stmt.bindLong(7, entity.getIndex());
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(8, ssid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QDRelation readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and each value is read at
        // offset plus its Property ordinal, e.g. childId at offset + 3.
        QDRelation entity = new QDRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // childId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // childName
            cursor.getInt(offset + 5), // type
            cursor.getInt(offset + 6), // index
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // ssid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDRelation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChildId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChildName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setIndex(cursor.getInt(offset + 6));
        entity.setSsid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(QDRelation entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowid SQLite returns is the ID itself, so it
        // becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QDRelation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDRelation entity) {
        // Requires a non-null entity, unlike getKey. When this returns false, save() inserts the
        // entity instead of updating it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "relationList" to-many relationship of QDUser. */
    public List<QDRelation> _queryQDUser_RelationList(String childId) {
        synchronized (this) {
            if (qDUser_RelationListQuery == null) {
                QueryBuilder<QDRelation> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call sets the real childId.
                queryBuilder.where(Properties.ChildId.eq(null));
                qDUser_RelationListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here cannot
        // change a query another thread is running.
        Query<QDRelation> query = qDUser_RelationListQuery.forCurrentThread();
        query.setParameter(0, childId);
        return query.list();
    }

}
