/*
 * Adds, checks and removes (key, type) pairs in the database through RecordDao, using static
 * methods only. The class is never instantiated. Each query matches on both fields together, so
 * the same key can be kept separately under different types.
 */
package cn.sydavo.xmgh.project.model.datasource;

import cn.sydavo.xmgh.project.model.bean.Record;
import cn.sydavo.xmgh.project.model.datasource.db.gen.RecordDao;
import cn.sydavo.xmgh.project.utils.DbHelper;

/**
 * 记录数据提供
 */
public class RecordProvider {
    /**
     * 工作台弹窗广告的类型
     */
    public static final String TYPE_WORKBENCH_POP_ADV = "workbench_pop_adv";

    private RecordProvider() {
        // Throwing means even reflective instantiation fails.
        throw new IllegalAccessError();
    }

    public static void insert(String key, String type) {
        Record record = new Record();
        record.key = key;
        record.type = type;
        DbHelper.get().getSession().getRecordDao().insert(record);
    }

    public static boolean contains(String key, String type) {
        Record unique = DbHelper.get().getSession().getRecordDao().queryBuilder()
                .where(RecordDao.Properties.Key.eq(key), RecordDao.Properties.Type.eq(type)).unique();
        // True when a row with this exact key and type exists.
        return unique != null;
    }

    public static void delete(String key, String type) {
        // Deletes every row matching both fields, and does nothing when none match.
        DbHelper.get().getSession().getRecordDao().queryBuilder()
                .where(RecordDao.Properties.Key.eq(key), RecordDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
