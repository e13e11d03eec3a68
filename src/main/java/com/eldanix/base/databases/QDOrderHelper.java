/*
 * Stores work orders in the Orders table through the shared greenDAO session. The list, filter and
 * search methods return only rows with Archive 0, newest CreateTime first, so archiving an order
 * hides it from every list while getOrderById still finds it. The read flag and the archive flag
 * are changed through raw SQL, followed by detachAll. This lets later reads, which do not clear
 * the session, see the new values.
 */
package com.eldanix.base.databases;

import com.eldanix.base.greendao.QDOrderDao;
import com.eldanix.base.model.QDOrder;

import java.util.List;

public class QDOrderHelper {
    /**
     * 删除表
     */
    public static void deleteTable() {
        QDGreenDaoHelper.getInstance().getSession().getQDOrderDao().deleteAll();
    }

    /**
     * 查询未归档的公务列表
     *
     * @return
     */
    public static List<QDOrder> loadAll() {
        // Only unarchived orders (Archive 0) are returned, newest CreateTime first. The raw
        // updates below detach cached orders, so queries read the changed values.
        return QDGreenDaoHelper.getInstance().getSession().getQDOrderDao().queryBuilder().where(QDOrderDao.Properties.Archive.eq(0)).orderDesc(QDOrderDao.Properties.CreateTime).list();
    }

    /**
     * 插入公务列表
     *
     * @param list
     */
    public static void insertList(List<QDOrder> list) {
        // Runs in one transaction and overwrites any order whose key already exists.
        QDGreenDaoHelper.getInstance().getSession().getQDOrderDao().insertOrReplaceInTx(list);
    }

    /**
     * 插入一条公务
     *
     * @param order
     */
    public static void insertOrder(QDOrder order) {
        QDGreenDaoHelper.getInstance().getSession().getQDOrderDao().insertOrReplace(order);
    }

    /**
     * 按种类分类
     *
     * @param type
     * @return
     */
    public static List<QDOrder> getOrdersByType(String type) {
        // orderDesc is set before where, which makes no difference here: the two where conditions
        // are ANDed and the sort applies to the result.
        return QDGreenDaoHelper.getInstance().getSession().getQDOrderDao()
                .queryBuilder().orderDesc(QDOrderDao.Properties.CreateTime).where(QDOrderDao.Properties.Type.eq(type), QDOrderDao.Properties.Archive.eq(0)).list();
    }

    /**
     * 按重要性分类
     *
     * @param level
     * @return
     */
    public static List<QDOrder> getOrdersByLevel(int level) {
        return QDGreenDaoHelper.getInstance().getSession().getQDOrderDao()
                .queryBuilder().orderDesc(QDOrderDao.Properties.CreateTime).where(QDOrderDao.Properties.Level.eq(level), QDOrderDao.Properties.Archive.eq(0)).list();
    }

    /**
     * 按是否阅读来分类
     *
     * @param read
     * @return
     */
    public static List<QDOrder> getOrdersByStatus(int read) {
        // read must equal IsRead exactly; setOrderRead writes 1, so passing 1 lists the orders it
        // has marked.
        return QDGreenDaoHelper.getInstance().getSession().getQDOrderDao()
                .queryBuilder().orderDesc(QDOrderDao.Properties.CreateTime).where(QDOrderDao.Properties.IsRead.eq(read), QDOrderDao.Properties.Archive.eq(0)).list();
    }

    /**
     * 根据id找公务
     *
     * @param orderId
     * @return
     */
    public static QDOrder getOrderById(String orderId) {
        // load looks in the session cache first, and the detachAll after each raw update keeps it
        // from returning an old flag; archived orders are found here too.
        return QDGreenDaoHelper.getInstance().getSession().getQDOrderDao().load(orderId);
    }

    /**
     * 根据id删除公务
     *
     * @param orderId
     */
    public static void deleteOrderById(String orderId) {
        // deleteByKey removes both the row and the order's cached object from the session.
        QDGreenDaoHelper.getInstance().getSession().getQDOrderDao().deleteByKey(orderId);
    }

    /**
     * 设置公务已读
     *
     * @param orderId
     */
    public static void setOrderRead(String orderId) {
        // Raw SQL on table Orders; cached QDOrder objects are detached so later queries reload them.
        QDGreenDaoHelper.getInstance().getSession().
                getDatabase().
                execSQL("UPDATE Orders SET " + QDOrderDao.Properties.IsRead.columnName + "=?" +
                                " WHERE " + QDOrderDao.Properties.OrderId.columnName + "=?",
                        new String[]{"1", orderId});
        QDGreenDaoHelper.getInstance().getSession().getQDOrderDao().detachAll();
    }

    /**
     * 归档与取消归档
     *
     * @param orderId
     * @param orderArchive
     */
    public static void setOrderArchiveById(String orderId, int orderArchive) {
        QDGreenDaoHelper.getInstance().getSession().
                getDatabase().
                execSQL("UPDATE Orders SET " + QDOrderDao.Properties.Archive.columnName + "=?" +
                                " WHERE " + QDOrderDao.Properties.OrderId.columnName + "=?",
                        new String[]{orderArchive + "", orderId});
        // orderArchive is bound as text, for example 1 becomes "1"; any value other than 0 drops
        // the order from all list queries, and 0 brings it back.
        QDGreenDaoHelper.getInstance().getSession().getQDOrderDao().detachAll();
    }

    /**
     * 查询公务
     *
     * @param query
     * @return
     */
    public static List<QDOrder> searchOrderByTitle(String query) {
        // query is wrapped in %, so any title containing it matches, and a % or _ inside query
        // acts as a wildcard.
        return QDGreenDaoHelper.getInstance().getSession().getQDOrderDao()
                .queryBuilder().where(QDOrderDao.Properties.Title.like("%" + query + "%"), QDOrderDao.Properties.Archive.eq(0)).orderDesc(QDOrderDao.Properties.CreateTime).list();
    }
}
