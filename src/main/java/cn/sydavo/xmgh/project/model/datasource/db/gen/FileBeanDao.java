/*
 * Maps FileBean objects to the FILE_BEAN table with a text primary key. Each column has a Property
 * whose ordinal fixes its position: bindValues writes a field to statement index ordinal plus one,
 * and both readEntity methods read cursor position offset plus ordinal. The Properties list, the
 * CREATE TABLE column order and these methods must therefore stay in the same order. String fields
 * map to nullable columns, while type, state and progress are NOT NULL primitives. The key is the
 * entity's own id, not the SQLite row id.
 */
package cn.sydavo.xmgh.project.model.datasource.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.sydavo.xmgh.project.view.cloud.downupload.bean.FileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <b>DAO for table "FILE_BEAN"</b>
 */
public class FileBeanDao extends AbstractDao<FileBean, String> {

    /**
     * createTable and dropTable spell the table name out literally instead of using this constant,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "FILE_BEAN";

    /**
     * Properties of entity FileBean.
     */
    public static class Properties {
        /**
         * The argument true marks Id as the primary key; the last argument is the column name used
         * in SQL built from this property.
         */
        public static final Property Id = new Property(0, String.class, "id", true, "ID");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Url = new Property(2, String.class, "url", false, "URL");
        public static final Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        /**
         * Type, State and Progress use primitive Java types that match the NOT NULL columns, so
         * they never read back as null.
         */
        public static final Property Type = new Property(4, int.class, "type", false, "TYPE");
        public static final Property State = new Property(5, int.class, "state", false, "STATE");
        public static final Property Progress = new Property(6, double.class, "progress", false, "PROGRESS");
        public static final Property Time = new Property(7, String.class, "time", false, "TIME");
        public static final Property FileSize = new Property(8, String.class, "fileSize", false, "FILE_SIZE");
        public static final Property SpaceType = new Property(9, String.class, "spaceType", false, "SPACE_TYPE");
        public static final Property FolderId = new Property(10, String.class, "folderId", false, "FOLDER_ID");
        public static final Property ProgressSize = new Property(11, String.class, "progressSize", false, "PROGRESS_SIZE");
        public static final Property SpaceId = new Property(12, String.class, "spaceId", false, "SPACE_ID");
        /**
         * Ordinal 13 is the last column; a new property would take 14 and needs matching code in
         * createTable, both bindValues methods and both readEntity methods.
         */
        public static final Property OrganizationId = new Property(13, String.class, "organizationId", false, "ORGANIZATION_ID");
    }

    public FileBeanDao(DaoConfig config) {
        super(config);
    }

    public FileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so plain CREATE TABLE fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in Property ordinal order, which the cursor offsets in readEntity rely
        // on.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"URL\" TEXT," + // 2: url
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"TYPE\" INTEGER NOT NULL," + // 4: type
                "\"STATE\" INTEGER NOT NULL," + // 5: state
                "\"PROGRESS\" REAL NOT NULL," + // 6: progress
                "\"TIME\" TEXT," + // 7: time
                "\"FILE_SIZE\" TEXT," + // 8: fileSize
                "\"SPACE_TYPE\" TEXT," + // 9: spaceType
                "\"FOLDER_ID\" TEXT," + // 10: folderId
                "\"PROGRESS_SIZE\" TEXT," + // 11: progressSize
                "\"SPACE_ID\" TEXT," + // 12: spaceId
                "\"ORGANIZATION_ID\" TEXT);"); // 13: organizationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the statement fails when the table is absent; the dev upgrade in
        // DaoMaster passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileBean entity) {
        // A reused statement keeps its old bindings, so clearing first makes any field left
        // unbound below go in as NULL rather than the previous entity's value.
        stmt.clearBindings();

        // Example: id "a1" is bound at index 1, the primary key; a null id is left unbound, so the
        // write puts NULL into the NOT NULL key column and SQLite rejects it.
        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }

        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        // Primitive fields are bound on every call, so type, state and progress are always
        // written, as 0 when never set, since 0 is the Java default for numeric fields.
        stmt.bindLong(5, entity.type);
        stmt.bindLong(6, entity.state);
        // The double goes into the REAL column through bindDouble with no rounding.
        stmt.bindDouble(7, entity.progress);

        String time = entity.time;
        if (time != null) {
            stmt.bindString(8, time);
        }

        String fileSize = entity.fileSize;
        if (fileSize != null) {
            stmt.bindString(9, fileSize);
        }

        String spaceType = entity.spaceType;
        if (spaceType != null) {
            stmt.bindString(10, spaceType);
        }

        // folderId has ordinal 10 and so is bound at index 11, following the ordinal-plus-one
        // rule.
        String folderId = entity.folderId;
        if (folderId != null) {
            stmt.bindString(11, folderId);
        }

        String progressSize = entity.progressSize;
        if (progressSize != null) {
            stmt.bindString(12, progressSize);
        }

        String spaceId = entity.spaceId;
        if (spaceId != null) {
            stmt.bindString(13, spaceId);
        }

        String organizationId = entity.organizationId;
        if (organizationId != null) {
            // Index 14 is the last placeholder, for organizationId at ordinal 13.
            stmt.bindString(14, organizationId);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for the raw Android SQLiteStatement path;
     * both methods must change together when a column is added.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileBean entity) {
        stmt.clearBindings();

        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }

        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        stmt.bindLong(5, entity.type);
        stmt.bindLong(6, entity.state);
        stmt.bindDouble(7, entity.progress);

        String time = entity.time;
        if (time != null) {
            stmt.bindString(8, time);
        }

        String fileSize = entity.fileSize;
        if (fileSize != null) {
            stmt.bindString(9, fileSize);
        }

        String spaceType = entity.spaceType;
        if (spaceType != null) {
            stmt.bindString(10, spaceType);
        }

        String folderId = entity.folderId;
        if (folderId != null) {
            stmt.bindString(11, folderId);
        }

        String progressSize = entity.progressSize;
        if (progressSize != null) {
            stmt.bindString(12, progressSize);
        }

        String spaceId = entity.spaceId;
        if (spaceId != null) {
            stmt.bindString(13, spaceId);
        }

        String organizationId = entity.organizationId;
        if (organizationId != null) {
            stmt.bindString(14, organizationId);
        }
    }

    /**
     * The key is the column at offset plus 0; a NULL there gives a null key instead of a string.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FileBean readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order: the eleventh comes from offset plus 10, the column
        // the in-place readEntity stores in folderId. The FileBean constructor's parameter order
        // must match. The three primitive columns skip the isNull check because they are NOT NULL.
        return new FileBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getDouble(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)
        );
    }

    @Override
    public void readEntity(Cursor cursor, FileBean entity, int offset) {
        // Fills an existing object in place, which the base class uses to refresh it; every field
        // is overwritten, string fields with null wherever the column is NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.filePath = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.type = cursor.getInt(offset + 4);
        entity.state = cursor.getInt(offset + 5);
        entity.progress = cursor.getDouble(offset + 6);
        entity.time = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.fileSize = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.spaceType = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.folderId = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.progressSize = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.spaceId = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.organizationId = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
    }

    @Override
    protected final String updateKeyAfterInsert(FileBean entity, long rowId) {
        // The key is the id the app supplied, so the SQLite rowId is ignored and the entity keeps
        // the id it was inserted with.
        return entity.id;
    }

    @Override
    public String getKey(FileBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileBean entity) {
        // An entity counts as keyed only when its id is non-null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh entities in place through readEntity(cursor,
        // entity, offset).
        return true;
    }

}
