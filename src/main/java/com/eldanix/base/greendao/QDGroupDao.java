/*
 * Maps QDGroup objects to rows of the GROUP SQLite table and back, as a greenDAO AbstractDao keyed
 * by the String id. GROUP, and the column names DESC and LIMIT, are SQL keywords, so the SQL built
 * here wraps every name in double quotes. An unquoted CREATE TABLE GROUP would be a syntax error.
 * The table has twenty columns: ten strings, including CREATE_DATE, which is TEXT here, and ten
 * ints. Their order is shared by the Properties ordinals, the CREATE TABLE text, the 1-based
 * positions in both bindValues overloads and the offsets in both readEntity methods. A change to
 * any one of these must be made in all of them.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDGroup;

/**
 * <b>DAO for table "GROUP"</b>
 */
public class QDGroupDao extends AbstractDao<QDGroup, String> {

    /**
     * GROUP is a reserved word, so any hand-written SQL using this constant must quote it, as
     * createTable and dropTable do.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * <b>Properties of entity QDGroup.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; ordinal 0 means bind position 1 and cursor offset + 0.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * DESC is a keyword (as in ORDER BY ... DESC), so the column name needs quoting in
         * hand-written SQL.
         */
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        /**
         * LIMIT is also a keyword; like DESC it is only usable as a column name when quoted.
         */
        public final static Property Limit = new Property(3, int.class, "limit", false, "LIMIT");
        public final static Property Count = new Property(4, int.class, "count", false, "COUNT");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property NameSP = new Property(6, String.class, "nameSP", false, "NAME_SP");
        public final static Property NameAP = new Property(7, String.class, "nameAP", false, "NAME_AP");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property OwnerId = new Property(9, String.class, "ownerId", false, "OWNER_ID");
        public final static Property OwnerName = new Property(10, String.class, "ownerName", false, "OWNER_NAME");
        public final static Property Tag = new Property(11, String.class, "tag", false, "TAG");
        /**
         * createDate is stored as TEXT here, not as a number, so it is bound with bindString and
         * read with getString.
         */
        public final static Property CreateDate = new Property(12, String.class, "createDate", false, "CREATE_DATE");
        public final static Property IsPublic = new Property(13, int.class, "isPublic", false, "IS_PUBLIC");
        public final static Property Notice = new Property(14, String.class, "notice", false, "NOTICE");
        public final static Property NotifyType = new Property(15, int.class, "notifyType", false, "NOTIFY_TYPE");
        public final static Property Flag = new Property(16, int.class, "flag", false, "FLAG");
        public final static Property IsRequest = new Property(17, int.class, "isRequest", false, "IS_REQUEST");
        public final static Property VisitType = new Property(18, int.class, "visitType", false, "VISIT_TYPE");
        /**
         * The last property, ordinal 19, maps to bind position 20 and cursor offset + 19.
         */
        public final static Property IsVerify = new Property(19, int.class, "isVerify", false, "IS_VERIFY");
    }

    public QDGroupDao(DaoConfig config) {
        super(config);
    }

    public QDGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS "GROUP" (...), so re-running it on an
        // existing database changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted; removing the quotes around GROUP, DESC or LIMIT would
        // make this statement fail to parse.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESC\" TEXT," + // 2: desc
                "\"LIMIT\" INTEGER," + // 3: limit
                "\"COUNT\" INTEGER," + // 4: count
                "\"ICON\" TEXT," + // 5: icon
                "\"NAME_SP\" TEXT," + // 6: nameSP
                "\"NAME_AP\" TEXT," + // 7: nameAP
                "\"TYPE\" INTEGER," + // 8: type
                "\"OWNER_ID\" TEXT," + // 9: ownerId
                "\"OWNER_NAME\" TEXT," + // 10: ownerName
                "\"TAG\" TEXT," + // 11: tag
                "\"CREATE_DATE\" TEXT," + // 12: createDate
                "\"IS_PUBLIC\" INTEGER," + // 13: isPublic
                "\"NOTICE\" TEXT," + // 14: notice
                "\"NOTIFY_TYPE\" INTEGER," + // 15: notifyType
                "\"FLAG\" INTEGER," + // 16: flag
                "\"IS_REQUEST\" INTEGER," + // 17: isRequest
                "\"VISIT_TYPE\" INTEGER," + // 18: visitType
                "\"IS_VERIFY\" INTEGER);"); // 19: isVerify
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The quotes around GROUP are needed here as well; with ifExists false a missing table
        // makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDGroup entity) {
        // The statement is reused for each entity, so old bindings are cleared; a null string
        // field then stays unbound and is stored as NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves position 1 NULL, which the NOT NULL primary key rejects.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        // limit and count are ints and always bound, widened to long; positions 4 and 5 match
        // LIMIT and COUNT.
        stmt.bindLong(4, entity.getLimit());
 
        stmt.bindLong(5, entity.getCount());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String nameSP = entity.getNameSP();
        if (nameSP != null) {
            stmt.bindString(7, nameSP);
        }
 
        String nameAP = entity.getNameAP();
        if (nameAP != null) {
            stmt.bindString(8, nameAP);
        }
 
        // type sits at position 9, between the string nameAP at 8 and ownerId at 10, so reordering
        // fields here would shift every later column.
        stmt.bindLong(9, entity.getType());
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(10, ownerId);
        }
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(11, ownerName);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(12, tag);
        }
 
        // createDate is bound as a string at 13; if null it stays unbound and the column gets
        // NULL.
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(13, createDate);
        }
 
        // isPublic at 14 is always bound, since it is a primitive int.
        stmt.bindLong(14, entity.getIsPublic());
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(15, notice);
        }
 
        // The remaining five ints (notifyType, flag, isRequest, visitType, isVerify) fill
        // positions 16 to 20 in column order and are never null.
        stmt.bindLong(16, entity.getNotifyType());
 
        stmt.bindLong(17, entity.getFlag());
 
        stmt.bindLong(18, entity.getIsRequest());
 
        stmt.bindLong(19, entity.getVisitType());
 
        // Position 20 is the last of the twenty columns and equals ordinal 19 plus one.
        stmt.bindLong(20, entity.getIsVerify());
    }

    /**
     * Same bindings for the Android SQLiteStatement type; every position must match the
     * DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QDGroup entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        stmt.bindLong(4, entity.getLimit());
 
        stmt.bindLong(5, entity.getCount());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String nameSP = entity.getNameSP();
        if (nameSP != null) {
            stmt.bindString(7, nameSP);
        }
 
        String nameAP = entity.getNameAP();
        if (nameAP != null) {
            stmt.bindString(8, nameAP);
        }
 
        stmt.bindLong(9, entity.getType());
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(10, ownerId);
        }
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(11, ownerName);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(12, tag);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(13, createDate);
        }
 
        stmt.bindLong(14, entity.getIsPublic());
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(15, notice);
        }
 
        stmt.bindLong(16, entity.getNotifyType());
 
        stmt.bindLong(17, entity.getFlag());
 
        stmt.bindLong(18, entity.getIsRequest());
 
        stmt.bindLong(19, entity.getVisitType());
 
        stmt.bindLong(20, entity.getIsVerify());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset; with offset 3 that is cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDGroup readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twenty consecutive columns starting at offset; e.g. with offset
        // 5, id is read from column 5 and isVerify from column 24. String columns map NULL to
        // null, while int columns use getInt without an isNull check.
        QDGroup entity = new QDGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.getInt(offset + 3), // limit
            cursor.getInt(offset + 4), // count
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameSP
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameAP
            cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ownerId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ownerName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createDate
            cursor.getInt(offset + 13), // isPublic
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // notice
            cursor.getInt(offset + 15), // notifyType
            cursor.getInt(offset + 16), // flag
            cursor.getInt(offset + 17), // isRequest
            cursor.getInt(offset + 18), // visitType
            cursor.getInt(offset + 19) // isVerify
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDGroup entity, int offset) {
        // Overwrites the given entity's fields from the same offsets as the constructor path, so
        // both readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLimit(cursor.getInt(offset + 3));
        entity.setCount(cursor.getInt(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameSP(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNameAP(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setOwnerId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOwnerName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // createDate is read as a string, matching its TEXT column and the bindString call.
        entity.setCreateDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsPublic(cursor.getInt(offset + 13));
        entity.setNotice(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNotifyType(cursor.getInt(offset + 15));
        entity.setFlag(cursor.getInt(offset + 16));
        entity.setIsRequest(cursor.getInt(offset + 17));
        entity.setVisitType(cursor.getInt(offset + 18));
        // isVerify at offset + 19 is the last column read.
        entity.setIsVerify(cursor.getInt(offset + 19));
     }

    @Override
    protected final String updateKeyAfterInsert(QDGroup entity, long rowId) {
        // The key is the id the caller set; the SQLite rowId is ignored because the key is text.
        return entity.getId();
    }

    @Override
    public String getKey(QDGroup entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDGroup entity) {
        // A null entity throws NullPointerException here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that QDGroup entities can be modified in place, which the setter-based
        // readEntity relies on.
        return true;
    }

}
