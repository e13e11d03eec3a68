/*
 * Reads, writes and deletes rows of the MESSAGE table through the greenDAO session held by
 * QDGreenDaoHelper. Most reads use query builders, while bulk updates, grouped searches and
 * mass-message listings use raw SQL on the same database. Code matches Ctype 0 rows by sender or
 * receiver id, Ctype 1 rows by GroupId, and Ctype 2 and 3 rows by Cdata. Each DAO-based read first
 * clears the session cache, because the raw UPDATE statements and bulk deletes change rows without
 * touching cached entities, which could otherwise be handed back stale. Raw cursors are turned
 * into entities by initMessage, which reads fixed column names.
 */
package com.eldanix.base.databases;

import android.database.Cursor;

import com.eldanix.base.command.response.QDResponseGMSG;
import com.eldanix.base.command.response.QDResponseMSG;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.greendao.QDMessageDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * All members are static and share the one session from QDGreenDaoHelper.getInstance(), so there
 * is no instance state. The four static synchronized methods lock on the class object. They
 * therefore exclude each other, but not the unsynchronized methods, which can run at the same
 * time.
 */
public class QDMessageHelper {

    
    /**
     * Removes every row of the table through the DAO, whatever its Ctype, and does not clear the
     * session cache itself.
     */
    public static void deleteTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().deleteAll();
    }

    /**
     * insertOrReplace writes by primary key, so a message whose key already exists overwrites the
     * old row instead of failing.
     */
    public static synchronized void insertMessage(QDMessage message) {
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().insertOrReplace(message);
    }

    /**
     * Same replace-by-key rule as insertMessage, with the whole list written in a single
     * transaction.
     */
    public static synchronized void insertMessageList(List<QDMessage> qdMessages) {
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().insertOrReplaceInTx(qdMessages);
    }

    /**
     * Whole conversation with userId, oldest first and unlimited. The where and whereOr groups are
     * ANDed, giving Ctype = 0 AND (SenderId = userId OR ReceiverId = userId), so messages in
     * either direction are returned.
     */
    public static synchronized List<QDMessage> getMessageWithUserId(String userId) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0))
                .whereOr(QDMessageDao.Properties.SenderId.eq(userId), QDMessageDao.Properties.ReceiverId.eq(userId))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    /**
     * Same conversation filter as getMessageWithUserId, with ExtType also limited to the given
     * values through an IN built from the varargs array.
     */
    public static synchronized List<QDMessage> getMessageWithUserIdAndExtType(String userId, String... extType) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0),QDMessageDao.Properties.ExtType.in(extType))
                .whereOr(QDMessageDao.Properties.SenderId.eq(userId), QDMessageDao.Properties.ReceiverId.eq(userId))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    /**
     * 获取所有云上笔记
     */
    public static List<QDMessage> getMessageWithSelfId(String senderId) {
        // Sender and receiver must both equal senderId, so only messages a user addressed to
        // itself match. A message from senderId to anyone else is left out. Oldest first, no
        // limit.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0)
                        , QDMessageDao.Properties.SenderId.eq(senderId)
                        , QDMessageDao.Properties.ReceiverId.eq(senderId))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    /**
     * Page size for every Limit method that takes no count; the overloads that take nums receive
     * it from their two-argument forms.
     */
    private static final int DEFAULT_COUNT = 30;

    //默认读取30条最近聊天消息，倒序查询后进行正序显示
    public static List<QDMessage> getMessageLimitWithUserId(String userId) {
        // Gets the newest 30 by sorting descending and limiting, then reverses in memory so
        // callers get them oldest first. Example: with 45 rows whose CreateDate ranks 1 to 45, the
        // query returns 45 down to 16, and the reverse yields 16 up to 45.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> list = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0))
                .whereOr(QDMessageDao.Properties.SenderId.eq(userId), QDMessageDao.Properties.ReceiverId.eq(userId))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .limit(DEFAULT_COUNT)
                .list();
        // Without this step the page would come out newest first, unlike the ascending
        // full-history reads.
        Collections.reverse(list);
        return list;
    }

    //默认读取30条最近自己给自己发的云上笔记，倒序查询后进行正序显示
    public static List<QDMessage> getMessageLimitWithSelfId(String selfId) {
        // Same newest-30-then-reverse scheme as getMessageLimitWithUserId, applied to rows whose
        // sender and receiver are both selfId.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> list = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0)
                        , QDMessageDao.Properties.SenderId.eq(selfId)
                        , QDMessageDao.Properties.ReceiverId.eq(selfId))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .limit(DEFAULT_COUNT)
                .list();
        Collections.reverse(list);
        return list;
    }

    /**
     * ge makes time inclusive, so a row created exactly at time is returned.
     * getMessageWithUserIdBeforeTime uses lt and excludes that row, so the two methods split a
     * conversation at time with no overlap and no gap.
     */
    public static List<QDMessage> getMessageWithUserIdAfterTime(String userId, long time) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0)
                        , QDMessageDao.Properties.CreateDate.ge(time))
                .whereOr(QDMessageDao.Properties.SenderId.eq(userId), QDMessageDao.Properties.ReceiverId.eq(userId))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    /**
     * Self-addressed rows created at or after time, oldest first, with no limit.
     */
    public static List<QDMessage> getMessageWithSelfIdAfterTime(String senderId, long time) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0)
                        , QDMessageDao.Properties.SenderId.eq(senderId)
                        , QDMessageDao.Properties.ReceiverId.eq(senderId)
                        , QDMessageDao.Properties.CreateDate.ge(time))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    //获取最近自己给自己发的云上笔记时间戳之前的30条消息
    public static List<QDMessage> getMessageLimitWithSelfIdBeforeTime(String selfId, long time) {
        // Older page for the self conversation. lt excludes a row whose CreateDate equals time,
        // and any other row sharing that exact CreateDate is left out as well. The result is
        // reversed to ascending like the other pages.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> list = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0)
                        , QDMessageDao.Properties.SenderId.eq(selfId)
                        , QDMessageDao.Properties.ReceiverId.eq(selfId)
                        , QDMessageDao.Properties.CreateDate.lt(time))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .limit(DEFAULT_COUNT)
                .list();
        Collections.reverse(list);
        return list;
    }

    //获取最新时间戳之前的消息
    public static List<QDMessage> getMessageWithUserIdBeforeTime(String userId, long time) {
        // All conversation rows strictly before time, unlimited and already ascending, so unlike
        // the Limit variants nothing is reversed.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0)
                        , QDMessageDao.Properties.CreateDate.lt(time))
                .whereOr(QDMessageDao.Properties.SenderId.eq(userId), QDMessageDao.Properties.ReceiverId.eq(userId))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    //获取最新时间戳之前的30条消息
    public static List<QDMessage> getMessageLimitWithUserIdBeforeTime(String userId, long time) {
        // Delegates with DEFAULT_COUNT, so at most 30 rows come back.
        return getMessageLimitWithUserIdBeforeTime(userId, time, DEFAULT_COUNT);
    }

  //获取最新时间戳之前的nums条消息
    public static List<QDMessage> getMessageLimitWithUserIdBeforeTime(String userId, long time,int nums) {
        // Newest nums rows strictly before time, reversed to ascending. Example: with time 500,
        // nums 2, and rows at 100, 300, 499 and 500, the query yields 499 then 300, and the method
        // returns 300 then 499.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> list = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0)
                        , QDMessageDao.Properties.CreateDate.lt(time))
                .whereOr(QDMessageDao.Properties.SenderId.eq(userId), QDMessageDao.Properties.ReceiverId.eq(userId))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .limit(nums)
                .list();
        Collections.reverse(list);
        return list;
    }

    //获取最新时间戳之后的消息
    public static List<QDMessage> getMessageLimitWithUserIdAfterTime(String userId, long time) {
        // Delegates with DEFAULT_COUNT, so at most 30 rows come back.
        return getMessageLimitWithUserIdAfterTime(userId, time, DEFAULT_COUNT);
    }

    //获取最新时间戳之后的nums条消息
    public static List<QDMessage> getMessageLimitWithUserIdAfterTime(String userId, long time,int nums) {
        // Unlike the before-time pages, this sorts ascending before limiting. It therefore returns
        // the oldest nums rows at or after time, already in display order, with no reverse.
        // Example: rows at 500, 600 and 700 with nums 2 give 500 and 600.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0)
                        , QDMessageDao.Properties.CreateDate.ge(time))
                .whereOr(QDMessageDao.Properties.SenderId.eq(userId), QDMessageDao.Properties.ReceiverId.eq(userId))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .limit(nums)
                .list();
    }

    public static void deleteMessageWithUserId(String userId) {
        // Bulk SQL delete of Ctype 0 rows where userId is sender or receiver.
        // executeDeleteWithoutDetachingEntities leaves any cached entities in the session, which
        // is why the reads clear the session before querying.
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder()
                .where(QDMessageDao.Properties.Ctype.eq(0))
                .whereOr(QDMessageDao.Properties.SenderId.eq(userId), QDMessageDao.Properties.ReceiverId.eq(userId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 删除已过期的阅后即焚消息
     */
    public static void deleteTimeOutSecretMessage(long time) {
        // Deletes rows whose MsgFlag equals this exact value and whose ReadTime is nonzero and not
        // later than time. Rows with ReadTime 0 are kept whatever time is. With time 1000, rows
        // read at 999 or 1000 go and rows read at 1001 stay. ReadTime is written by
        // setMessageReadWithUserId(long, String) and updateReceiveReadedWithUserId.
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder()
                .where(QDMessageDao.Properties.MsgFlag.eq(8388608)
                        ,QDMessageDao.Properties.ReadTime.notEq(0)
                        ,QDMessageDao.Properties.ReadTime.le(time))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteMessageWithGroupId(String groupId) {
        // Deletes every Ctype 1 row of the group in one SQL statement, without detaching cached
        // entities.
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder()
                .where(QDMessageDao.Properties.Ctype.eq(1), QDMessageDao.Properties.GroupId.eq(groupId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteMessageWithAppId(String appId) {
        // Removes Ctype 3 rows whose Cdata equals appId. This is the same Ctype and Cdata pair
        // that getMessageWithAppId, getUnreadMessageCountWithAppId and setMessageReadWithAppId
        // use.
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder()
                .where(QDMessageDao.Properties.Ctype.eq(3), QDMessageDao.Properties.Cdata.eq(appId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static List<QDMessage> getImageListWithUserId(String userId) {
        // Ctype 0 rows of MsgType "image" in the conversation with userId, oldest first.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0),
                        QDMessageDao.Properties.MsgType.eq("image"))
                .whereOr(QDMessageDao.Properties.SenderId.eq(userId), QDMessageDao.Properties.ReceiverId.eq(userId))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    public static List<QDMessage> getImageListWithGroupId(String groupId) {
        // Group counterpart of getImageListWithUserId, matching GroupId instead of sender or
        // receiver.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1),
                        QDMessageDao.Properties.MsgType.eq("image"), QDMessageDao.Properties.GroupId.eq(groupId))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    public static List<QDMessage> getMessageWithGroupId(String groupId) {
        // Full group history in ascending order, with no limit.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1), QDMessageDao.Properties.GroupId.eq(groupId))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    //默认读取30条最近聊天消息，倒序查询后进行正序显示
    public static List<QDMessage> getMessageLimitWithGroupId(String groupId) {
        // Newest 30 group rows, fetched descending and reversed into ascending order like the
        // personal page.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> list = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1)
                        , QDMessageDao.Properties.GroupId.eq(groupId))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .limit(DEFAULT_COUNT)
                .list();
        Collections.reverse(list);
        return list;
    }

    //查询时间段内的群消息
    public static List<QDMessage> loadGroupMessageWithBtAndEt(String groupId, long bt, long et) {
        QDGreenDaoHelper.getInstance().getSession().clear();//清一下缓存，防止获取的是旧数据
        // Half-open range: bt is inclusive and et exclusive, so the ranges [bt, et) and [et, x)
        // never share a row. Unlike most reads here, the result is newest first and unlimited.
        // When bt is at or after et, the list is empty.
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().queryBuilder()
                .where(QDMessageDao.Properties.Ctype.eq(1), QDMessageDao.Properties.GroupId.eq(groupId)
                        , QDMessageDao.Properties.CreateDate.ge(bt)
                        , QDMessageDao.Properties.CreateDate.lt(et))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    //获取最新时间戳之后的消息
    public static List<QDMessage> getMessageWithGroupIdAfterTime(String groupId, long time) {
        // Group rows at or after time, inclusive, in ascending order with no limit.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder()
                .where(QDMessageDao.Properties.Ctype.eq(1), QDMessageDao.Properties.GroupId.eq(groupId)
                        , QDMessageDao.Properties.CreateDate.ge(time))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    //获取最新时间戳之前的消息
    public static List<QDMessage> getMessageWithGroupIdBeforeTime(String groupId, long time) {
        QDGreenDaoHelper.getInstance().getSession().clear();//清一下缓存，防止获取的是旧数据
        // Group rows strictly before time, ascending and unlimited, so a row at exactly time is
        // not returned.
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1)
                        , QDMessageDao.Properties.GroupId.eq(groupId)
                        , QDMessageDao.Properties.CreateDate.lt(time))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    public static List<QDMessage> getMessageLimitWithGroupIdBeforeTime(String groupId, long time) {
        // Delegates with DEFAULT_COUNT, so at most 30 rows come back.
        return getMessageLimitWithGroupIdBeforeTime(groupId, time, DEFAULT_COUNT);
    }

    //获取最新时间戳之前的nums条消息
    public static List<QDMessage> getMessageLimitWithGroupIdBeforeTime(String groupId, long time, int nums) {
        // Newest nums group rows before time, fetched descending and reversed to ascending, the
        // same scheme as the personal getMessageLimitWithUserIdBeforeTime.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> list = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1)
                        , QDMessageDao.Properties.GroupId.eq(groupId)
                        , QDMessageDao.Properties.CreateDate.lt(time))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .limit(nums)
                .list();
        Collections.reverse(list);
        return list;
    }

   //获取最新时间戳之后的消息
    public static List<QDMessage> getMessageLimitWithGroupIdAfterTime(String groupId, long time) {
        // Delegates with DEFAULT_COUNT, so at most 30 rows come back.
        return getMessageLimitWithGroupIdAfterTime(groupId, time, DEFAULT_COUNT);
    }

    //获取最新时间戳之后的消息
    public static List<QDMessage> getMessageLimitWithGroupIdAfterTime(String groupId, long time, int nums) {
        // Oldest nums group rows at or after time. They are already ascending, so nothing is
        // reversed.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1)
                        , QDMessageDao.Properties.GroupId.eq(groupId)
                        , QDMessageDao.Properties.CreateDate.ge(time))
                .orderAsc(QDMessageDao.Properties.CreateDate)
                .limit(nums)
                .list();
    }

    public static void updateMessage(QDMessage message) {
        // update writes the entity's columns back to the row with the same primary key, through
        // the DAO rather than raw SQL.
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().update(message);
    }

    public static void updateMessageFlag(String chatId) {
        // Sets MsgFlag to 1 on every Ctype 0 row where chatId is sender or receiver, replacing
        // whatever value the row held. A row changed this way no longer matches the exact MsgFlag
        // test in deleteTimeOutSecretMessage. Only the table name is a literal; the column names
        // come from the DAO properties.
        String tb = "MESSAGE";
        String MSG_FLAG = QDMessageDao.Properties.MsgFlag.columnName;
        String SENDER_ID = QDMessageDao.Properties.SenderId.columnName;
        String RECEIVER_ID = QDMessageDao.Properties.ReceiverId.columnName;
        String CTYPE = QDMessageDao.Properties.Ctype.columnName;

        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + MSG_FLAG + "=1"
                                + " WHERE (" + SENDER_ID + "=?"
                                + " OR " + RECEIVER_ID + "=?)"
                                + " AND " + CTYPE + "=?"
                        , new String[]{chatId, chatId, "0"});
    }

    public static void updateGroupMessageFlag(String groupId) {
        // Group form of updateMessageFlag: MsgFlag becomes 1 on every Ctype 1 row of groupId,
        // overwriting the previous value.
        String tb = "MESSAGE";
        String MSG_FLAG = QDMessageDao.Properties.MsgFlag.columnName;
        String GROUP_ID = QDMessageDao.Properties.GroupId.columnName;
        String CTYPE = QDMessageDao.Properties.Ctype.columnName;

        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + MSG_FLAG + "=1"
                                + " WHERE " + GROUP_ID + "=?"
                                + " AND " + CTYPE + "=?"
                        , new String[]{groupId, "1"});
    }

    public static void updateMessageData(QDResponseMSG response) {
        // Copies the response's date, cid and message number onto the local row whose MsgId
        // matches, and sets Status to 1. The numbers are bound as text built with + "", so a
        // msgNum of 42 binds "42". Status 1 is the only value that updateReceiveReadedWithUserId
        // later moves to 3.
        String tb = "MESSAGE";
        String CREATE_DATE = QDMessageDao.Properties.CreateDate.columnName;
        String CID = QDMessageDao.Properties.Cid.columnName;
        String MSG_NUMBER = QDMessageDao.Properties.MsgNumber.columnName;
        String STATUS = QDMessageDao.Properties.Status.columnName;
        String MSG_ID = QDMessageDao.Properties.MsgId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + CREATE_DATE + "=?"
                                + ", " + CID + "=?"
                                + ", " + MSG_NUMBER + "=?"
                                + ", " + STATUS + "=?"
                                + " WHERE " + MSG_ID + "=?"
                        , new String[]{response.getMsgDate() + "", response.getCid(), response.getMsgNum() + "", "1", response.getMsgID()});
    }

    //将消息标记为撤回
    public static void updateRevokeMessage(String msgId) {
        // Replaces the row's MsgType with "cancel". searchPersonalMessage and searchGroupMessage
        // exclude that type, so a row changed here drops out of their results.
        String tb = "MESSAGE";
        String MSG_TYPE = QDMessageDao.Properties.MsgType.columnName;
        String MSG_ID = QDMessageDao.Properties.MsgId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + MSG_TYPE + "=?"
                                + " WHERE " + MSG_ID + "=?"
                        , new String[]{"cancel", msgId});
    }

   //引用撤回消息
    public static void updateCiteRevokeMessage(String msgId) {
        // Sets ExtData to an empty string on every row whose SourceMsgId equals msgId. The match
        // is on SourceMsgId rather than MsgId, so several rows can change at once.
        String tb = "MESSAGE";
        String EXT_DATA = QDMessageDao.Properties.ExtData.columnName;
        String SOURCE_MSG_ID = QDMessageDao.Properties.SourceMsgId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + EXT_DATA + "=?"
                                + " WHERE " + SOURCE_MSG_ID + "=?"
                        , new String[]{"",msgId});
    }

    //确认签名
    public static void updateSignMessage(String msgId) {
        // Sets MsgType to "confirmed" on the row with that MsgId, using the same single-column
        // update shape as updateRevokeMessage.
        String tb = "MESSAGE";
        String MSG_TYPE = QDMessageDao.Properties.MsgType.columnName;
        String MSG_ID = QDMessageDao.Properties.MsgId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + MSG_TYPE + "=?"
                                + " WHERE " + MSG_ID + "=?"
                        , new String[]{"confirmed", msgId});
    }


    public static void updateMessageData(QDResponseGMSG response) {
        // Group-response form of updateMessageData: it sets CreateDate, MsgNumber and Status 1 by
        // MsgId, but leaves Cid untouched.
        String tb = "MESSAGE";
        String CREATE_DATE = QDMessageDao.Properties.CreateDate.columnName;
        String MSG_NUMBER = QDMessageDao.Properties.MsgNumber.columnName;
        String STATUS = QDMessageDao.Properties.Status.columnName;
        String MSG_ID = QDMessageDao.Properties.MsgId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + CREATE_DATE + "=?"
                                + ", " + MSG_NUMBER + "=?"
                                + ", " + STATUS + "=?"
                                + " WHERE " + MSG_ID + "=?"
                        , new String[]{response.getCreateDate() + "", response.getMsgNum() + "", "1", response.getMsgId()});
    }

    public static void updateMessageStatus(String msgId, int status) {
        // Writes any status value by MsgId, bound as its decimal text; for example, 3 becomes "3".
        String tb = "MESSAGE";
        String STATUS = QDMessageDao.Properties.Status.columnName;
        String MSG_ID = QDMessageDao.Properties.MsgId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + STATUS + "=?"
                                + " WHERE " + MSG_ID + "=?"
                        , new String[]{status + "", msgId});
    }

    public static int getUnreadMessageCount() {
        // Counts unread rows (IsRead 0) across every Ctype. The limit caps the loaded list, so the
        // result is at most 100: 150 unread rows still report 100.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> messages = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.IsRead.eq(0))
                .limit(100)
                .list();
        return messages.size();
    }

    public static int getPersonUnreadMessageCount() {
        // Counts unread Ctype 0 rows by loading them all, so unlike getUnreadMessageCount the
        // result has no cap. Rows set to IsRead 2 by setMessageIgnoreWithUserId are not counted.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> messages = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.IsRead.eq(0)
                        , QDMessageDao.Properties.Ctype.eq(0))
                .list();
        return messages.size();
    }

    public static int getGroupUnreadMessageCount() {
        // Counts unread Ctype 1 rows the same way, without a cap.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> messages = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.IsRead.eq(0)
                        , QDMessageDao.Properties.Ctype.eq(1))
                .list();
        return messages.size();
    }

    public static int getUnreadMassMessageCount() {
        // Counts unread Ctype 2 rows the same way, without a cap.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> messages = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.IsRead.eq(0)
                        , QDMessageDao.Properties.Ctype.eq(2))
                .list();
        return messages.size();
    }

    public static int getUnreadMessageCountWithUserId(String userId) {
        // The where group and both whereOr groups are ANDed: IsRead 0 AND (sender or receiver is
        // userId) AND (Ctype 0 or 4). The result is capped at 100.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> messages = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.IsRead.eq(0))
                .whereOr(QDMessageDao.Properties.SenderId.eq(userId), QDMessageDao.Properties.ReceiverId.eq(userId))
                .whereOr(QDMessageDao.Properties.Ctype.eq(0), QDMessageDao.Properties.Ctype.eq(4))
                .limit(100)
                .list();
        return messages.size();
    }

    public static int getUnreadMessageCountWithMyPc(String chatId) {
        // All four conditions are ANDed, so only unread Ctype 0 rows sent by chatId to itself
        // count, capped at 100.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> messages = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0), QDMessageDao.Properties.IsRead.eq(0)
                        , QDMessageDao.Properties.SenderId.eq(chatId), QDMessageDao.Properties.ReceiverId.eq(chatId))
                .limit(100)
                .list();
        return messages.size();

    }

    public static int getUnreadMessageCountWithGroupId(String groupId) {
        // Counts unread rows of the group whose Ctype is 1 or 4, without a cap.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> messages = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.IsRead.eq(0), QDMessageDao.Properties.GroupId.eq(groupId))
                .whereOr(QDMessageDao.Properties.Ctype.eq(1), QDMessageDao.Properties.Ctype.eq(4))
                .list();
        return messages.size();
    }

    public static int getUnreadMessageCountWithAppId(String appId) {
        // Counts unread Ctype 3 rows whose Cdata is appId, which is exactly the set that
        // setMessageReadWithAppId marks as read.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> messages = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(3), QDMessageDao.Properties.Cdata.eq(appId),
                        QDMessageDao.Properties.IsRead.eq(0))
                .list();
        return messages.size();
    }

    public static List<QDMessage> getMessageWithAppId(String appId) {
        // Returns all Ctype 3 rows for appId. No ordering is set, so the order is whatever the
        // database returns.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(3), QDMessageDao.Properties.Cdata.eq(appId))
                .list();
    }

    public static void setMessageReadWithAppId(String appId) {
        // Moves IsRead from 0 to 1 only, so rows already at 1 or 2 are untouched. The arguments
        // follow the placeholders: the new value, the old value, Ctype 3, then appId.
        String tb = "MESSAGE";
        String IS_READ = QDMessageDao.Properties.IsRead.columnName;
        String CTYPE = QDMessageDao.Properties.Ctype.columnName;
        String CDATA = QDMessageDao.Properties.Cdata.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + IS_READ + "=?"
                                + " WHERE " + IS_READ + "=?"
                                + " AND " + CTYPE + "=?"
                                + " AND " + CDATA + "=?"
                        , new String[]{"1", "0", "3", appId});
    }

    public static void setMessageReadWithUserId(String chatId) {
        // Marks unread Ctype 0 rows of the conversation as read. The parentheses around the OR are
        // needed because AND binds tighter. Without them, any row with chatId as receiver would
        // match whatever its IsRead and Ctype.
        String tb = "MESSAGE";
        String IS_READ = QDMessageDao.Properties.IsRead.columnName;
        String CTYPE = QDMessageDao.Properties.Ctype.columnName;
        String SENDER_ID = QDMessageDao.Properties.SenderId.columnName;
        String RECEIVER_ID = QDMessageDao.Properties.ReceiverId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + IS_READ + "=?"
                                + " WHERE " + IS_READ + "=?"
                                + " AND " + CTYPE + "=?"
                                + " AND (" + SENDER_ID + "=?"
                                + " OR " + RECEIVER_ID + "=?)"
                        , new String[]{"1", "0", "0", chatId, chatId});
    }


    public static void setMessageReadWithUserId(long readTime, String chatId) {
        // Performs the same 0-to-1 move and stamps ReadTime in the same statement. Only rows read
        // now get readTime, and rows read earlier keep their own. These ReadTime values later
        // decide deleteTimeOutSecretMessage.
        String tb = "MESSAGE";
        String READ_TIME = QDMessageDao.Properties.ReadTime.columnName;
        String IS_READ = QDMessageDao.Properties.IsRead.columnName;
        String CTYPE = QDMessageDao.Properties.Ctype.columnName;
        String SENDER_ID = QDMessageDao.Properties.SenderId.columnName;
        String RECEIVER_ID = QDMessageDao.Properties.ReceiverId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + READ_TIME + "=?"
                                +","+IS_READ + "=?"
                                + " WHERE " + IS_READ + "=?"
                                + " AND " + CTYPE + "=?"
                                + " AND (" + SENDER_ID + "=?"
                                + " OR " + RECEIVER_ID + "=?)"
                        , new String[]{readTime+"", "1", "0", "0", chatId, chatId});
    }

    public static void setMessageReadWithUserIdAndMsgNum(String chatId, int msgNum) {
        // Read marking bounded by MsgNumber. With msgNum 20, unread rows numbered 18 and 20 become
        // read, while 21 stays unread. msgNum is bound as text.
        String tb = "MESSAGE";
        String IS_READ = QDMessageDao.Properties.IsRead.columnName;
        String MSG_NUM = QDMessageDao.Properties.MsgNumber.columnName;
        String CTYPE = QDMessageDao.Properties.Ctype.columnName;
        String SENDER_ID = QDMessageDao.Properties.SenderId.columnName;
        String RECEIVER_ID = QDMessageDao.Properties.ReceiverId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + IS_READ + "=?"
                                + " WHERE " + IS_READ + "=?"
                                + " AND " + MSG_NUM + "<=?"
                                + " AND " + CTYPE + "=?"
                                + " AND (" + SENDER_ID + "=?"
                                + " OR " + RECEIVER_ID + "=?)"
                        , new String[]{"1", "0", msgNum + "", "0", chatId, chatId});
    }

    public static void setMessageReadWithSelfId(String chatId) {
        // Self-conversation form: sender and receiver must both be chatId, joined by AND rather
        // than OR, so rows exchanged with other users stay unread.
        String tb = "MESSAGE";
        String IS_READ = QDMessageDao.Properties.IsRead.columnName;
        String CTYPE = QDMessageDao.Properties.Ctype.columnName;
        String SENDER_ID = QDMessageDao.Properties.SenderId.columnName;
        String RECEIVER_ID = QDMessageDao.Properties.ReceiverId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + IS_READ + "=?"
                                + " WHERE " + IS_READ + "=?"
                                + " AND " + CTYPE + "=?"
                                + " AND " + SENDER_ID + "=?"
                                + " AND " + RECEIVER_ID + "=?"
                        , new String[]{"1", "0", "0", chatId, chatId});
    }

    public static void setMessageIgnoreWithUserId(String chatId) {
        // Sets IsRead to 2 instead of 1 on the unread conversation rows. The unread counts look
        // only for IsRead 0, and the read setters only move 0 to 1. Rows at 2 therefore drop out
        // of the counts and are never changed by those setters.
        String tb = "MESSAGE";
        String IS_READ = QDMessageDao.Properties.IsRead.columnName;
        String CTYPE = QDMessageDao.Properties.Ctype.columnName;
        String SENDER_ID = QDMessageDao.Properties.SenderId.columnName;
        String RECEIVER_ID = QDMessageDao.Properties.ReceiverId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + IS_READ + "=?"
                                + " WHERE " + IS_READ + "=?"
                                + " AND " + CTYPE + "=?"
                                + " AND (" + SENDER_ID + "=?"
                                + " OR " + RECEIVER_ID + "=?)"
                        , new String[]{"2", "0", "0", chatId, chatId});
    }

    public static void setMessageReadWithGroupId(String groupId) {
        // Unread Ctype 1 rows of the group become read; rows at IsRead 2 are left as they are.
        String tb = "MESSAGE";
        String IS_READ = QDMessageDao.Properties.IsRead.columnName;
        String CTYPE = QDMessageDao.Properties.Ctype.columnName;
        String GROUP_ID = QDMessageDao.Properties.GroupId.columnName;
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + IS_READ + "=?"
                                + " WHERE " + IS_READ + "=?"
                                + " AND " + CTYPE + "=?"
                                + " AND " + GROUP_ID + "=? "
                        , new String[]{"1", "0", "1", groupId});
    }

    public static void updateReceiveReadedWithUserId(String chatId,int msgNum,long readTime) {
        String tb = "MESSAGE";
        String READ_TIME = QDMessageDao.Properties.ReadTime.columnName;
        String STATUS = QDMessageDao.Properties.Status.columnName;
        String SENDER_ID = QDMessageDao.Properties.SenderId.columnName;
        String RECEIVER_ID = QDMessageDao.Properties.ReceiverId.columnName;
        String MSG_NUMBER = QDMessageDao.Properties.MsgNumber.columnName;
        // Only rows still at Status 1 with MsgNumber <= msgNum move to Status 3 and get readTime,
        // so rows already at 3 keep their first read time. With msgNum 10, a Status 1 row numbered
        // 11 stays as it is. There is no Ctype filter here.
        QDGreenDaoHelper.getInstance().getSession().getDatabase()
                .execSQL("UPDATE " + tb + " SET " + READ_TIME + "=?"
                                +","+STATUS+ "=?"
                                + " WHERE (" + SENDER_ID + "=?"
                                + " OR " + RECEIVER_ID + "=?"
                                + ")AND " + MSG_NUMBER + "<=?"
                                + " AND " + STATUS+ "=?"
                        , new String[]{readTime+"", "3", chatId, chatId,msgNum+"","1"});
    }

    public static void setMessageRead(QDMessage message) {
        // Changes the caller's entity first, so that object also shows IsRead 1. It then writes
        // all of its columns by key, which means any other unsaved changes on the object are
        // stored too.
        message.setIsRead(1);
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().update(message);
    }

    public static QDMessage getMessageById(String msgId) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // The key is lower-cased before loading, so a row is found only when stored under the
        // lower-case form. load returns null when no row has that key.
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().load(msgId.toLowerCase());
    }

    public static QDMessage getLastUnreadAtSelfMessageByGroupId(String groupId) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // Returns the newest unread row of the group with IsAtSelf 1 and Direction 1. limit(1)
        // keeps unique() from seeing more than one row, and unique() returns null when nothing
        // matches.
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1),
                        QDMessageDao.Properties.GroupId.eq(groupId),
                        QDMessageDao.Properties.IsAtSelf.eq(1),
                        QDMessageDao.Properties.IsRead.eq(0),
                        QDMessageDao.Properties.Direction.eq(1))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .limit(1)
                .unique();
    }

    public static List<QDMessage> searchPersonalMessageWithTypes(String myChatId, String keyword, String... msgTypes) {
        // Keyword search over personal chats, returning one row per chat partner with the match
        // count under the Count column name. The inner UNION tags each row with the other party as
        // chatId. A message from b to me gets chatId b in the first branch; one from me to b gets
        // b in the second. Both fall into group b, so that group counts 2. A row sent by me to
        // myself is in neither branch, so it never matches.
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT *, ")
                .append("count(*) AS ").append(QDMessageDao.Properties.Count.columnName)
                .append(" FROM (SELECT *, ");
        sql.append(QDMessageDao.Properties.SenderId.columnName)
                .append(" AS chatId FROM ")
                .append("MESSAGE")
                .append(" WHERE ")
                .append(QDMessageDao.Properties.SenderId.columnName)
                .append("!=? UNION ");
        sql.append("SELECT *, ")
                .append(QDMessageDao.Properties.ReceiverId.columnName)
                .append(" AS chatId FROM ")
                .append("MESSAGE")
                .append(" WHERE ")
                .append(QDMessageDao.Properties.ReceiverId.columnName)
                .append("!=?")
                .append(") AS ChatTable WHERE ChatTable.")
                .append(QDMessageDao.Properties.Ctype.columnName);
        // Ctype's placeholder is emitted in both branches, so the bound arguments start myChatId,
        // myChatId, 0 either way. With no types given, the type filter is simply left out
        // and every type matches.
        if (msgTypes.length == 0) {
            sql.append("=? AND ");
        } else {
            sql.append("=? AND (");
            int length = msgTypes.length;
            for (int i = 0; i < length; i++) {
                sql.append(QDMessageDao.Properties.MsgType.columnName)
                        .append("=?");
                if (i != length - 1) {
                    sql.append(" OR ");
                }
            }
            sql.append(") AND ");
        }
        sql.append(QDMessageDao.Properties.Keyword.columnName)
                .append(" LIKE ?")
                .append(" GROUP BY ChatTable.chatId");

        // Argument order follows the placeholders: the two exclusions of myChatId, then Ctype 0,
        // then each type, then the keyword wrapped in % for a substring match.
        List<String> args = new ArrayList<>(Arrays.asList(myChatId, myChatId, "0"));
        args.addAll(Arrays.asList(msgTypes));
        args.add("%" + keyword + "%");
        // The ? marks are bound in the order they were appended, so args must keep that same order
        // or each value lands in the wrong test.
        Cursor cursor = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));

        List<QDMessage> list = new ArrayList<>();
        // A null cursor gives an empty list. An empty result also gives one, because moveToFirst
        // then returns false and the loop never runs.
        if (cursor == null) {
            return list;
        }

        // In a grouped query, the other columns of each result row come from one row of its group,
        // chosen by SQLite for bare columns in an aggregate.
        boolean result = cursor.moveToFirst();
        while (result) {
            QDMessage message = initMessage(cursor);
            list.add(message);
            result = cursor.moveToNext();
        }
        // Closed once every row has been copied into entities, which do not refer back to the
        // cursor.
        cursor.close();
        return list;
    }

    public static List<QDMessage> searchPersonalMessage(String myChatId, String keyword) {
        // Uses the same per-partner grouping as searchPersonalMessageWithTypes, but matches
        // Subject instead of Keyword. It also drops MsgType "notify" and "cancel" rows, including
        // those revoked by updateRevokeMessage. An empty keyword becomes "%%", which matches every
        // non-null Subject.
        Cursor cursor = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().getDatabase().rawQuery("SELECT *, "
                        + "count(*) AS " + QDMessageDao.Properties.Count.columnName
                        + " FROM (SELECT *, "
                        + QDMessageDao.Properties.SenderId.columnName + " AS chatId FROM MESSAGE WHERE " + QDMessageDao.Properties.SenderId.columnName
                        + "!=? UNION "
                        + "SELECT *, " + QDMessageDao.Properties.ReceiverId.columnName + " AS chatId FROM MESSAGE WHERE " + QDMessageDao.Properties.ReceiverId.columnName
                        + "!=?) AS ChatTable WHERE ChatTable." + QDMessageDao.Properties.Ctype.columnName
                        + "=? AND "
                        + QDMessageDao.Properties.MsgType.columnName + "!=? AND " + QDMessageDao.Properties.MsgType.columnName + "!=? AND "
                        + QDMessageDao.Properties.Subject.columnName + " LIKE ?"
                        + " GROUP BY ChatTable.chatId"
                , new String[]{myChatId, myChatId, "0", "notify", "cancel", "%" + keyword + "%"});

        List<QDMessage> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }

        // Same cursor walk as searchPersonalMessageWithTypes, each row turned into an entity by
        // initMessage.
        boolean result = cursor.moveToFirst();
        while (result) {
            QDMessage message = initMessage(cursor);
            list.add(message);
            result = cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public static List<QDMessage> searchGroupMessageWithTypes(String keyword, String... msgTypes) {
        // Group keyword search: Ctype 1 rows matching the given types and Keyword, one result row
        // per GroupId with that group's match count. When no types are given, the type clause is
        // left out and every type matches.
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT *, ")
                .append("count(*) AS ").append(QDMessageDao.Properties.Count.columnName)
                .append(" FROM ")
                .append("MESSAGE")
                .append(" WHERE ")
                .append(QDMessageDao.Properties.Ctype.columnName);
        if (msgTypes.length == 0) {
            sql.append("=? AND ");
        } else {
            sql.append("=? AND (");
            int length = msgTypes.length;
            for (int i = 0; i < length; i++) {
                sql.append(QDMessageDao.Properties.MsgType.columnName)
                        .append("=?");
                if (i != length - 1) {
                    sql.append(" OR ");
                }
            }
            sql.append(") AND ");
        }
        sql.append(QDMessageDao.Properties.Keyword.columnName)
                .append(" LIKE ?")
                .append(" GROUP BY ")
                .append(QDMessageDao.Properties.GroupId.columnName);

        // The argument order is Ctype "1", then each type, then the keyword wrapped in %,
        // mirroring the placeholders above.
        List<String> args = new ArrayList<>(Arrays.asList("1"));
        args.addAll(Arrays.asList(msgTypes));
        args.add("%" + keyword + "%");
        Cursor cursor = QDGreenDaoHelper.getInstance().getSession().getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));

        List<QDMessage> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }

        // Same cursor walk as the personal searches.
        boolean result = cursor.moveToFirst();
        while (result) {
            QDMessage message = initMessage(cursor);
            list.add(message);
            result = cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public static List<QDMessage> searchGroupMessage(String keyword) {
        // Subject search over groups that excludes "notify" and "cancel" types, returning one row
        // per GroupId with that group's count.
        Cursor cursor = QDGreenDaoHelper.getInstance().getSession().getDatabase().rawQuery("SELECT *, "
                        + "count(*) AS " + QDMessageDao.Properties.Count.columnName
                        + " FROM MESSAGE"
                        + " WHERE "
                        + QDMessageDao.Properties.Ctype.columnName
                        + "=? AND "
                        + QDMessageDao.Properties.MsgType.columnName + "!=? AND " + QDMessageDao.Properties.MsgType.columnName + "!=? AND "
                        + QDMessageDao.Properties.Subject.columnName + " LIKE ?"
                        + " GROUP BY "
                        + QDMessageDao.Properties.GroupId.columnName
                , new String[]{"1", "notify", "cancel", "%" + keyword + "%"});

        List<QDMessage> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }

        // Same cursor walk as the other raw queries.
        boolean result = cursor.moveToFirst();
        while (result) {
            QDMessage message = initMessage(cursor);
            list.add(message);
            result = cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Builds a QDMessage from the current cursor row by fixed column names, for raw queries the
     * DAO does not map itself. Fields not read here, such as ReadTime, IsAtSelf and SourceMsgId,
     * keep the values a new QDMessage starts with.
     */
    private static QDMessage initMessage(Cursor cursor) {
        QDMessage message = new QDMessage();
        message.setMsgId(cursor.getString(cursor.getColumnIndex("MSG_ID")));
        message.setCid(cursor.getString(cursor.getColumnIndex("CID")));
        message.setCtype(cursor.getInt(cursor.getColumnIndex("CTYPE")));
        message.setCdata(cursor.getString(cursor.getColumnIndex("CDATA")));
        message.setMsgNumber(cursor.getInt(cursor.getColumnIndex("MSG_NUMBER")));
        message.setStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
        message.setDirection(cursor.getInt(cursor.getColumnIndex("DIRECTION")));
        message.setIsRead(cursor.getInt(cursor.getColumnIndex("IS_READ")));
        message.setGroupId(cursor.getString(cursor.getColumnIndex("GROUP_ID")));
        message.setMsgType(cursor.getString(cursor.getColumnIndex("MSG_TYPE")));
        message.setMsgFlag(cursor.getInt(cursor.getColumnIndex("MSG_FLAG")));
        message.setCreateDate(cursor.getLong(cursor.getColumnIndex("CREATE_DATE")));
        message.setSubject(cursor.getString(cursor.getColumnIndex("SUBJECT")));
        message.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
        message.setContentType(cursor.getString(cursor.getColumnIndex("CONTENT_TYPE")));
        message.setSenderId(cursor.getString(cursor.getColumnIndex("SENDER_ID")));
        message.setSenderName(cursor.getString(cursor.getColumnIndex("SENDER_NAME")));
        message.setSenderSsid(cursor.getString(cursor.getColumnIndex("SENDER_SSID")));
        message.setReceiverId(cursor.getString(cursor.getColumnIndex("RECEIVER_ID")));
        message.setReceiverName(cursor.getString(cursor.getColumnIndex("RECEIVER_NAME")));
        message.setAttachment(cursor.getString(cursor.getColumnIndex("ATTACHMENT")));
        message.setExtData(cursor.getString(cursor.getColumnIndex("EXT_DATA")));
        message.setExtType(cursor.getString(cursor.getColumnIndex("EXT_TYPE")));
        message.setFilePath(cursor.getString(cursor.getColumnIndex("FILE_PATH")));
        message.setExtData1(cursor.getString(cursor.getColumnIndex("EXT_DATA1")));
        message.setFileStatus(cursor.getInt(cursor.getColumnIndex("FILE_STATUS")));
        message.setReceiverUsers(cursor.getString(cursor.getColumnIndex("RECEIVER_USERS")));

        // The search queries put their count(*) result under this column name.
        message.setCount(cursor.getInt(cursor.getColumnIndex("COUNT")));
        message.setKeyword(cursor.getString(cursor.getColumnIndex("KEYWORD")));
        return message;
    }

    //搜索个人类型的消息
    public static List<QDMessage> searchMessageWithChatIdAndTypes(String chatId, String keyword, Object... msgTypes) {
        // When msgTypes is empty the IN filter is skipped and every type matches; otherwise
        // MsgType must be one of the given types. Either branch also requires Ctype 0 and a
        // Keyword containing keyword, newest first. Calling whereOr before where changes nothing,
        // since all the groups are ANDed.
        QDGreenDaoHelper.getInstance().getSession().clear();
        if (msgTypes.length == 0) {
            return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                    .queryBuilder().whereOr(QDMessageDao.Properties.SenderId.eq(chatId), QDMessageDao.Properties.ReceiverId.eq(chatId))
                    .where(QDMessageDao.Properties.Ctype.eq(0)
                            , QDMessageDao.Properties.Keyword.like("%" + keyword + "%"))
                    .orderDesc(QDMessageDao.Properties.CreateDate)
                    .list();
        } else {
            return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                    .queryBuilder().whereOr(QDMessageDao.Properties.SenderId.eq(chatId), QDMessageDao.Properties.ReceiverId.eq(chatId))
                    .where(QDMessageDao.Properties.MsgType.in(msgTypes))
                    .where(QDMessageDao.Properties.Ctype.eq(0)
                            , QDMessageDao.Properties.Keyword.like("%" + keyword + "%"))
                    .orderDesc(QDMessageDao.Properties.CreateDate)
                    .list();
        }
    }

    //按主题搜索个人消息
    public static List<QDMessage> searchMessageWithChatId(String chatId, String keyword) {
        // Subject search within one conversation, newest first. Unlike searchPersonalMessage, it
        // keeps "notify" and "cancel" rows.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().whereOr(QDMessageDao.Properties.SenderId.eq(chatId), QDMessageDao.Properties.ReceiverId.eq(chatId))
                .where(QDMessageDao.Properties.Ctype.eq(0)
                        , QDMessageDao.Properties.Subject.like("%" + keyword + "%"))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    //搜索群组类型的消息
    public static List<QDMessage> searchMessageWithGroupIdAndTypes(String groupId, String keyword, Object... msgTypes) {
        // Group counterpart of searchMessageWithChatIdAndTypes: an empty varargs skips the type
        // filter, and both branches match Ctype 1, the group and the keyword.
        QDGreenDaoHelper.getInstance().getSession().clear();
        if (msgTypes.length == 0) {
            return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                    .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1)
                            , QDMessageDao.Properties.Keyword.like("%" + keyword + "%"), QDMessageDao.Properties.GroupId.eq(groupId))
                    .orderDesc(QDMessageDao.Properties.CreateDate)
                    .list();
        } else {
            return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                    .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1)
                            , QDMessageDao.Properties.Keyword.like("%" + keyword + "%"), QDMessageDao.Properties.GroupId.eq(groupId))
                    .where(QDMessageDao.Properties.MsgType.in(msgTypes))
                    .orderDesc(QDMessageDao.Properties.CreateDate)
                    .list();
        }
    }

    //按主题搜索群组消息
    public static List<QDMessage> searchMessageWithGroupId(String groupId, String keyword) {
        // Subject search within one group, newest first, with no type exclusions.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1)
                        , QDMessageDao.Properties.Subject.like("%" + keyword + "%"), QDMessageDao.Properties.GroupId.eq(groupId))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    //查找最新一条消息
    public static QDMessage getLastMessageWithUserId(String userId) {
        // Returns the newest Ctype 0 row of the conversation, or null when there is none.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0))
                .whereOr(QDMessageDao.Properties.SenderId.eq(userId), QDMessageDao.Properties.ReceiverId.eq(userId))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .limit(1)
                .unique();
    }

    public static QDMessage getLastMessageWithSelfId(String senderId) {
        // Returns the newest self-addressed row, or null when there is none.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0)
                        , QDMessageDao.Properties.SenderId.eq(senderId)
                        , QDMessageDao.Properties.ReceiverId.eq(senderId))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .limit(1)
                .unique();
    }

    public static QDMessage getLastMessageWithGroupId(String groupId) {
        // Returns the newest row of the group, or null when there is none.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1), QDMessageDao.Properties.GroupId.eq(groupId))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .limit(1)
                .unique();
    }

    public static void deleteMessageList(List<QDMessage> messageList) {
        // Deletes the given entities by their keys in one transaction.
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().deleteInTx(messageList);
    }

    public static void deleteMessageByIdList(List<String> messageList) {
        // Deletes by primary key in one transaction. The keys are used as given, without the
        // lower-casing that getMessageById applies.
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().deleteByKeyInTx(messageList);
    }

    public static void deleteMessageById(String msgId) {
        // Deletes a single row by key, with the key used as given.
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao().deleteByKey(msgId);
    }


    public static void deleteMessageByCdata(String cdata) {
        // Deletes Ctype 2 rows with that Cdata, the column that getMassMessages groups by.
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder()
                .where(QDMessageDao.Properties.Ctype.eq(2), QDMessageDao.Properties.Cdata.eq(cdata))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteMessageByCdatas(List<String> cdata) {
        // Same delete for a list of Cdata values, matched through IN.
        QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder()
                .where(QDMessageDao.Properties.Ctype.eq(2), QDMessageDao.Properties.Cdata.in(cdata))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static List<String> getPersonOutMessage(String chatId, int msgNum) {
        // Collects the ids of Ctype 0 rows numbered at or above msgNum and sent by chatId. The
        // query filters Ctype and number across all chats; the sender check runs in Java and
        // ignores case. Example: with chatId "B" and msgNum 5, rows numbered 4, 5 and 6 sent by
        // "b" give the ids of 5 and 6.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> messages = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(0), QDMessageDao.Properties.MsgNumber.ge(msgNum))
                .list();
        List<String> ids = new ArrayList<>();
        for (QDMessage message : messages) {
            //只取指定用户发送的消息
            if (message.getSenderId().equalsIgnoreCase(chatId)) {
                ids.add(message.getMsgId());
            }
        }
        return ids;
    }

    public static List<String> getGroupOutMessage(String groupId, int msgNum) {
        // Returns the ids of every group row numbered msgNum or higher, whoever sent it, since
        // there is no sender check here.
        QDGreenDaoHelper.getInstance().getSession().clear();
        List<QDMessage> messages = QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.Ctype.eq(1), QDMessageDao.Properties.GroupId.eq(groupId), QDMessageDao.Properties.MsgNumber.ge(msgNum))
                .list();
        List<String> ids = new ArrayList<>();
        for (QDMessage message : messages) {
            ids.add(message.getMsgId());
        }
        return ids;
    }

    //获取消息列表中的图片或者文件或拍摄消息
    public static List<QDMessage> getFileMessage() {
        // Returns rows of type image, file or shoot from every chat and Ctype, newest first. The
        // OR group is the only condition.
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().whereOr(QDMessageDao.Properties.MsgType.eq("image")
                        , QDMessageDao.Properties.MsgType.eq("file")
                        , QDMessageDao.Properties.MsgType.eq("shoot"))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .list();
    }
    //获取消息列表中本地存在的图片或者文件或拍摄消息
    public static List<QDMessage> getExistFileMessage() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // FilePath IS NOT NULL is ANDed with the type OR group, so rows with no stored path are
        // dropped.
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder().where(QDMessageDao.Properties.FilePath.isNotNull())
                .whereOr(QDMessageDao.Properties.MsgType.eq("image")
                        , QDMessageDao.Properties.MsgType.eq("file")
                        , QDMessageDao.Properties.MsgType.eq("shoot"))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .list();
    }
    //获取消息列表中收到的本地存在的图片或者文件或拍摄消息
    public static List<QDMessage> getInExistFileMessage() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // Narrowed further to Direction 1, on top of the non-null FilePath and type conditions.
        return QDGreenDaoHelper.getInstance().getSession().getQDMessageDao()
                .queryBuilder()
                .where(QDMessageDao.Properties.FilePath.isNotNull(),QDMessageDao.Properties.Direction.eq(1))
                .whereOr(QDMessageDao.Properties.MsgType.eq("image")
                        , QDMessageDao.Properties.MsgType.eq("file")
                        , QDMessageDao.Properties.MsgType.eq("shoot"))
                .orderDesc(QDMessageDao.Properties.CreateDate)
                .list();
    }

    public static List<QDMessage> getMassMessages() {
        // Returns one row per Cdata among Ctype 2 rows, ordered by CreateDate ascending.
        // group_concat joins the group's ReceiverName values with commas and labels them with the
        // ExtData1 column name held in EXT_DATA. Example: three rows sharing a Cdata with
        // receivers A, B and C yield one row listing all three, in an order SQLite leaves
        // unspecified.
        String tb = "MESSAGE";
        String RECEIVER_NAME = QDMessageDao.Properties.ReceiverName.columnName;
        String EXT_DATA = QDMessageDao.Properties.ExtData1.columnName;
        String CTYPE = QDMessageDao.Properties.Ctype.columnName;
        String CDATA = QDMessageDao.Properties.Cdata.columnName;
        String CREATE_DATE = QDMessageDao.Properties.CreateDate.columnName;
        Cursor cursor = QDGreenDaoHelper.getInstance().getSession().getDatabase().rawQuery("SELECT *, "
                        + "group_concat(" + RECEIVER_NAME + ") AS " + EXT_DATA
                        + " FROM "
                        + tb
                        + " WHERE " + CTYPE + "=?"
                        + " GROUP BY " + CDATA
                        + " ORDER BY " + CREATE_DATE + " ASC"
                , new String[]{"2"});

        List<QDMessage> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }

        // Same cursor walk as the search methods.
        boolean result = cursor.moveToFirst();
        while (result) {
            QDMessage message = initMessage(cursor);
            list.add(message);
            result = cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public static List<QDMessage> getMassImageMessage() {
        // Returns one row per Cdata among Ctype 2 image rows, ordered by CreateDate ascending.
        // With no aggregate, SQLite takes each group's columns from a single row of that group.
        String tb = "MESSAGE";
        String MSG_TYPE = QDMessageDao.Properties.MsgType.columnName;
        String MCTYPE = QDMessageDao.Properties.Ctype.columnName;
        String MC_DATA = QDMessageDao.Properties.Cdata.columnName;
        String CREATE_DATE = QDMessageDao.Properties.CreateDate.columnName;
        Cursor cursor = QDGreenDaoHelper.getInstance().getSession().getDatabase().rawQuery("SELECT * FROM "
                        + tb
                        + " WHERE " + MSG_TYPE + "=? AND " + MCTYPE + "=?"
                        + " GROUP BY " + MC_DATA
                        + " ORDER BY " + CREATE_DATE + " ASC"
                , new String[]{"image", "2"});

        List<QDMessage> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }

        // Same cursor walk as the search methods.
        boolean result = cursor.moveToFirst();
        while (result) {
            QDMessage message = initMessage(cursor);
            list.add(message);
            result = cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
}
