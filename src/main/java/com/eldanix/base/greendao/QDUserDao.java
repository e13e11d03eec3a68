/*
 * Maps QDUser objects to rows of the USER table for greenDAO's AbstractDao. AbstractDao calls
 * bindValues to fill the 26 statement slots, readEntity or readKey to decode cursor rows, and
 * attachEntity when a user is loaded or inserted. The key is a caller-supplied string id, so
 * nothing is generated or copied back after insert. Each attached user is given the DaoSession
 * this DAO was built with. Every Property ordinal, its column position in createTable, its bind
 * index minus one and its cursor offset must stay aligned across all these methods.
 */
package com.eldanix.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.eldanix.base.dao.QDUser;

/**
 * <b>DAO for table "USER"</b>
 */
public class QDUserDao extends AbstractDao<QDUser, String> {

    public static final String TABLENAME = "USER";

    /**
     * <b>Properties of entity QDUser.</b><br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is the primary key and the only column declared NOT NULL, so every user needs an id
         * before it is inserted.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Pic = new Property(3, String.class, "pic", false, "PIC");
        public final static Property Ophone = new Property(4, String.class, "ophone", false, "OPHONE");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property ShortNumber = new Property(6, String.class, "shortNumber", false, "SHORT_NUMBER");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property Job = new Property(8, String.class, "job", false, "JOB");
        public final static Property RoomNumber = new Property(9, String.class, "roomNumber", false, "ROOM_NUMBER");
        public final static Property NameSP = new Property(10, String.class, "nameSP", false, "NAME_SP");
        public final static Property NameAP = new Property(11, String.class, "nameAP", false, "NAME_AP");
        /**
         * sex, status, level and friendConfirm are the only int properties. They are always bound
         * and read back without null checks; every other property is a nullable String.
         */
        public final static Property Sex = new Property(12, int.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(13, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
        public final static Property Level = new Property(15, int.class, "level", false, "LEVEL");
        public final static Property Note = new Property(16, String.class, "note", false, "NOTE");
        public final static Property Ssid = new Property(17, String.class, "ssid", false, "SSID");
        public final static Property LastOffDate = new Property(18, String.class, "lastOffDate", false, "LAST_OFF_DATE");
        public final static Property EmpNumber = new Property(19, String.class, "empNumber", false, "EMP_NUMBER");
        public final static Property DeptId = new Property(20, String.class, "deptId", false, "DEPT_ID");
        public final static Property DeptName = new Property(21, String.class, "deptName", false, "DEPT_NAME");
        public final static Property ExtData = new Property(22, String.class, "extData", false, "EXT_DATA");
        public final static Property ExtData1 = new Property(23, String.class, "extData1", false, "EXT_DATA1");
        public final static Property ExtData2 = new Property(24, String.class, "extData2", false, "EXT_DATA2");
        /**
         * Last ordinal, 25. A new property would take ordinal 26, a column appended to
         * createTable, bind index 27 and cursor offset + 26.
         */
        public final static Property FriendConfirm = new Property(25, int.class, "friendConfirm", false, "FRIEND_CONFIRM");
    }

    /**
     * Set only by the two-argument constructor and handed to each entity in attachEntity. It stays
     * null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    public QDUserDao(DaoConfig config) {
        super(config);
    }

    public QDUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, rerunning this on an existing database does nothing. No secondary
        // index is created, so lookups on columns other than ID scan the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ACCOUNT\" TEXT," + // 2: account
                "\"PIC\" TEXT," + // 3: pic
                "\"OPHONE\" TEXT," + // 4: ophone
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"SHORT_NUMBER\" TEXT," + // 6: shortNumber
                "\"EMAIL\" TEXT," + // 7: email
                "\"JOB\" TEXT," + // 8: job
                "\"ROOM_NUMBER\" TEXT," + // 9: roomNumber
                "\"NAME_SP\" TEXT," + // 10: nameSP
                "\"NAME_AP\" TEXT," + // 11: nameAP
                "\"SEX\" INTEGER," + // 12: sex
                "\"BIRTHDAY\" TEXT," + // 13: birthday
                "\"STATUS\" INTEGER," + // 14: status
                "\"LEVEL\" INTEGER," + // 15: level
                "\"NOTE\" TEXT," + // 16: note
                "\"SSID\" TEXT," + // 17: ssid
                "\"LAST_OFF_DATE\" TEXT," + // 18: lastOffDate
                "\"EMP_NUMBER\" TEXT," + // 19: empNumber
                "\"DEPT_ID\" TEXT," + // 20: deptId
                "\"DEPT_NAME\" TEXT," + // 21: deptName
                "\"EXT_DATA\" TEXT," + // 22: extData
                "\"EXT_DATA1\" TEXT," + // 23: extData1
                "\"EXT_DATA2\" TEXT," + // 24: extData2
                "\"FRIEND_CONFIRM\" INTEGER);"); // 25: friendConfirm
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, no error is raised when the table is already gone; all stored users
        // are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QDUser entity) {
        // The statement is reused across users and a null String field below skips its bind. Only
        // this clear makes that slot NULL instead of keeping the previous user's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, which ID's PRIMARY KEY NOT NULL rejects, so the insert
        // fails.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(4, pic);
        }
 
        String ophone = entity.getOphone();
        if (ophone != null) {
            stmt.bindString(5, ophone);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
 
        String shortNumber = entity.getShortNumber();
        if (shortNumber != null) {
            stmt.bindString(7, shortNumber);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(9, job);
        }
 
        String roomNumber = entity.getRoomNumber();
        if (roomNumber != null) {
            stmt.bindString(10, roomNumber);
        }
 
        String nameSP = entity.getNameSP();
        if (nameSP != null) {
            stmt.bindString(11, nameSP);
        }
 
        String nameAP = entity.getNameAP();
        if (nameAP != null) {
            stmt.bindString(12, nameAP);
        }
 
        // The int fields go straight to bindLong with no null case to skip, e.g. sex, ordinal 12,
        // into slot 13.
        stmt.bindLong(13, entity.getSex());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }
 
        stmt.bindLong(15, entity.getStatus());
 
        stmt.bindLong(16, entity.getLevel());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(17, note);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(18, ssid);
        }
 
        String lastOffDate = entity.getLastOffDate();
        if (lastOffDate != null) {
            stmt.bindString(19, lastOffDate);
        }
 
        String empNumber = entity.getEmpNumber();
        if (empNumber != null) {
            stmt.bindString(20, empNumber);
        }
 
        String deptId = entity.getDeptId();
        if (deptId != null) {
            stmt.bindString(21, deptId);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(22, deptName);
        }
 
        String extData = entity.getExtData();
        if (extData != null) {
            stmt.bindString(23, extData);
        }
 
        String extData1 = entity.getExtData1();
        if (extData1 != null) {
            stmt.bindString(24, extData1);
        }
 
        String extData2 = entity.getExtData2();
        if (extData2 != null) {
            stmt.bindString(25, extData2);
        }
 
        // Slot 26 is the last one; the number of bound slots must equal the 26 columns in
        // createTable.
        stmt.bindLong(26, entity.getFriendConfirm());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QDUser entity) {
        // Same 26 bindings for a raw SQLiteStatement. Any column change must be made identically
        // here and in the DatabaseStatement overload.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(4, pic);
        }
 
        String ophone = entity.getOphone();
        if (ophone != null) {
            stmt.bindString(5, ophone);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
 
        String shortNumber = entity.getShortNumber();
        if (shortNumber != null) {
            stmt.bindString(7, shortNumber);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(9, job);
        }
 
        String roomNumber = entity.getRoomNumber();
        if (roomNumber != null) {
            stmt.bindString(10, roomNumber);
        }
 
        String nameSP = entity.getNameSP();
        if (nameSP != null) {
            stmt.bindString(11, nameSP);
        }
 
        String nameAP = entity.getNameAP();
        if (nameAP != null) {
            stmt.bindString(12, nameAP);
        }
 
        stmt.bindLong(13, entity.getSex());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }
 
        stmt.bindLong(15, entity.getStatus());
 
        stmt.bindLong(16, entity.getLevel());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(17, note);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(18, ssid);
        }
 
        String lastOffDate = entity.getLastOffDate();
        if (lastOffDate != null) {
            stmt.bindString(19, lastOffDate);
        }
 
        String empNumber = entity.getEmpNumber();
        if (empNumber != null) {
            stmt.bindString(20, empNumber);
        }
 
        String deptId = entity.getDeptId();
        if (deptId != null) {
            stmt.bindString(21, deptId);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(22, deptName);
        }
 
        String extData = entity.getExtData();
        if (extData != null) {
            stmt.bindString(23, extData);
        }
 
        String extData1 = entity.getExtData1();
        if (extData1 != null) {
            stmt.bindString(24, extData1);
        }
 
        String extData2 = entity.getExtData2();
        if (extData2 != null) {
            stmt.bindString(25, extData2);
        }
 
        stmt.bindLong(26, entity.getFriendConfirm());
    }

    /**
     * AbstractDao calls this for each user it loads or inserts. The user then holds this DAO's
     * session, which is null if the DAO came from the one-argument constructor.
     */
    @Override
    protected final void attachEntity(QDUser entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the ID column is read; a NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public QDUser readEntity(Cursor cursor, int offset) {
        // Each argument is read at offset plus its Property ordinal, e.g. deptName at offset + 21.
        // offset is where this user's columns start, and it is nonzero when they follow another
        // entity's columns in a joined cursor.
        QDUser entity = new QDUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ophone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shortNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // job
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // roomNumber
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nameSP
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nameAP
            cursor.getInt(offset + 12), // sex
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // birthday
            cursor.getInt(offset + 14), // status
            cursor.getInt(offset + 15), // level
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // note
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ssid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lastOffDate
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // empNumber
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // deptId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // deptName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // extData
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // extData1
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extData2
            cursor.getInt(offset + 25) // friendConfirm
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QDUser entity, int offset) {
        // Writes every column into an existing instance through its setters, in the same order as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOphone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShortNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJob(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRoomNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNameSP(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNameAP(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getInt with no isNull check, because rows written by bindValues always carry SEX,
        // STATUS, LEVEL and FRIEND_CONFIRM.
        entity.setSex(cursor.getInt(offset + 12));
        entity.setBirthday(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setLevel(cursor.getInt(offset + 15));
        entity.setNote(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSsid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLastOffDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setEmpNumber(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDeptId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDeptName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExtData(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExtData1(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtData2(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFriendConfirm(cursor.getInt(offset + 25));
     }

    @Override
    protected final String updateKeyAfterInsert(QDUser entity, long rowId) {
        // rowId is ignored because ID is TEXT and not SQLite's rowid; the id the caller set is
        // returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(QDUser entity) {
        // Returns null for a null user, whereas hasKey requires a non-null argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QDUser entity) {
        // True whenever id is set, so save() takes the update path for any user with an id,
        // whether or not a row exists yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
