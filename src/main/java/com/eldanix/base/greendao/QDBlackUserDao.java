/*
 * Maps QDBlackUser objects to the BLACK_USER table through greenDAO's AbstractDao. The key is a
 * String in USER_ID that the caller supplies, not one the database assigns. createTable and
 * dropTable manage the schema. The bindValues overloads write the three text fields into a
 * statement at index ordinal plus one, and the readEntity methods and readKey read them back at
 * cursor offset plus ordinal. All three columns are text and may hold null, except USER_ID, which
 * is declared NOT NULL.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDBlackUser;

/**
 * <b>DAO for table "BLACK_USER"</b>
 */
public class QDBlackUserDao extends AbstractDao<QDBlackUser, String> {

    /**
     * Must match the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "BLACK_USER";

    /**
     * <b>Properties of entity QDBlackUser.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * UserId is the primary-key property (the true flag) at ordinal 0, so it binds at index 1
         * and is read at the cursor offset itself.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property UserAvatar = new Property(2, String.class, "userAvatar", false, "USER_AVATAR");
    }

    public QDBlackUserDao(DaoConfig config) {
        super(config);
    }

    public QDBlackUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is TEXT PRIMARY KEY NOT NULL, so an entity must carry a non-null userId before
        // insert. A null is left unbound, becomes NULL, and the insert fails on that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_USER\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"USER_AVATAR\" TEXT);"); // 2: userAvatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDBlackUser entity) {
        // Clearing first makes skipped null fields store NULL rather than a value left over from
        // the last entity bound to this reused statement.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(3, userAvatar);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type; change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QDBlackUser entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(3, userAvatar);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDBlackUser readEntity(Cursor cursor, int offset) {
        QDBlackUser entity = new QDBlackUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userAvatar
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDBlackUser entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(QDBlackUser entity, long rowId) {
        // The rowid SQLite returns is ignored because the key is the userId the caller set; the
        // entity is not changed.
        return entity.getUserId();
    }

    @Override
    public String getKey(QDBlackUser entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDBlackUser entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
