/*
 * Maps QDSourceMessage objects to rows of the SOURCE_MESSAGE table for greenDAO's AbstractDao,
 * through bindValues when writing and readEntity or readKey when reading. The key is the
 * caller-supplied chatId string rather than a generated number. The table therefore holds at most
 * one row per chatId, and nothing is written back after insert. Property ordinals, createTable
 * column positions, bind indexes minus one and cursor offsets must stay in step.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDSourceMessage;

/**
 * <b>DAO for table "SOURCE_MESSAGE"</b>
 */
public class QDSourceMessageDao extends AbstractDao<QDSourceMessage, String> {

    public static final String TABLENAME = "SOURCE_MESSAGE";

    /**
     * <b>Properties of entity QDSourceMessage.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key: a plain insert of a chatId that is already stored fails the key constraint,
         * so a stored chat's row can only be replaced by update or insert-or-replace.
         */
        public final static Property ChatId = new Property(0, String.class, "chatId", true, "CHAT_ID");
        /**
         * The property is an int, so rows written through this DAO always satisfy the NOT NULL on
         * CHAT_TYPE.
         */
        public final static Property ChatType = new Property(1, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property ExtData = new Property(3, String.class, "extData", false, "EXT_DATA");
        public final static Property MsgType = new Property(4, String.class, "msgType", false, "MSG_TYPE");
        public final static Property ContentType = new Property(5, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property SenderName = new Property(7, String.class, "senderName", false, "SENDER_NAME");
        public final static Property Subject = new Property(8, String.class, "subject", false, "SUBJECT");
    }

    public QDSourceMessageDao(DaoConfig config) {
        super(config);
    }

    public QDSourceMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call does nothing on an existing table; with false, it fails
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SOURCE_MESSAGE\" (" + //
                "\"CHAT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: chatId
                "\"CHAT_TYPE\" INTEGER NOT NULL ," + // 1: chatType
                "\"MSG_ID\" TEXT," + // 2: msgId
                "\"EXT_DATA\" TEXT," + // 3: extData
                "\"MSG_TYPE\" TEXT," + // 4: msgType
                "\"CONTENT_TYPE\" TEXT," + // 5: contentType
                "\"CONTENT\" TEXT," + // 6: content
                "\"SENDER_NAME\" TEXT," + // 7: senderName
                "\"SUBJECT\" TEXT);"); // 8: subject
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes every stored message. With ifExists true, no error is raised when the table is
        // already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOURCE_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDSourceMessage entity) {
        // The statement is reused and null fields below skip their bind. Without this clear, such
        // a slot would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        // A null chatId leaves slot 1 NULL, which the PRIMARY KEY NOT NULL column rejects, so
        // chatId must be set before an insert.
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(1, chatId);
        }
 
        // Always bound because chatType is a primitive int; slots 3 to 9 are strings bound only
        // when present.
        stmt.bindLong(2, entity.getChatType());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
 
        String extData = entity.getExtData();
        if (extData != null) {
            stmt.bindString(4, extData);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(5, msgType);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(6, contentType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(8, senderName);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(9, subject);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QDSourceMessage entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; both must bind the
        // same slots in the same order.
        stmt.clearBindings();
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(1, chatId);
        }
 
        stmt.bindLong(2, entity.getChatType());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
 
        String extData = entity.getExtData();
        if (extData != null) {
            stmt.bindString(4, extData);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(5, msgType);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(6, contentType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(8, senderName);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(9, subject);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDSourceMessage readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its Property ordinal, e.g. content at offset + 6.
        // offset is nonzero when this entity's columns follow another's in a joined cursor.
        QDSourceMessage entity = new QDSourceMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chatId
            cursor.getInt(offset + 1), // chatType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // extData
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contentType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // senderName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // subject
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDSourceMessage entity, int offset) {
        // Overwrites every field of an existing instance through its setters, so the instance ends
        // up matching the row.
        entity.setChatId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChatType(cursor.getInt(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContentType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSenderName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubject(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final String updateKeyAfterInsert(QDSourceMessage entity, long rowId) {
        // rowId is ignored because the key is the TEXT chatId the caller bound, not SQLite's
        // rowid; the entity already holds its key.
        return entity.getChatId();
    }

    @Override
    public String getKey(QDSourceMessage entity) {
        // Returns null for a null entity, whereas hasKey dereferences its argument.
        if(entity != null) {
            return entity.getChatId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDSourceMessage entity) {
        // save() takes the update path whenever chatId is set, even before any row with that
        // chatId exists.
        return entity.getChatId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
