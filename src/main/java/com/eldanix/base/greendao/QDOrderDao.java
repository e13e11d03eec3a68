/*
 * Stores QDOrder objects in the Orders table through greenDAO's AbstractDao, using the text
 * ORDER_ID as the key. createTable and dropTable build and remove the eleven-column schema. The
 * two bindValues overloads write an entity into a statement for inserts and updates. readKey and
 * the readEntity overloads read a cursor row back, either into a new object or into an existing
 * one. All of them rely on one fixed column order, from ORDER_ID at 0 to FEEDBACK_TIME at 10.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.model.QDOrder;

/**
 * <b>DAO for table "Orders"</b>
 */
public class QDOrderDao extends AbstractDao<QDOrder, String> {

    /**
     * Must stay equal to the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "Orders";

    /**
     * <b>Properties of entity QDOrder.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 are the cursor offsets used in readEntity and, plus one, the bind
         * indexes in bindValues; reordering one place without the others shifts every field.
         */
        public final static Property OrderId = new Property(0, String.class, "orderId", true, "ORDER_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Level = new Property(4, int.class, "level", false, "LEVEL");
        public final static Property IsRead = new Property(5, int.class, "isRead", false, "IS_READ");
        public final static Property Archive = new Property(6, int.class, "archive", false, "ARCHIVE");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(8, String.class, "userName", false, "USER_NAME");
        /**
         * Creation and feedback times are long values stored in INTEGER columns and read back with
         * getLong.
         */
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
        public final static Property FeedbackTime = new Property(10, long.class, "feedbackTime", false, "FEEDBACK_TIME");
    }

    public QDOrderDao(DaoConfig config) {
        super(config);
    }

    public QDOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns accept NULL, while ORDER_ID is TEXT PRIMARY KEY NOT NULL, so inserting an
        // order without an orderId fails in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"Orders\" (" + //
                "\"ORDER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderId
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"TYPE\" TEXT," + // 3: type
                "\"LEVEL\" INTEGER," + // 4: level
                "\"IS_READ\" INTEGER," + // 5: isRead
                "\"ARCHIVE\" INTEGER," + // 6: archive
                "\"USER_ID\" TEXT," + // 7: userId
                "\"USER_NAME\" TEXT," + // 8: userName
                "\"CREATE_TIME\" INTEGER," + // 9: createTime
                "\"FEEDBACK_TIME\" INTEGER);"); // 10: feedbackTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Orders\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDOrder entity) {
        // Clearing first matters because string fields are bound only when non-null; without it, a
        // null title would keep the previous order's title in a reused statement.
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        // Level, isRead and archive are int fields and are always bound; for example, an order
        // with level 2 writes 2 to parameter 5, the LEVEL column at ordinal 4.
        stmt.bindLong(5, entity.getLevel());
 
        stmt.bindLong(6, entity.getIsRead());
 
        stmt.bindLong(7, entity.getArchive());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        // Timestamps bind at indexes 10 and 11 for ordinals 9 and 10.
        stmt.bindLong(10, entity.getCreateTime());
 
        stmt.bindLong(11, entity.getFeedbackTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QDOrder entity) {
        // Same binding as the DatabaseStatement overload above, but for the platform
        // SQLiteStatement; both must be changed together when a column is added.
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        stmt.bindLong(5, entity.getLevel());
 
        stmt.bindLong(6, entity.getIsRead());
 
        stmt.bindLong(7, entity.getArchive());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        stmt.bindLong(10, entity.getCreateTime());
 
        stmt.bindLong(11, entity.getFeedbackTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDOrder readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull before getString; numeric columns are read
        // directly, since their entity fields are primitives.
        QDOrder entity = new QDOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.getInt(offset + 4), // level
            cursor.getInt(offset + 5), // isRead
            cursor.getInt(offset + 6), // archive
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userName
            cursor.getLong(offset + 9), // createTime
            cursor.getLong(offset + 10) // feedbackTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDOrder entity, int offset) {
        // Refreshes an existing QDOrder in place with the same column mapping as the constructor
        // call above, including the key.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.getInt(offset + 4));
        entity.setIsRead(cursor.getInt(offset + 5));
        entity.setArchive(cursor.getInt(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setFeedbackTime(cursor.getLong(offset + 10));
     }

    @Override
    protected final String updateKeyAfterInsert(QDOrder entity, long rowId) {
        // ORDER_ID is a text primary key rather than an alias for the SQLite row id, so the rowId
        // from the insert is ignored and the entity's own ID is returned.
        return entity.getOrderId();
    }

    @Override
    public String getKey(QDOrder entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDOrder entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null; an order counts as
        // keyed as soon as orderId is set.
        return entity.getOrderId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
