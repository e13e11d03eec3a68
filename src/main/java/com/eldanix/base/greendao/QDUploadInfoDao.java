/*
 * Maps QDUploadInfo objects to rows of the UPLOAD_INFO table for greenDAO's AbstractDao, keyed by
 * the caller-supplied md5 string. bindValues fills three slots in Property order, and readEntity
 * reads them back at the same cursor positions. The key is not generated, so nothing is copied
 * back into the entity after insert.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDUploadInfo;

/**
 * <b>DAO for table "UPLOAD_INFO"</b>
 */
public class QDUploadInfoDao extends AbstractDao<QDUploadInfo, String> {

    public static final String TABLENAME = "UPLOAD_INFO";

    /**
     * <b>Properties of entity QDUploadInfo.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key, so the table keeps at most one row per md5, and a plain insert of a stored
         * md5 fails.
         */
        public final static Property Md5 = new Property(0, String.class, "md5", true, "MD5");
        public final static Property State = new Property(1, int.class, "state", false, "STATE");
        public final static Property CreateDate = new Property(2, long.class, "createDate", false, "CREATE_DATE");
    }

    public QDUploadInfoDao(DaoConfig config) {
        super(config);
    }

    public QDUploadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_INFO\" (" + //
                "\"MD5\" TEXT PRIMARY KEY NOT NULL ," + // 0: md5
                "\"STATE\" INTEGER," + // 1: state
                "\"CREATE_DATE\" INTEGER);"); // 2: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDUploadInfo entity) {
        // Clearing first lets a null md5 reach the statement as NULL, which the PRIMARY KEY NOT
        // NULL column rejects.
        stmt.clearBindings();
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
 
        // state and createDate are primitives and always bound, so stored rows never hold NULL in
        // these columns even though the schema allows it.
        stmt.bindLong(2, entity.getState());
 
        stmt.bindLong(3, entity.getCreateDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QDUploadInfo entity) {
        // Same three bindings for a raw SQLiteStatement; keep it in step with the overload above.
        stmt.clearBindings();
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
 
        stmt.bindLong(2, entity.getState());
 
        stmt.bindLong(3, entity.getCreateDate());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDUploadInfo readEntity(Cursor cursor, int offset) {
        // createDate is read with getLong, which keeps the full 64-bit value that bindLong stored.
        QDUploadInfo entity = new QDUploadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // md5
            cursor.getInt(offset + 1), // state
            cursor.getLong(offset + 2) // createDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDUploadInfo entity, int offset) {
        entity.setMd5(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setState(cursor.getInt(offset + 1));
        entity.setCreateDate(cursor.getLong(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(QDUploadInfo entity, long rowId) {
        // rowId is ignored because the key is md5, not the rowid.
        return entity.getMd5();
    }

    @Override
    public String getKey(QDUploadInfo entity) {
        if(entity != null) {
            return entity.getMd5();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDUploadInfo entity) {
        // Requires a non-null entity. save() updates whenever md5 is set.
        return entity.getMd5() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
