/*
 * Persists QDPlug objects in the PLUG table through greenDAO's AbstractDao, keyed by a text ID.
 * createTable and dropTable manage the eight-column schema, and bindValues fills insert and update
 * statements from an entity. readKey and the readEntity overloads read cursor rows back: the
 * two-argument form builds a new object and the three-argument form overwrites an existing one.
 * Every method assumes the same column order, from ID at 0 through CREATE_DATE at 7.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDPlug;

/**
 * <b>DAO for table "PLUG"</b>
 */
public class QDPlugDao extends AbstractDao<QDPlug, String> {

    public static final String TABLENAME = "PLUG";

    /**
     * <b>Properties of entity QDPlug.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are the cursor offsets in the read methods and, plus one, the bind indexes;
         * Type is the only int and CreateDate the only long, while the rest are strings.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        /**
         * DESC is an SQL keyword; createTable wraps it in double quotes, which lets SQLite accept
         * it as a column name.
         */
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property TargetType = new Property(5, String.class, "targetType", false, "TARGET_TYPE");
        public final static Property TargetUrl = new Property(6, String.class, "targetUrl", false, "TARGET_URL");
        public final static Property CreateDate = new Property(7, long.class, "createDate", false, "CREATE_DATE");
    }

    public QDPlugDao(DaoConfig config) {
        super(config);
    }

    public QDPlugDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing ifNotExists as false gives CREATE TABLE "PLUG" (...), which fails if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLUG\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER," + // 2: type
                "\"DESC\" TEXT," + // 3: desc
                "\"ICON\" TEXT," + // 4: icon
                "\"TARGET_TYPE\" TEXT," + // 5: targetType
                "\"TARGET_URL\" TEXT," + // 6: targetUrl
                "\"CREATE_DATE\" INTEGER);"); // 7: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error from SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLUG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDPlug entity) {
        // Bindings are cleared because the statement may be reused and null strings are skipped
        // below; any skipped parameter then writes NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // Type is bound at index 3 for ordinal 2; as a primitive, it is written even when it is
        // zero.
        stmt.bindLong(3, entity.getType());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String targetType = entity.getTargetType();
        if (targetType != null) {
            stmt.bindString(6, targetType);
        }
 
        String targetUrl = entity.getTargetUrl();
        if (targetUrl != null) {
            stmt.bindString(7, targetUrl);
        }
 
        // createDate goes to index 8, the last of the eight parameters.
        stmt.bindLong(8, entity.getCreateDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QDPlug entity) {
        // Mirrors the DatabaseStatement overload for a platform SQLiteStatement, with identical
        // indexes.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        stmt.bindLong(3, entity.getType());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String targetType = entity.getTargetType();
        if (targetType != null) {
            stmt.bindString(6, targetType);
        }
 
        String targetUrl = entity.getTargetUrl();
        if (targetUrl != null) {
            stmt.bindString(7, targetUrl);
        }
 
        stmt.bindLong(8, entity.getCreateDate());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDPlug readEntity(Cursor cursor, int offset) {
        // Each String column is guarded with isNull so that NULL becomes null; type and createDate
        // are read directly as int and long.
        QDPlug entity = new QDPlug( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // targetType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // targetUrl
            cursor.getLong(offset + 7) // createDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDPlug entity, int offset) {
        // Overwrites every field of the given entity, the ID included, from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTargetType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTargetUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateDate(cursor.getLong(offset + 7));
     }

    @Override
    protected final String updateKeyAfterInsert(QDPlug entity, long rowId) {
        // The text ID is the key, so the numeric rowId returned by the insert is not used.
        return entity.getId();
    }

    @Override
    public String getKey(QDPlug entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDPlug entity) {
        // Requires a non-null entity; a plug whose id is unset reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
