/*
 * Maps QDGroupMember objects to rows of the GroupMember SQLite table and back, keyed by an
 * auto-incremented Long. The static createTable and dropTable manage the schema. The bindValues
 * overloads copy an entity into a prepared statement, and the readEntity overloads copy a cursor
 * row into a new or existing entity. All of them share one column order, fixed by the ordinals in
 * Properties: a field's bind index is its ordinal plus one, and its cursor column is offset plus
 * its ordinal. After an insert, updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDGroupMember;

/**
 * <b>DAO for table "GroupMember"</b>
 */
public class QDGroupMemberDao extends AbstractDao<QDGroupMember, Long> {

    public static final String TABLENAME = "GroupMember";

    /**
     * <b>Properties of entity QDGroupMember.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must match the column's position in createTable, so GROUP_ID at ordinal 1 is
         * bound at index 2 and read from cursor column offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
        public final static Property Role = new Property(7, int.class, "role", false, "ROLE");
        public final static Property Mute = new Property(8, int.class, "mute", false, "MUTE");
        public final static Property NotifyType = new Property(9, int.class, "notifyType", false, "NOTIFY_TYPE");
    }

    public QDGroupMemberDao(DaoConfig config) {
        super(config);
    }

    public QDGroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix goes on both the table and the index, so calling this with true on an
        // existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite choose the ID when NULL is inserted. The unique index below
        // allows one row per GROUP_ID and UID pair, so a second insert of the same pair fails.
        // Rows where either value is NULL never clash, because SQLite treats NULLs in a unique
        // index as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"GroupMember\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"UID\" TEXT," + // 3: uid
                "\"NAME\" TEXT," + // 4: name
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"ICON\" TEXT," + // 6: icon
                "\"ROLE\" INTEGER," + // 7: role
                "\"MUTE\" INTEGER," + // 8: mute
                "\"NOTIFY_TYPE\" INTEGER);"); // 9: notifyType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUPMEMBER_GROUP_ID_UID ON \"GroupMember\"" +
                " (\"GROUP_ID\" ASC,\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GroupMember\"";
        db.execSQL(sql);
    }

    /**
     * A null id is left unbound, which makes it NULL so SQLite assigns the key. Null strings are
     * stored as NULL the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QDGroupMember entity) {
        // Null fields are skipped below, so without this a reused statement would keep the
        // previous entity's value in those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
 
        stmt.bindLong(8, entity.getRole());
 
        stmt.bindLong(9, entity.getMute());
 
        stmt.bindLong(10, entity.getNotifyType());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for a plain Android statement; the
     * two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QDGroupMember entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
 
        stmt.bindLong(8, entity.getRole());
 
        stmt.bindLong(9, entity.getMute());
 
        stmt.bindLong(10, entity.getNotifyType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the cursor column where this entity's columns begin, 0 for a plain query on
        // this table; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QDGroupMember readEntity(Cursor cursor, int offset) {
        // For offset 0, uid comes from column 3 and notifyType from column 9; NULL text and ID
        // columns become null fields.
        QDGroupMember entity = new QDGroupMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon
            cursor.getInt(offset + 7), // role
            cursor.getInt(offset + 8), // mute
            cursor.getInt(offset + 9) // notifyType
        );
        return entity;
    }

    /**
     * Overwrites every field of an instance the caller already holds, so it can be refreshed
     * without creating a new object.
     */
    @Override
    public void readEntity(Cursor cursor, QDGroupMember entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRole(cursor.getInt(offset + 7));
        entity.setMute(cursor.getInt(offset + 8));
        entity.setNotifyType(cursor.getInt(offset + 9));
     }

    /**
     * Copies SQLite's row id into the entity, so a member inserted with a null id then holds the
     * assigned key, for example 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(QDGroupMember entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QDGroupMember entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so it must not be null.
     */
    @Override
    public boolean hasKey(QDGroupMember entity) {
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
