/*
 * Maps QDLinkman objects to the LINKMAN table, keyed by a caller-supplied String id. createTable
 * and dropTable manage the schema. The bindValues overloads write fields by ordinal plus one, and
 * the readEntity overloads read them at offset plus ordinal. The one primitive field, isTop, sits
 * between text columns, so the orders must be kept in step by position rather than by grouping
 * types.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDLinkman;

/**
 * <b>DAO for table "LINKMAN"</b>
 */
public class QDLinkmanDao extends AbstractDao<QDLinkman, String> {

    public static final String TABLENAME = "LINKMAN";

    /**
     * <b>Properties of entity QDLinkman.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here fix the column order shared by createTable, both bindValues overloads and
         * both readEntity overloads; inserting a property means shifting every later index in all
         * of them.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Note = new Property(3, String.class, "note", false, "NOTE");
        public final static Property NameSP = new Property(4, String.class, "nameSP", false, "NAME_SP");
        public final static Property NameAP = new Property(5, String.class, "nameAP", false, "NAME_AP");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        public final static Property IsTop = new Property(7, int.class, "isTop", false, "IS_TOP");
        public final static Property Mobile = new Property(8, String.class, "mobile", false, "MOBILE");
        public final static Property From = new Property(9, String.class, "from", false, "FROM");
    }

    public QDLinkmanDao(DaoConfig config) {
        super(config);
    }

    public QDLinkmanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column name is double-quoted, which lets FROM, a reserved SQL word, be used as a
        // column name. ID is NOT NULL, so an entity needs its id set before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"LINKMAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" TEXT," + // 2: icon
                "\"NOTE\" TEXT," + // 3: note
                "\"NAME_SP\" TEXT," + // 4: nameSP
                "\"NAME_AP\" TEXT," + // 5: nameAP
                "\"NICK_NAME\" TEXT," + // 6: nickName
                "\"IS_TOP\" INTEGER," + // 7: isTop
                "\"MOBILE\" TEXT," + // 8: mobile
                "\"FROM\" TEXT);"); // 9: from
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINKMAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDLinkman entity) {
        // Clearing is needed because null fields are skipped below and a reused statement would
        // otherwise keep the last entity's values.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }
 
        String nameSP = entity.getNameSP();
        if (nameSP != null) {
            stmt.bindString(5, nameSP);
        }
 
        String nameAP = entity.getNameAP();
        if (nameAP != null) {
            stmt.bindString(6, nameAP);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
 
        // isTop has ordinal 7, so it is bound at index 8, between nickName at 7 and mobile at 9.
        // It is primitive and is bound on every call.
        stmt.bindLong(8, entity.getIsTop());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(10, from);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain Android statement; both must list the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QDLinkman entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }
 
        String nameSP = entity.getNameSP();
        if (nameSP != null) {
            stmt.bindString(5, nameSP);
        }
 
        String nameAP = entity.getNameAP();
        if (nameAP != null) {
            stmt.bindString(6, nameAP);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
 
        stmt.bindLong(8, entity.getIsTop());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(10, from);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the String id from the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDLinkman readEntity(Cursor cursor, int offset) {
        // For offset 0, isTop is column 7 and is read without a null check, while the text columns
        // around it map NULL to null.
        QDLinkman entity = new QDLinkman( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // note
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nameSP
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nameAP
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickName
            cursor.getInt(offset + 7), // isTop
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mobile
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // from
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place using the same column positions as the
     * constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, QDLinkman entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNameSP(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNameAP(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsTop(cursor.getInt(offset + 7));
        entity.setMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFrom(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    /**
     * The key is the entity's own id; the SQLite row id passed in is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(QDLinkman entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(QDLinkman entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey, which returns null for one.
     */
    @Override
    public boolean hasKey(QDLinkman entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, so the base DAO treats these entities as mutable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
