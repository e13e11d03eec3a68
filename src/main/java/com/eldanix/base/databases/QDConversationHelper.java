/*
 * Stores chat conversations in the CONVERSATION table and reads them back in display order. Most
 * writes go through the DAO, but several single-column updates run raw SQL on the session's
 * database and bypass the session's entity cache. The read methods clear the session before
 * querying, so they never return a cached copy older than those writes. Deleting only marks a row
 * hidden, and insertOrReplaceConversation leaves that flag alone, so a hidden conversation stays
 * hidden when the list is refreshed.
 */
package com.eldanix.base.databases;

import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.greendao.QDConversationDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

public class QDConversationHelper {

    public static void deleteTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDConversationDao().deleteAll();
    }

    /**
     * 插入一个会话到数据库
     *
     * @param conversation 插入的会话
     */
    public static void insertConversation(QDConversation conversation) {
        // Passes one entity to the transactional insert-or-replace, which overwrites every column
        // of a row with the same id.
        QDGreenDaoHelper.getInstance().getSession().getQDConversationDao().insertOrReplaceInTx(conversation);
    }

    /**
     * 插入多个会话到数据库
     *
     * @param list 插入的会话列表
     */
    public static void insertConversationList(List<QDConversation> list) {
        QDGreenDaoHelper.getInstance().getSession().getQDConversationDao().insertOrReplaceInTx(list);
    }

    /**
     * 加载显示的会话 为了去掉一些被删除的session
     */
    public static List<QDConversation> loadShowConversationList() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // Drops hidden rows. For example, a TopType 1 row comes before any TopType 0 row whatever
        // its time; among equal TopType, rows with IsTop set come first, then the newest Time.
        return QDGreenDaoHelper.getInstance().getSession().getQDConversationDao().queryBuilder()
                .where(QDConversationDao.Properties.IsHide.eq(0))
                .orderDesc(QDConversationDao.Properties.TopType)
                .orderDesc(QDConversationDao.Properties.IsTop)
                .orderDesc(QDConversationDao.Properties.Time).list();
    }

    /**
     * 加载所有会话到内存
     */
    public static List<QDConversation> loadConversations() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // Uses the same order as loadShowConversationList but keeps the rows marked hidden.
        return QDGreenDaoHelper.getInstance().getSession().getQDConversationDao().queryBuilder()
                .orderDesc(QDConversationDao.Properties.TopType)
                .orderDesc(QDConversationDao.Properties.IsTop)
                .orderDesc(QDConversationDao.Properties.Time).list();
    }

    /**
     * 获取所有系统置顶会话
     */
    public static List<QDConversation> getSystemTopConversations() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // Returns only rows with TopType 1, newest first; hidden rows are included.
        return QDGreenDaoHelper.getInstance().getSession().getQDConversationDao().queryBuilder().where(QDConversationDao.Properties.TopType.eq(1))
                .orderDesc(QDConversationDao.Properties.Time).list();
    }

    /**
     * 根据会话ID查询会话
     *
     * @param convId 要查询的会话ID
     * @return 查询到的会话
     */
    public static QDConversation getConversationById(String convId) {
        QDGreenDaoHelper.getInstance().getSession().clear();
        return QDGreenDaoHelper.getInstance().getSession().getQDConversationDao().load(convId);
    }

    /**
     * 查询所有显示的会话
     *
     * @return 查询到的所有会话
     */
    public static List<QDConversation> getConversationList() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        QueryBuilder<QDConversation> builder = QDGreenDaoHelper.getInstance().getSession().getQDConversationDao()
                .queryBuilder();
        Property hideProperty = QDConversationDao.Properties.IsHide;
        Integer zero = 0;
        // whereOr adds (Type = 0 OR Type = 1), joined by AND to IsHide = 0. Unlike the loaders
        // above, this order ignores TopType.
        return builder
                .where(hideProperty.eq(zero))
                .whereOr(QDConversationDao.Properties.Type.eq(zero),
                        QDConversationDao.Properties.Type.eq(1))
                .orderDesc(QDConversationDao.Properties.IsTop)
                .orderDesc(QDConversationDao.Properties.Time).list();
    }

    /**
     * 删除会话
     *
     * @param convId 要删除的会话ID
     */
    public static void deleteConversationById(String convId) {
        String hideKey = QDConversationDao.Properties.IsHide.columnName;
        String idKey = QDConversationDao.Properties.Id.columnName;
        // The table name is written out literally and must match the DAO's table, while the column
        // names come from the DAO properties.
        String sql = "UPDATE CONVERSATION SET " + hideKey + "=? WHERE " + idKey + "=?";

        // Soft delete: the row stays in the table with IsHide set to 1, so getConversationById
        // still finds it.
        QDGreenDaoHelper.getInstance().getSession().getDatabase().execSQL(sql, new String[]{"1", convId});
    }

    /**
     * 更新会话列表
     *
     * @param list 要更新的会话列表
     */
    public static void updateConversationList(List<QDConversation> list) {
        // Rewrites all columns of each row whose id matches an entity, in a single transaction.
        QDGreenDaoHelper.getInstance().getSession().getQDConversationDao().updateInTx(list);
    }

    /**
     * 更新会话是否置顶字段
     *
     * @param flag 是否置顶(1：置顶 0: 取消置顶)
     * @param id   会话ID
     */
    public static void updateConversationTop(int flag, String id) {
        String topKey = QDConversationDao.Properties.IsTop.columnName;
        String idKey = QDConversationDao.Properties.Id.columnName;
        String sql = "UPDATE CONVERSATION SET " + topKey + "=? WHERE " + idKey + "=?";

        // flag is bound as its decimal text, so 1 becomes "1".
        QDGreenDaoHelper.getInstance().getSession().getDatabase().execSQL(sql, new String[]{flag + "", id});
    }

    /**
     * 插入或者更新会话数据
     *
     * @param list 要更新的数据列表
     */
    public static void insertOrReplaceConversation(List<QDConversation> list) {

        String tableName = "CONVERSATION";

        String idKey = QDConversationDao.Properties.Id.columnName;
        String nameKey = QDConversationDao.Properties.Name.columnName;
        String iconKey = QDConversationDao.Properties.Icon.columnName;
        String sortKey = QDConversationDao.Properties.Sort.columnName;
        String topTypeKey = QDConversationDao.Properties.TopType.columnName;

        // INSERT OR IGNORE adds only new rows. Existing rows are then updated in the listed
        // columns, so others (IsHide, IsTop, Time and others) keep their stored values.
        String sql = "INSERT OR IGNORE INTO " + tableName + "(" +
                idKey + ", " +
                nameKey + ", " +
                iconKey + ", " +
                sortKey + ", " +
                topTypeKey + ") VALUES (?, ?, ?, ?, ?)";
        // Sets the same four value columns, with the id moved last to fill the WHERE clause.
        String updateSql = "UPDATE " + tableName + " SET " + nameKey + "=?, " + iconKey + "=?, " +
                sortKey + "=?, " + topTypeKey + "=? WHERE " + idKey + "=?";

        // The compiled statements are reused for every row. Each pass rebinds all five parameters,
        // so no value carries over between rows.
        DatabaseStatement stmt = QDGreenDaoHelper.getInstance().getSession().getDatabase().compileStatement(sql);
        DatabaseStatement updateStmt = QDGreenDaoHelper.getInstance().getSession().getDatabase().compileStatement(updateSql);

        // Begun after both statements are compiled. The finally block ends it, and that rolls
        // everything back unless setTransactionSuccessful was reached.
        QDGreenDaoHelper.getInstance().getSession().getDatabase().beginTransaction();

        try {
            // SQLite bind indices start at 1
            for (QDConversation conversation : list) {
                // Android's bindString throws on null, so a null name or icon is bound as NULL, as
                // the DAO stores it. A null id ends the loop, and the batch rolls back.
                stmt.bindString(1, conversation.getId());
                bindText(stmt, 2, conversation.getName());
                bindText(stmt, 3, conversation.getIcon());
                stmt.bindLong(4, conversation.getSort());
                stmt.bindLong(5, conversation.getTopType());
                // For an existing id this insert changes nothing, and the update below writes the
                // new values. For a new id the row is created here and the update writes the same
                // values again. For example, an existing "c1" with IsTop 1 gets the new name but
                // keeps IsTop 1.
                stmt.execute();
                bindText(updateStmt, 1, conversation.getName());
                bindText(updateStmt, 2, conversation.getIcon());
                updateStmt.bindLong(3, conversation.getSort());
                updateStmt.bindLong(4, conversation.getTopType());
                updateStmt.bindString(5, conversation.getId());
                updateStmt.execute();
            }

            QDGreenDaoHelper.getInstance().getSession().getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            // Thrown on to the caller, since nothing of the list was written.
            e.printStackTrace();
            throw e;
        } finally {
            // Ends the transaction before closing both statements. An empty list commits without
            // writing any row.
            QDGreenDaoHelper.getInstance().getSession().getDatabase().endTransaction();
            stmt.close();
            updateStmt.close();
        }

    }

    /**
     * Binds null as SQL NULL and any other string as text.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * 获取所有置顶会话
     */
    public static List<String> getTopConversationList() {
        QDGreenDaoHelper.getInstance().getSession().clear();
        // Matches IsTop equal to 1 and does not exclude hidden rows. The ids follow the query's
        // unspecified order, and an empty result gives an empty list rather than null.
        List<QDConversation> list = QDGreenDaoHelper.getInstance().getSession().getQDConversationDao().queryBuilder().where(QDConversationDao.Properties.IsTop.eq(1)).list();
        List<String> topList = new ArrayList<>();
        if (null != list && 0 != list.size()) {
            for (QDConversation s : list) {
                topList.add(s.getId());
            }
        }
        return topList;
    }

    /**
     * 更新会话
     */
    public static void updateConversation(QDConversation conversation) {
        // Empties the session cache, then writes every column of the row whose id matches the
        // entity.
        QDGreenDaoHelper.getInstance().getSession().clear();
        QDGreenDaoHelper.getInstance().getSession().getQDConversationDao().update(conversation);
    }

    /**
     * 更新会话时间
     *
     * @param convId 会话ID
     * @param time   时间戳
     */
    public static void updateConversationTime(String convId, long time) {

        String timeKey = QDConversationDao.Properties.Time.columnName;
        String idKey = QDConversationDao.Properties.Id.columnName;

        String sql = "UPDATE CONVERSATION SET " + timeKey + "=? WHERE " + idKey + "=?";

        // time is bound as its decimal text, so 1500 becomes "1500".
        QDGreenDaoHelper.getInstance().getSession().getDatabase().execSQL(sql, new String[]{time + "", convId});
    }

    /**
     * 更新会话名字
     *
     * @param convId 会话ID
     * @param name   要更新的名字
     */
    public static void updateConversationName(String convId, String name) {

        String nameKey = QDConversationDao.Properties.Name.columnName;
        String idKey = QDConversationDao.Properties.Id.columnName;

        String sql = "UPDATE CONVERSATION SET " + nameKey + "=? WHERE " + idKey + "=?";

        QDGreenDaoHelper.getInstance().getSession().getDatabase().execSQL(sql, new String[]{name, convId});
    }

    /**
     * 将会话是否@置为否
     *
     * @param convId 会话ID
     */
    public static void updateConversationIsAtSelf(String convId) {
        String atKey = QDConversationDao.Properties.IsAtSelf.columnName;
        String idKey = QDConversationDao.Properties.Id.columnName;

        String sql = "UPDATE CONVERSATION SET " + atKey + "=? WHERE " + idKey + "=?";

        // Resets only the IsAtSelf column, to "0". Cached entities keep their old value until the
        // session is cleared.
        QDGreenDaoHelper.getInstance().getSession().getDatabase().execSQL(sql, new String[]{"0", convId});
    }
}
