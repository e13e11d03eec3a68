/*
 * Maps QDFriendInvite objects to rows of the FINVITE SQLite table and back, as a greenDAO
 * AbstractDao whose key is the USER_ID column rather than INVITE_ID. Because USER_ID is the
 * primary key, the table holds at most one row per userId value, and a second insert with the same
 * userId fails the key constraint. The ten columns are six strings, one long (time) and three ints
 * (isRead, reply, type). Their order is shared by the Properties ordinals, the CREATE TABLE text,
 * the bind positions in both bindValues overloads and the offsets in both readEntity methods.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDFriendInvite;

/**
 * <b>DAO for table "FINVITE"</b>
 */
public class QDFriendInviteDao extends AbstractDao<QDFriendInvite, String> {

    /**
     * Plain table name; the quoted name inside createTable and dropTable must be kept in step with
     * it.
     */
    public static final String TABLENAME = "FINVITE";

    /**
     * <b>Properties of entity QDFriendInvite.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * UserId, not InviteId, is the key: it is the only property with the primary-key flag set,
         * at ordinal 0.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Guid = new Property(2, String.class, "guid", false, "GUID");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        /**
         * Time is stored as a long in an INTEGER column, so it keeps its full 64-bit range.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property IsRead = new Property(5, int.class, "isRead", false, "IS_READ");
        public final static Property Reply = new Property(6, int.class, "reply", false, "REPLY");
        /**
         * InviteId is an ordinary nullable TEXT column with no uniqueness rule, despite holding an
         * id.
         */
        public final static Property InviteId = new Property(7, String.class, "inviteId", false, "INVITE_ID");
        public final static Property InviteName = new Property(8, String.class, "inviteName", false, "INVITE_NAME");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
    }

    public QDFriendInviteDao(DaoConfig config) {
        super(config);
    }

    public QDFriendInviteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "FINVITE" (...), so a repeated call
        // on an existing database is a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only USER_ID is NOT NULL; all other columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FINVITE\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"GUID\" TEXT," + // 2: guid
                "\"DESC\" TEXT," + // 3: desc
                "\"TIME\" INTEGER," + // 4: time
                "\"IS_READ\" INTEGER," + // 5: isRead
                "\"REPLY\" INTEGER," + // 6: reply
                "\"INVITE_ID\" TEXT," + // 7: inviteId
                "\"INVITE_NAME\" TEXT," + // 8: inviteName
                "\"TYPE\" INTEGER);"); // 9: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FINVITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDFriendInvite entity) {
        // Clearing is required because the statement is reused; otherwise a null desc here would
        // keep the desc bound for the previous entity.
        stmt.clearBindings();
 
        // A null userId leaves position 1 unbound, i.e. NULL, which the NOT NULL primary key
        // rejects.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(3, guid);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        // time is a long and is bound without narrowing; the three ints that follow are widened to
        // long.
        stmt.bindLong(5, entity.getTime());
 
        // isRead and reply are always bound because they are primitives; positions 6 and 7 match
        // columns IS_READ and REPLY.
        stmt.bindLong(6, entity.getIsRead());
 
        stmt.bindLong(7, entity.getReply());
 
        String inviteId = entity.getInviteId();
        if (inviteId != null) {
            stmt.bindString(8, inviteId);
        }
 
        String inviteName = entity.getInviteName();
        if (inviteName != null) {
            stmt.bindString(9, inviteName);
        }
 
        // type is the tenth and last column, so its bind position is 10 and its read offset is
        // offset + 9.
        stmt.bindLong(10, entity.getType());
    }

    /**
     * Same bindings for the Android SQLiteStatement type; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QDFriendInvite entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(3, guid);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        stmt.bindLong(5, entity.getTime());
 
        stmt.bindLong(6, entity.getIsRead());
 
        stmt.bindLong(7, entity.getReply());
 
        String inviteId = entity.getInviteId();
        if (inviteId != null) {
            stmt.bindString(8, inviteId);
        }
 
        String inviteName = entity.getInviteName();
        if (inviteName != null) {
            stmt.bindString(9, inviteName);
        }
 
        stmt.bindLong(10, entity.getType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only USER_ID; with offset 0 that is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDFriendInvite readEntity(Cursor cursor, int offset) {
        // Builds a new entity from ten consecutive columns starting at offset; e.g. with offset 2,
        // userId comes from column 2 and type from column 11, and only the string columns are
        // checked with isNull.
        QDFriendInvite entity = new QDFriendInvite( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // guid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.getLong(offset + 4), // time
            cursor.getInt(offset + 5), // isRead
            cursor.getInt(offset + 6), // reply
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inviteId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // inviteName
            cursor.getInt(offset + 9) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDFriendInvite entity, int offset) {
        // Refills an existing entity using the same offsets as the constructor path above.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // time is read with getLong so values beyond int range are preserved; reading it with
        // getInt would truncate them.
        entity.setTime(cursor.getLong(offset + 4));
        entity.setIsRead(cursor.getInt(offset + 5));
        entity.setReply(cursor.getInt(offset + 6));
        entity.setInviteId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInviteName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
     }

    @Override
    protected final String updateKeyAfterInsert(QDFriendInvite entity, long rowId) {
        // Returns the userId the caller set; the SQLite rowId passed in is not used, since the key
        // is text.
        return entity.getUserId();
    }

    @Override
    public String getKey(QDFriendInvite entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDFriendInvite entity) {
        // A null entity throws NullPointerException here, unlike getKey.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that these entities can be modified in place, as the setter-based readEntity
        // does.
        return true;
    }

}
