/*
 * Entity for one message, carrying its ids, ordering numbers, status flags, sender and receiver
 * details, content, attachment and extension strings, file state and mention data. It moves
 * between Android components as a Parcelable: writeToParcel and the protected Parcel constructor,
 * reached through CREATOR, process the thirty-five persisted fields in one fixed order. It also
 * links to the sender's user row through greenDAO. A DaoSession must be attached with
 * __setDaoSession before getSenderUser is called; the user is then loaded by senderId and cached
 * while senderId matches the cached key. Apart from setMsgId, which lowercases, accessors store
 * and return values as given.
 */
package com.eldanix.base.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldanix.base.greendao.DaoSession;
import com.eldanix.base.greendao.QDUserDao;

import org.greenrobot.greendao.DaoException;

/**
 * 消息表
 */
public class QDMessage implements Parcelable {

    /**
     * Lowercased when set through setMsgId, but stored unchanged by both constructors, so ids from
     * those paths keep their case.
     */
    private String msgId;
    private String cid;
    private int ctype;
    private String cdata;
    /**
     * msgNumber and senderMsgNumber are separate ints; nothing here relates them or checks their
     * range.
     */
    private int msgNumber;
    private int senderMsgNumber;
    /**
     * status, direction and isRead are plain ints with no named values in this class.
     */
    private int status;
    private int direction;
    private int isRead;
    private String groupId;
    private String msgType;
    private int msgFlag;
    /**
     * createDate and readTime are raw longs whose unit and epoch this class does not fix.
     */
    private long createDate;
    private String subject;
    private String content;
    private String contentType;
    private String senderId;
    private String senderName;
    private String senderSsid;
    private String receiverId;
    private String receiverName;
    private String receiverUsers;
    private String attachment;
    private String extData;
    private String extType;
    private String extData1;
    private String filePath;
    /**
     * fileStatus is an int independent of filePath; nothing here checks the path or updates the
     * status.
     */
    private int fileStatus;
    private int count;
    private String keyword;
    private long readTime;
    private String sourceMsgId;
    private int isAtSelf;
    private String avatar;
    /**
     * The last persisted field, and therefore the last value written to and read from a Parcel.
     */
    private String atData;

    /** 发送者，按senderId关联用户表 */
    private QDUser senderUser;
    /**
     * The senderId that senderUser was last loaded for, null before the first load. Like
     * senderUser and daoSession, it is left out of writeToParcel, so a parceled copy starts with
     * no cached user.
     */
    private transient String senderUser__resolvedKey;
    /**
     * Set only through __setDaoSession. getSenderUser throws while it is null, which includes any
     * copy rebuilt from a Parcel.
     */
    private transient DaoSession daoSession;

    /**
     * Takes the thirty-five persisted fields in declaration order. It leaves senderUser, the
     * resolved key and the session unset, so the object stays detached until __setDaoSession is
     * called.
     */
    public QDMessage(String msgId, String cid, int ctype, String cdata, int msgNumber, int senderMsgNumber, int status, int direction, int isRead, String groupId, String msgType, int msgFlag, long createDate, String subject, String content, String contentType, String senderId, String senderName, String senderSsid, String receiverId, String receiverName, String receiverUsers, String attachment, String extData, String extType, String extData1, String filePath, int fileStatus, int count, String keyword, long readTime, String sourceMsgId, int isAtSelf, String avatar, String atData) {
        this.msgId = msgId;
        this.cid = cid;
        this.ctype = ctype;
        this.cdata = cdata;
        this.msgNumber = msgNumber;
        this.senderMsgNumber = senderMsgNumber;
        this.status = status;
        this.direction = direction;
        this.isRead = isRead;
        this.groupId = groupId;
        this.msgType = msgType;
        this.msgFlag = msgFlag;
        this.createDate = createDate;
        this.subject = subject;
        this.content = content;
        this.contentType = contentType;
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderSsid = senderSsid;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.receiverUsers = receiverUsers;
        this.attachment = attachment;
        this.extData = extData;
        this.extType = extType;
        this.extData1 = extData1;
        this.filePath = filePath;
        this.fileStatus = fileStatus;
        this.count = count;
        this.keyword = keyword;
        this.readTime = readTime;
        this.sourceMsgId = sourceMsgId;
        this.isAtSelf = isAtSelf;
        this.avatar = avatar;
        this.atData = atData;
    }

    public QDMessage() {
    }

    /**
     * Reads fields strictly in writeToParcel's order and types. For example, createDate follows
     * msgFlag and is read as a long; reading it as an int would misalign every field after it.
     * senderUser, its key and daoSession are not restored.
     */
    protected QDMessage(Parcel in) {
        msgId = in.readString();
        cid = in.readString();
        ctype = in.readInt();
        cdata = in.readString();
        msgNumber = in.readInt();
        senderMsgNumber = in.readInt();
        status = in.readInt();
        direction = in.readInt();
        isRead = in.readInt();
        groupId = in.readString();
        msgType = in.readString();
        msgFlag = in.readInt();
        createDate = in.readLong();
        subject = in.readString();
        content = in.readString();
        contentType = in.readString();
        senderId = in.readString();
        senderName = in.readString();
        senderSsid = in.readString();
        receiverId = in.readString();
        receiverName = in.readString();
        receiverUsers = in.readString();
        attachment = in.readString();
        extData = in.readString();
        extType = in.readString();
        extData1 = in.readString();
        filePath = in.readString();
        fileStatus = in.readInt();
        count = in.readInt();
        keyword = in.readString();
        readTime = in.readLong();
        sourceMsgId = in.readString();
        isAtSelf = in.readInt();
        avatar = in.readString();
        atData = in.readString();
    }

