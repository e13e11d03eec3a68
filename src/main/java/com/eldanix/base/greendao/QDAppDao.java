/*
 * Maps QDApp objects to rows of the APP table and back. Properties fixes each field's column name
 * and ordinal, and createTable lays the columns out in that same order. Both bindValues overloads
 * bind field n to statement parameter n+1 for inserts and updates, and both readEntity forms read
 * field n from cursor column offset+n. The primary key is the caller's String id, so nothing is
 * taken from SQLite's rowid after an insert. A column change must be made in Properties,
 * createTable, both binders and both readers together.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDApp;

/**
 * <b>DAO for table "APP"</b>
 */
public class QDAppDao extends AbstractDao<QDApp, String> {

    /**
     * DaoConfig reads this field by reflection to name the table in the statements it builds, so
     * it must stay public and static and match the name used in createTable.
     */
    public static final String TABLENAME = "APP";

    /**
     * <b>Properties of entity QDApp.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * is flagged as the key, and the ordinals must match the column order used when binding
         * and reading.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property Version = new Property(5, String.class, "version", false, "VERSION");
        public final static Property Group = new Property(6, String.class, "group", false, "GROUP");
        public final static Property GroupName = new Property(7, String.class, "groupName", false, "GROUP_NAME");
        /**
         * These int fields map to INTEGER columns, but the entity holds them as primitives, so
         * they cannot carry NULL.
         */
        public final static Property GroupSort = new Property(8, int.class, "groupSort", false, "GROUP_SORT");
        public final static Property Sort = new Property(9, int.class, "sort", false, "SORT");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property IsInstall = new Property(11, int.class, "isInstall", false, "IS_INSTALL");
        public final static Property IsHidden = new Property(12, int.class, "isHidden", false, "IS_HIDDEN");
        public final static Property MobileIcon = new Property(13, String.class, "mobileIcon", false, "MOBILE_ICON");
        public final static Property MobileTargetType = new Property(14, String.class, "mobileTargetType", false, "MOBILE_TARGET_TYPE");
        public final static Property MobileTargetUrl = new Property(15, String.class, "mobileTargetUrl", false, "MOBILE_TARGET_URL");
        public final static Property ManageUrl = new Property(16, String.class, "manageUrl", false, "MANAGE_URL");
        /**
         * The last ordinal is 17, so statements bind parameters 1 through 18.
         */
        public final static Property CreateDate = new Property(17, long.class, "createDate", false, "CREATE_DATE");
    }

    public QDAppDao(DaoConfig config) {
        super(config);
    }

    /**
     * Form used by DaoSession, which passes its cloned config and itself.
     */
    public QDAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "APP" and does
        // nothing when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is double-quoted because DESC and GROUP are SQL keywords and would not parse
        // as bare column names. ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row without
        // an id.
        db.execSQL("CREATE TABLE " + constraint + "\"APP\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"ICON\" TEXT," + // 3: icon
                "\"DESC\" TEXT," + // 4: desc
                "\"VERSION\" TEXT," + // 5: version
                "\"GROUP\" TEXT," + // 6: group
                "\"GROUP_NAME\" TEXT," + // 7: groupName
                "\"GROUP_SORT\" INTEGER," + // 8: groupSort
                "\"SORT\" INTEGER," + // 9: sort
                "\"STATUS\" INTEGER," + // 10: status
                "\"IS_INSTALL\" INTEGER," + // 11: isInstall
                "\"IS_HIDDEN\" INTEGER," + // 12: isHidden
                "\"MOBILE_ICON\" TEXT," + // 13: mobileIcon
                "\"MOBILE_TARGET_TYPE\" TEXT," + // 14: mobileTargetType
                "\"MOBILE_TARGET_URL\" TEXT," + // 15: mobileTargetUrl
                "\"MANAGE_URL\" TEXT," + // 16: manageUrl
                "\"CREATE_DATE\" INTEGER);"); // 17: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists false gives DROP TABLE "APP", which throws when the table is absent;
        // true adds IF EXISTS and makes the statement a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from the entity; each parameter number is the
     * Properties ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QDApp entity) {
        // Statements are reused across rows, so without clearing, a null field would keep the
        // previous entity's value; after clearing, a skipped parameter is bound as NULL.
        stmt.clearBindings();
 
        // Example: with id "a1" and code null, parameter 1 gets "a1" and parameter 2 stays NULL,
        // so CODE is stored as NULL.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }
 
        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(7, group);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(8, groupName);
        }
 
        // Primitive int fields are always bound; one never set goes in as 0, never NULL.
        stmt.bindLong(9, entity.getGroupSort());
 
        stmt.bindLong(10, entity.getSort());
 
        stmt.bindLong(11, entity.getStatus());
 
        stmt.bindLong(12, entity.getIsInstall());
 
        stmt.bindLong(13, entity.getIsHidden());
 
        String mobileIcon = entity.getMobileIcon();
        if (mobileIcon != null) {
            stmt.bindString(14, mobileIcon);
        }
 
        String mobileTargetType = entity.getMobileTargetType();
        if (mobileTargetType != null) {
            stmt.bindString(15, mobileTargetType);
        }
 
        String mobileTargetUrl = entity.getMobileTargetUrl();
        if (mobileTargetUrl != null) {
            stmt.bindString(16, mobileTargetUrl);
        }
 
        String manageUrl = entity.getManageUrl();
        if (manageUrl != null) {
            stmt.bindString(17, manageUrl);
        }
 
        // createDate is a primitive long, so an unset value is stored as 0.
        stmt.bindLong(18, entity.getCreateDate());
    }

    /**
     * Same binding as the DatabaseStatement version, but for a raw Android SQLiteStatement; the
     * two must change together, or the two statement paths write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QDApp entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }
 
        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(7, group);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(8, groupName);
        }
 
        // Example: groupSort has ordinal 8 and goes to parameter 9, matching Properties.GroupSort.
        stmt.bindLong(9, entity.getGroupSort());
 
        stmt.bindLong(10, entity.getSort());
 
        stmt.bindLong(11, entity.getStatus());
 
        stmt.bindLong(12, entity.getIsInstall());
 
        stmt.bindLong(13, entity.getIsHidden());
 
        String mobileIcon = entity.getMobileIcon();
        if (mobileIcon != null) {
            stmt.bindString(14, mobileIcon);
        }
 
        String mobileTargetType = entity.getMobileTargetType();
        if (mobileTargetType != null) {
            stmt.bindString(15, mobileTargetType);
        }
 
        String mobileTargetUrl = entity.getMobileTargetUrl();
        if (mobileTargetUrl != null) {
            stmt.bindString(16, mobileTargetUrl);
        }
 
        String manageUrl = entity.getManageUrl();
        if (manageUrl != null) {
            stmt.bindString(17, manageUrl);
        }
 
        stmt.bindLong(18, entity.getCreateDate());
    }

    /**
     * Reads only the key column; offset is where this entity's columns start in the row, 0 for a
     * plain query and higher when they follow other columns in a joined one.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity through the all-fields constructor, with column offset+n feeding field
     * n; the argument order must match QDApp's constructor, where many Strings sit side by side
     * and a swap would still compile.
     */
    @Override
    public QDApp readEntity(Cursor cursor, int offset) {
        // String columns are checked for NULL and passed as null; integer columns go straight to
        // getInt because their fields are primitive. With offset 5, createDate would come from
        // column 22.
        QDApp entity = new QDApp( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // version
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // group
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupName
            cursor.getInt(offset + 8), // groupSort
            cursor.getInt(offset + 9), // sort
            cursor.getInt(offset + 10), // status
            cursor.getInt(offset + 11), // isInstall
            cursor.getInt(offset + 12), // isHidden
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mobileIcon
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mobileTargetType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // mobileTargetUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // manageUrl
            cursor.getLong(offset + 17) // createDate
        );
        return entity;
    }

    /**
     * Refills an existing object in place, for example when an entity that is already cached is
     * refreshed; callers holding that object then see the row's current values.
     */
    @Override
    public void readEntity(Cursor cursor, QDApp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroup(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupSort(cursor.getInt(offset + 8));
        entity.setSort(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setIsInstall(cursor.getInt(offset + 11));
        entity.setIsHidden(cursor.getInt(offset + 12));
        entity.setMobileIcon(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMobileTargetType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMobileTargetUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setManageUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreateDate(cursor.getLong(offset + 17));
     }

    /**
     * The key is the caller's String id, so rowId, SQLite's internal row number, is ignored and
     * the id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(QDApp entity, long rowId) {
        return entity.getId();
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(QDApp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * False when id is null; such an entity cannot be stored, because ID is declared NOT NULL.
     */
    @Override
    public boolean hasKey(QDApp entity) {
        return entity.getId() != null;
    }

    /**
     * True lets the base class refresh and update entities in place through the three-argument
     * readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
