/*
 * Maps QDMessage objects to the MESSAGE table, 35 columns keyed by a caller-supplied String msgId.
 * The static methods create and drop the table. The bindValues overloads write an entity into a
 * statement at bind index ordinal plus one, and the readEntity overloads rebuild or refresh one
 * from a cursor at offset plus ordinal. Unlike the other entity DAOs alongside it, this one keeps
 * the DaoSession it was built with and hands it to every entity it attaches, so the session and
 * entities share one reference.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDMessage;

/**
 * <b>DAO for table "MESSAGE"</b>
 */
public class QDMessageDao extends AbstractDao<QDMessage, String> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * <b>Properties of entity QDMessage.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * msgId is the primary key at ordinal 0; it is a String the caller sets, not a
         * database-assigned number.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        /**
         * Int and long properties such as ctype, status, direction and isRead are primitives, so
         * they are always bound and never read back as null.
         */
        public final static Property Ctype = new Property(2, int.class, "ctype", false, "CTYPE");
        public final static Property Cdata = new Property(3, String.class, "cdata", false, "CDATA");
        public final static Property MsgNumber = new Property(4, int.class, "msgNumber", false, "MSG_NUMBER");
        public final static Property SenderMsgNumber = new Property(5, int.class, "senderMsgNumber", false, "SENDER_MSG_NUMBER");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Direction = new Property(7, int.class, "direction", false, "DIRECTION");
        public final static Property IsRead = new Property(8, int.class, "isRead", false, "IS_READ");
        public final static Property GroupId = new Property(9, String.class, "groupId", false, "GROUP_ID");
        public final static Property MsgType = new Property(10, String.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgFlag = new Property(11, int.class, "msgFlag", false, "MSG_FLAG");
        public final static Property CreateDate = new Property(12, long.class, "createDate", false, "CREATE_DATE");
        public final static Property Subject = new Property(13, String.class, "subject", false, "SUBJECT");
        public final static Property Content = new Property(14, String.class, "content", false, "CONTENT");
        public final static Property ContentType = new Property(15, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property SenderId = new Property(16, String.class, "senderId", false, "SENDER_ID");
        public final static Property SenderName = new Property(17, String.class, "senderName", false, "SENDER_NAME");
        public final static Property SenderSsid = new Property(18, String.class, "senderSsid", false, "SENDER_SSID");
        public final static Property ReceiverId = new Property(19, String.class, "receiverId", false, "RECEIVER_ID");
        public final static Property ReceiverName = new Property(20, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverUsers = new Property(21, String.class, "receiverUsers", false, "RECEIVER_USERS");
        public final static Property Attachment = new Property(22, String.class, "attachment", false, "ATTACHMENT");
        public final static Property ExtData = new Property(23, String.class, "extData", false, "EXT_DATA");
        public final static Property ExtType = new Property(24, String.class, "extType", false, "EXT_TYPE");
        public final static Property ExtData1 = new Property(25, String.class, "extData1", false, "EXT_DATA1");
        public final static Property FilePath = new Property(26, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileStatus = new Property(27, int.class, "fileStatus", false, "FILE_STATUS");
        public final static Property Count = new Property(28, int.class, "count", false, "COUNT");
        public final static Property Keyword = new Property(29, String.class, "keyword", false, "KEYWORD");
        public final static Property ReadTime = new Property(30, long.class, "readTime", false, "READ_TIME");
        public final static Property SourceMsgId = new Property(31, String.class, "sourceMsgId", false, "SOURCE_MSG_ID");
        public final static Property IsAtSelf = new Property(32, int.class, "isAtSelf", false, "IS_AT_SELF");
        public final static Property Avatar = new Property(33, String.class, "avatar", false, "AVATAR");
        /**
         * atData is the last ordinal, 34, so it is bound at index 35 and read from cursor column
         * offset + 34.
         */
        public final static Property AtData = new Property(34, String.class, "atData", false, "AT_DATA");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so entities attached by this instance receive no session.
     */
    public QDMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session both in the base DAO and in the field attachEntity reads.
     */
    public QDMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing MESSAGE table is left untouched rather than causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MSG_ID is NOT NULL, so a message must have its msgId set before insert. The column order
        // here must match the Property ordinals, since every bind and read below is positional.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"CID\" TEXT," + // 1: cid
                "\"CTYPE\" INTEGER," + // 2: ctype
                "\"CDATA\" TEXT," + // 3: cdata
                "\"MSG_NUMBER\" INTEGER," + // 4: msgNumber
                "\"SENDER_MSG_NUMBER\" INTEGER," + // 5: senderMsgNumber
                "\"STATUS\" INTEGER," + // 6: status
                "\"DIRECTION\" INTEGER," + // 7: direction
                "\"IS_READ\" INTEGER," + // 8: isRead
                "\"GROUP_ID\" TEXT," + // 9: groupId
                "\"MSG_TYPE\" TEXT," + // 10: msgType
                "\"MSG_FLAG\" INTEGER," + // 11: msgFlag
                "\"CREATE_DATE\" INTEGER," + // 12: createDate
                "\"SUBJECT\" TEXT," + // 13: subject
                "\"CONTENT\" TEXT," + // 14: content
                "\"CONTENT_TYPE\" TEXT," + // 15: contentType
                "\"SENDER_ID\" TEXT," + // 16: senderId
                "\"SENDER_NAME\" TEXT," + // 17: senderName
                "\"SENDER_SSID\" TEXT," + // 18: senderSsid
                "\"RECEIVER_ID\" TEXT," + // 19: receiverId
                "\"RECEIVER_NAME\" TEXT," + // 20: receiverName
                "\"RECEIVER_USERS\" TEXT," + // 21: receiverUsers
                "\"ATTACHMENT\" TEXT," + // 22: attachment
                "\"EXT_DATA\" TEXT," + // 23: extData
                "\"EXT_TYPE\" TEXT," + // 24: extType
                "\"EXT_DATA1\" TEXT," + // 25: extData1
                "\"FILE_PATH\" TEXT," + // 26: filePath
                "\"FILE_STATUS\" INTEGER," + // 27: fileStatus
                "\"COUNT\" INTEGER," + // 28: count
                "\"KEYWORD\" TEXT," + // 29: keyword
                "\"READ_TIME\" INTEGER," + // 30: readTime
                "\"SOURCE_MSG_ID\" TEXT," + // 31: sourceMsgId
                "\"IS_AT_SELF\" INTEGER," + // 32: isAtSelf
                "\"AVATAR\" TEXT," + // 33: avatar
                "\"AT_DATA\" TEXT);"); // 34: atData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * Binds all 35 fields in ordinal order. Text fields are bound only when non-null and otherwise
     * stay NULL; primitive fields are bound on every call. For example, ctype is bound at 3,
     * createDate at 13 and atData at 35.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QDMessage entity) {
        // Null text fields are skipped below, so clearing keeps a reused statement from carrying
        // the previous message's values into them.
        stmt.clearBindings();
 
        // A null msgId leaves slot 1 unbound, and the NOT NULL key then rejects the insert.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        stmt.bindLong(3, entity.getCtype());
 
        String cdata = entity.getCdata();
        if (cdata != null) {
            stmt.bindString(4, cdata);
        }
 
        stmt.bindLong(5, entity.getMsgNumber());
 
        stmt.bindLong(6, entity.getSenderMsgNumber());
 
        stmt.bindLong(7, entity.getStatus());
 
        stmt.bindLong(8, entity.getDirection());
 
        stmt.bindLong(9, entity.getIsRead());
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(10, groupId);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(11, msgType);
        }
 
        stmt.bindLong(12, entity.getMsgFlag());
 
        // createDate is a long and bound as such, so the full 64-bit value is stored.
        stmt.bindLong(13, entity.getCreateDate());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(14, subject);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(16, contentType);
        }
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(17, senderId);
        }
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(18, senderName);
        }
 
        String senderSsid = entity.getSenderSsid();
        if (senderSsid != null) {
            stmt.bindString(19, senderSsid);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(20, receiverId);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(21, receiverName);
        }
 
        String receiverUsers = entity.getReceiverUsers();
        if (receiverUsers != null) {
            stmt.bindString(22, receiverUsers);
        }
 
        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(23, attachment);
        }
 
        String extData = entity.getExtData();
        if (extData != null) {
            stmt.bindString(24, extData);
        }
 
        String extType = entity.getExtType();
        if (extType != null) {
            stmt.bindString(25, extType);
        }
 
        String extData1 = entity.getExtData1();
        if (extData1 != null) {
            stmt.bindString(26, extData1);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(27, filePath);
        }
 
        // fileStatus and count are primitives bound at 28 and 29 with no null branch.
        stmt.bindLong(28, entity.getFileStatus());
 
        stmt.bindLong(29, entity.getCount());
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(30, keyword);
        }
 
        // readTime is a long bound at 31; it sits between keyword at 30 and sourceMsgId at 32.
        stmt.bindLong(31, entity.getReadTime());
 
        String sourceMsgId = entity.getSourceMsgId();
        if (sourceMsgId != null) {
            stmt.bindString(32, sourceMsgId);
        }
 
        stmt.bindLong(33, entity.getIsAtSelf());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(34, avatar);
        }
 
        // The final text field; a null atData leaves slot 35 as NULL.
        String atData = entity.getAtData();
        if (atData != null) {
            stmt.bindString(35, atData);
        }
    }

    /**
     * Repeats the DatabaseStatement overload for a plain Android SQLiteStatement; any change to an
     * index or field must be made in both, or messages would be written differently depending on
     * which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QDMessage entity) {
        // Same reason as the other overload: skipped null fields would otherwise keep stale
        // bindings.
        stmt.clearBindings();
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        stmt.bindLong(3, entity.getCtype());
 
        String cdata = entity.getCdata();
        if (cdata != null) {
            stmt.bindString(4, cdata);
        }
 
        stmt.bindLong(5, entity.getMsgNumber());
 
        stmt.bindLong(6, entity.getSenderMsgNumber());
 
        stmt.bindLong(7, entity.getStatus());
 
        stmt.bindLong(8, entity.getDirection());
 
        stmt.bindLong(9, entity.getIsRead());
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(10, groupId);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(11, msgType);
        }
 
        stmt.bindLong(12, entity.getMsgFlag());
 
        stmt.bindLong(13, entity.getCreateDate());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(14, subject);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(16, contentType);
        }
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(17, senderId);
        }
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(18, senderName);
        }
 
        String senderSsid = entity.getSenderSsid();
        if (senderSsid != null) {
            stmt.bindString(19, senderSsid);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(20, receiverId);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(21, receiverName);
        }
 
        String receiverUsers = entity.getReceiverUsers();
        if (receiverUsers != null) {
            stmt.bindString(22, receiverUsers);
        }
 
        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(23, attachment);
        }
 
        String extData = entity.getExtData();
        if (extData != null) {
            stmt.bindString(24, extData);
        }
 
        String extType = entity.getExtType();
        if (extType != null) {
            stmt.bindString(25, extType);
        }
 
        String extData1 = entity.getExtData1();
        if (extData1 != null) {
            stmt.bindString(26, extData1);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(27, filePath);
        }
 
        stmt.bindLong(28, entity.getFileStatus());
 
        stmt.bindLong(29, entity.getCount());
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(30, keyword);
        }
 
        stmt.bindLong(31, entity.getReadTime());
 
        String sourceMsgId = entity.getSourceMsgId();
        if (sourceMsgId != null) {
            stmt.bindString(32, sourceMsgId);
        }
 
        stmt.bindLong(33, entity.getIsAtSelf());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(34, avatar);
        }
 
        String atData = entity.getAtData();
        if (atData != null) {
            stmt.bindString(35, atData);
        }
    }

    /**
     * Runs the base DAO's own attach step first, then gives the entity this DAO's session. An
     * entity passing through here therefore holds whatever session the DAO was built with, or null
     * with the one-argument constructor.
     */
    @Override
    protected final void attachEntity(QDMessage entity) {
        super.attachEntity(entity);
        // Must come after the super call so the base DAO's attach step has already run for this
        // entity.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads msgId as the key from the first of the entity's columns, which start at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDMessage readEntity(Cursor cursor, int offset) {
        // Builds a message from the 35 columns starting at offset. For offset 0, cid is column 1,
        // createDate column 12 and atData column 34. Text columns map NULL to null; int and long
        // columns are read directly with getInt or getLong.
        QDMessage entity = new QDMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // msgId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.getInt(offset + 2), // ctype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cdata
            cursor.getInt(offset + 4), // msgNumber
            cursor.getInt(offset + 5), // senderMsgNumber
            cursor.getInt(offset + 6), // status
            cursor.getInt(offset + 7), // direction
            cursor.getInt(offset + 8), // isRead
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // groupId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // msgType
            cursor.getInt(offset + 11), // msgFlag
            cursor.getLong(offset + 12), // createDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // subject
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // content
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // contentType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // senderId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // senderName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // senderSsid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // receiverId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // receiverName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // receiverUsers
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // attachment
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // extData
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // extData1
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // filePath
            cursor.getInt(offset + 27), // fileStatus
            cursor.getInt(offset + 28), // count
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // keyword
            cursor.getLong(offset + 30), // readTime
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // sourceMsgId
            cursor.getInt(offset + 32), // isAtSelf
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // avatar
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // atData
        );
        // The new entity is returned before any attach; attachEntity is a separate step.
        return entity;
    }

    /**
     * Overwrites every field of an existing message from the row, using the same positions as the
     * constructor-based overload, so one instance can be refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, QDMessage entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCtype(cursor.getInt(offset + 2));
        entity.setCdata(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgNumber(cursor.getInt(offset + 4));
        entity.setSenderMsgNumber(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setDirection(cursor.getInt(offset + 7));
        entity.setIsRead(cursor.getInt(offset + 8));
        entity.setGroupId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMsgType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsgFlag(cursor.getInt(offset + 11));
        // createDate and readTime are read with getLong to keep the full value that bindValues
        // stored.
        entity.setCreateDate(cursor.getLong(offset + 12));
        entity.setSubject(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContentType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSenderId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSenderName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSenderSsid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReceiverId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReceiverName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReceiverUsers(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAttachment(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExtData(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setExtData1(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setFilePath(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFileStatus(cursor.getInt(offset + 27));
        entity.setCount(cursor.getInt(offset + 28));
        entity.setKeyword(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setReadTime(cursor.getLong(offset + 30));
        entity.setSourceMsgId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIsAtSelf(cursor.getInt(offset + 32));
        entity.setAvatar(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // atData is the last column, offset + 34, matching bind index 35.
        entity.setAtData(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
     }

    /**
     * The key is the entity's msgId; SQLite's row id is ignored because it is not this table's
     * key.
     */
    @Override
    protected final String updateKeyAfterInsert(QDMessage entity, long rowId) {
        return entity.getMsgId();
    }

    /**
     * Returns null for a null entity as well as for one without a msgId.
     */
    @Override
    public String getKey(QDMessage entity) {
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so unlike getKey it requires a non-null argument.
     */
    @Override
    public boolean hasKey(QDMessage entity) {
        return entity.getMsgId() != null;
    }

    /**
     * Returns true, so the base DAO treats these entities as mutable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