    /**
     * Android looks up this public static field to rebuild QDMessage objects and typed arrays from
     * a Parcel.
     */
    public static final Creator<QDMessage> CREATOR = new Creator<QDMessage>() {
        @Override
        public QDMessage createFromParcel(Parcel in) {
            return new QDMessage(in);
        }

        @Override
        public QDMessage[] newArray(int size) {
            return new QDMessage[size];
        }
    };

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        // Non-null ids are lowercased, so "AbC1" is stored as "abc1", and null stays null.
        // toLowerCase() without a Locale argument follows the default locale.
        this.msgId = msgId == null ? null : msgId.toLowerCase();
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getCdata() {
        return cdata;
    }

    public void setCdata(String cdata) {
        this.cdata = cdata;
    }

    public int getMsgNumber() {
        return msgNumber;
    }

    public void setMsgNumber(int msgNumber) {
        this.msgNumber = msgNumber;
    }

    public int getSenderMsgNumber() {
        return senderMsgNumber;
    }

    public void setSenderMsgNumber(int senderMsgNumber) {
        this.senderMsgNumber = senderMsgNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderSsid() {
        return senderSsid;
    }

    public void setSenderSsid(String senderSsid) {
        this.senderSsid = senderSsid;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverUsers() {
        return receiverUsers;
    }

    public void setReceiverUsers(String receiverUsers) {
        this.receiverUsers = receiverUsers;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getExtType() {
        return extType;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public String getExtData1() {
        return extData1;
    }

    public void setExtData1(String extData1) {
        this.extData1 = extData1;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getSourceMsgId() {
        return sourceMsgId;
    }

    public void setSourceMsgId(String sourceMsgId) {
        this.sourceMsgId = sourceMsgId;
    }

    public int getIsAtSelf() {
        return isAtSelf;
    }

    public void setIsAtSelf(int isAtSelf) {
        this.isAtSelf = isAtSelf;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAtData() {
        return atData;
    }

    public void setAtData(String atData) {
        this.atData = atData;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These order and types are the contract with the Parcel constructor: strings use
        // writeString, ints use writeInt, and createDate and readTime use writeLong. The cached
        // sender, its key and the session are not written.
        dest.writeString(msgId);
        dest.writeString(cid);
        dest.writeInt(ctype);
        dest.writeString(cdata);
        dest.writeInt(msgNumber);
        dest.writeInt(senderMsgNumber);
        dest.writeInt(status);
        dest.writeInt(direction);
        dest.writeInt(isRead);
        dest.writeString(groupId);
        dest.writeString(msgType);
        dest.writeInt(msgFlag);
        dest.writeLong(createDate);
        dest.writeString(subject);
        dest.writeString(content);
        dest.writeString(contentType);
        dest.writeString(senderId);
        dest.writeString(senderName);
        dest.writeString(senderSsid);
        dest.writeString(receiverId);
        dest.writeString(receiverName);
        dest.writeString(receiverUsers);
        dest.writeString(attachment);
        dest.writeString(extData);
        dest.writeString(extType);
        dest.writeString(extData1);
        dest.writeString(filePath);
        dest.writeInt(fileStatus);
        dest.writeInt(count);
        dest.writeString(keyword);
        dest.writeLong(readTime);
        dest.writeString(sourceMsgId);
        dest.writeInt(isAtSelf);
        dest.writeString(avatar);
        dest.writeString(atData);
    }

    /** To-one relationship, resolved on first access. */
    public QDUser getSenderUser() {
        // Takes senderId once, so the load and the cached key use the same value.
        String __key = this.senderId;
        // Loads when no key has been resolved yet, or when senderId is not the same String object
        // as the last key. != compares references, so assigning an equal but separate string also
        // causes one more load. With a null senderId the resolved key stays null, so every call
        // goes through the load again.
        if (senderUser__resolvedKey == null || senderUser__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            // A detached entity, such as one built by a constructor or from a Parcel without
            // __setDaoSession, fails here with DaoException instead of loading.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QDUserDao targetDao = daoSession.getQDUserDao();
            // Loads by primary key. The result may be null when no user row matches, and that null
            // is cached for this key like any other result.
            QDUser senderUserNew = targetDao.load(__key);
            // Sets the user and its key together inside one lock on this object, so code that also
            // locks on it sees the pair change as a unit.
            synchronized (this) {
                senderUser = senderUserNew;
                senderUser__resolvedKey = __key;
            }
        }
        // When the key is unchanged, returns the cached user, possibly null, without touching the
        // database.
        return senderUser;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Attaching the session lets getSenderUser resolve the relation; until then it throws.
        this.daoSession = daoSession;
    }
}
