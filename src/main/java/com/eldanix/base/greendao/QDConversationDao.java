/*
 * Maps QDConversation objects to the fourteen-column CONVERSATION table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The two bindValues overloads copy the
 * entity into a statement for insert or update, and readEntity, the in-place readEntity and
 * readKey rebuild it from a cursor row. A field's Properties ordinal is its CREATE TABLE position,
 * its bind index minus one and its offset from the cursor start, so adding or reordering a field
 * means editing every method in step. The key is a String ID set by the caller, not the database
 * row id.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDConversation;

/**
 * <b>DAO for table "CONVERSATION"</b>
 */
public class QDConversationDao extends AbstractDao<QDConversation, String> {

    /**
     * Same name as the literal in createTable and dropTable.
     */
    public static final String TABLENAME = "CONVERSATION";

    /**
     * <b>Properties of entity QDConversation.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the key property. Ordinals run 0 to 13 without gaps and must match the column list
         * in createTable.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Subname = new Property(2, String.class, "subname", false, "SUBNAME");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        /**
         * Time is the only long field; the other numeric fields are int and are read with getInt.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property IsTop = new Property(6, int.class, "isTop", false, "IS_TOP");
        public final static Property ExtData = new Property(7, String.class, "extData", false, "EXT_DATA");
        public final static Property ExtData1 = new Property(8, String.class, "extData1", false, "EXT_DATA1");
        /**
         * Example: IsAtSelf has ordinal 9, so bindValues binds it at index 10 and readEntity reads
         * it at offset plus 9, which is column 12 when the row starts at offset 3.
         */
        public final static Property IsAtSelf = new Property(9, int.class, "isAtSelf", false, "IS_AT_SELF");
        public final static Property Sort = new Property(10, int.class, "sort", false, "SORT");
        public final static Property TopType = new Property(11, int.class, "topType", false, "TOP_TYPE");
        public final static Property Disturb = new Property(12, int.class, "disturb", false, "DISTURB");
        public final static Property IsHide = new Property(13, int.class, "isHide", false, "IS_HIDE");
    }

    public QDConversationDao(DaoConfig config) {
        super(config);
    }

    public QDConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty unless ifNotExists is set, so a plain CREATE fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an insert with a null id, which stays unbound, is
        // rejected; the other columns have no constraints.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SUBNAME\" TEXT," + // 2: subname
                "\"ICON\" TEXT," + // 3: icon
                "\"TIME\" INTEGER," + // 4: time
                "\"TYPE\" INTEGER," + // 5: type
                "\"IS_TOP\" INTEGER," + // 6: isTop
                "\"EXT_DATA\" TEXT," + // 7: extData
                "\"EXT_DATA1\" TEXT," + // 8: extData1
                "\"IS_AT_SELF\" INTEGER," + // 9: isAtSelf
                "\"SORT\" INTEGER," + // 10: sort
                "\"TOP_TYPE\" INTEGER," + // 11: topType
                "\"DISTURB\" INTEGER," + // 12: disturb
                "\"IS_HIDE\" INTEGER);"); // 13: isHide
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDConversation entity) {
        // Statements are reused and null strings are skipped rather than bound, so clearing is
        // what makes a skipped field NULL instead of the prior entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String subname = entity.getSubname();
        if (subname != null) {
            stmt.bindString(3, subname);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        // Primitive fields are always bound, with ints widened to long for bindLong, so an entity
        // can never store NULL in these columns.
        stmt.bindLong(5, entity.getTime());
 
        stmt.bindLong(6, entity.getType());
 
        stmt.bindLong(7, entity.getIsTop());
 
        // The two ext strings follow the same null rule as the other text fields, at indexes 8 and
        // 9.
        String extData = entity.getExtData();
        if (extData != null) {
            stmt.bindString(8, extData);
        }
 
        String extData1 = entity.getExtData1();
        if (extData1 != null) {
            stmt.bindString(9, extData1);
        }
 
        stmt.bindLong(10, entity.getIsAtSelf());
 
        stmt.bindLong(11, entity.getSort());
 
        stmt.bindLong(12, entity.getTopType());
 
        stmt.bindLong(13, entity.getDisturb());
 
        stmt.bindLong(14, entity.getIsHide());
    }

    /**
     * Platform SQLiteStatement version of the binding above; any change to indexes or fields must
     * be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QDConversation entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String subname = entity.getSubname();
        if (subname != null) {
            stmt.bindString(3, subname);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        stmt.bindLong(5, entity.getTime());
 
        stmt.bindLong(6, entity.getType());
 
        stmt.bindLong(7, entity.getIsTop());
 
        String extData = entity.getExtData();
        if (extData != null) {
            stmt.bindString(8, extData);
        }
 
        String extData1 = entity.getExtData1();
        if (extData1 != null) {
            stmt.bindString(9, extData1);
        }
 
        stmt.bindLong(10, entity.getIsAtSelf());
 
        stmt.bindLong(11, entity.getSort());
 
        stmt.bindLong(12, entity.getTopType());
 
        stmt.bindLong(13, entity.getDisturb());
 
        stmt.bindLong(14, entity.getIsHide());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's start; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDConversation readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order 0 to 13. A NULL in an integer column reads as
        // 0 on Android's cursor, so those fields never come back null.
        QDConversation entity = new QDConversation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.getLong(offset + 4), // time
            cursor.getInt(offset + 5), // type
            cursor.getInt(offset + 6), // isTop
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extData
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extData1
            cursor.getInt(offset + 9), // isAtSelf
            cursor.getInt(offset + 10), // sort
            cursor.getInt(offset + 11), // topType
            cursor.getInt(offset + 12), // disturb
            cursor.getInt(offset + 13) // isHide
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDConversation entity, int offset) {
        // Overwrites every field of an existing instance from the row, in the same order and with
        // the same NULL handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setIsTop(cursor.getInt(offset + 6));
        entity.setExtData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtData1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsAtSelf(cursor.getInt(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
        entity.setTopType(cursor.getInt(offset + 11));
        entity.setDisturb(cursor.getInt(offset + 12));
        entity.setIsHide(cursor.getInt(offset + 13));
     }

    @Override
    protected final String updateKeyAfterInsert(QDConversation entity, long rowId) {
        // The key is the caller-set id; the rowid from the insert is discarded and the entity is
        // left as is.
        return entity.getId();
    }

    @Override
    public String getKey(QDConversation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDConversation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an existing instance through the in-place
        // readEntity.
        return true;
    }

}
