/*
 * Holds one user's profile as a greenDAO entity that can also be passed between Android components
 * as a Parcel. The Parcel constructor and writeToParcel must read and write the same fields, in
 * the same order and with the same types, and CREATOR sends Android's unparcelling into that
 * constructor. Once __setDaoSession attaches a session, getRelationList loads the user's relations
 * by id, and delete, refresh and update forward to the user DAO. Without a session, each of those
 * methods throws DaoException. The TAG constants name profile fields and are joined below into
 * comma-separated field lists.
 */
package com.eldanix.base.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldanix.base.greendao.DaoSession;
import com.eldanix.base.greendao.QDRelationDao;
import com.eldanix.base.greendao.QDUserDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 用户信息数据表
 */
public class QDUser implements Parcelable {


    /**
     * Key passed to the relation query in getRelationList. setId lower-cases it, but the full
     * constructor and the Parcel constructor store it exactly as given.
     */
    private String id;
    private String name;
    private String pic;
    private String account;
    private String ophone;
    private String mobile;
    private String shortNumber;
    private String job;
    private int sex;
    private String birthday;
    private String email;
    /**
     * Package-private and filled by getRelationList on first use; null means not loaded yet or
     * reset. It is not written to the Parcel, so an unparcelled copy starts at null.
     */
    List<QDRelation> relationList;
    private String roomNumber;
    private String nameSP;
    private String nameAP;
    private int level;
    private int role;
    private int index;
    private String extData;
    private String extData2;
    private String note;
    private String ssid;
    private int status;
    private String onlineState;
    private String lastOffDate;
    private String nickName;
    private String deptId;
    private String deptName;
    private String empNumber;
    private String extData1;
    private int friendConfirm;//是否是好友

    public static final String TAG_LOGIN = "LOGIN";
    public static final String TAG_NAME = "NAME";
    public static final String TAG_SEX = "SEX";
    public static final String TAG_BIRTHDAY = "BIRTHDAY";
    public static final String TAG_INTRO = "INTRO";
    public static final String TAG_MOBILE = "MOBILE";
    public static final String TAG_EMAIL = "EMAIL";
    public static final String TAG_PY_FULL = "PY_FULL";
    public static final String TAG_PY_FIRST = "PY_FIRST";
    public static final String TAG_TITLE = "TITLE";
    public static final String TAG_AVATAR = "AVATAR";
    public static final String TAG_STATUS = "STATUS";
    public static final String TAG_SECLEVEL = "SECLEVEL";
    public static final String TAG_EMPCODE = "EMPCODE";//工号
    public static final String TAG_PHONE = "PHONE";
    public static final String TAG_SHORTNUM = "SHORTNUM";
    public static final String TAG_DEPTNAME = "DEPT_NAME";
    public static final String TAG_DEPTID = "DEPT_ID";
    public static final String TAG_FRIEND_CONFIRM = "FRIEND_CONFIRM";
    public static final String TAG_EXTDATA1 = "extdata1";
    /**
     * 离线时间
     */
    public static final String TAG_LASTOFFTIME = "LASTOFFTIME";
    /**
     * 联系人主要信息字段，逗号分隔
     */
    public static final String TAG_MAIN_INFOS = TAG_AVATAR + "," + TAG_NAME + "," + TAG_SEX
            + "," + TAG_TITLE + "," + TAG_BIRTHDAY + "," + TAG_MOBILE + "," + TAG_PHONE
            + "," + TAG_EMAIL + "," + TAG_PY_FULL + "," + TAG_PY_FIRST + "," + TAG_SECLEVEL
            + "," + TAG_FRIEND_CONFIRM + "," + TAG_EXTDATA1
            + "," + TAG_STATUS;
    /**
     * Joins 21 tags with commas and no spaces, giving "LOGIN,NAME,SEX,..." that ends in
     * "extdata1,LASTOFFTIME". It holds every tag of TAG_MAIN_INFOS plus LOGIN, INTRO, EMPCODE,
     * SHORTNUM, DEPT_ID, DEPT_NAME and LASTOFFTIME.
     */
    public static final String TAG_ALL_INFOS = TAG_LOGIN + "," + TAG_NAME + "," + TAG_SEX
            + "," + TAG_BIRTHDAY + "," + TAG_INTRO + "," + TAG_MOBILE + "," + TAG_EMAIL
            + "," + TAG_EMPCODE + "," + TAG_PHONE + "," + TAG_TITLE + "," + TAG_AVATAR
            + "," + TAG_PY_FIRST + "," + TAG_PY_FULL + "," + TAG_STATUS + "," + TAG_SECLEVEL
            + "," + TAG_SHORTNUM + "," + TAG_DEPTID + "," + TAG_DEPTNAME
            + "," + TAG_FRIEND_CONFIRM + "," + TAG_EXTDATA1 + "," + TAG_LASTOFFTIME;

    /**
     * Sets 26 fields from the arguments. onlineState, index, role, nickName and relationList keep
     * their defaults, and userId is stored without the lower-casing that setId applies.
     */
    public QDUser(String userId, String name, String account, String pic, String ophone,
                  String mobile, String shortNumber, String email, String job, String roomNumber,
                  String nameSP, String nameAP, int sex, String birthday, int status, int level,
                  String note, String ssid, String lastOffDate, String empNumber, String deptId,
                  String deptName, String extData, String extData1, String extData2, int friendConfirm) {
        this.id = userId;
        this.name = name;
        this.account = account;
        this.pic = pic;
        this.ophone = ophone;
        this.mobile = mobile;
        this.shortNumber = shortNumber;
        this.email = email;
        this.job = job;
        this.roomNumber = roomNumber;
        this.nameSP = nameSP;
        this.nameAP = nameAP;
        this.sex = sex;
        this.birthday = birthday;
        this.status = status;
        this.level = level;
        this.note = note;
        this.ssid = ssid;
        this.lastOffDate = lastOffDate;
        this.empNumber = empNumber;
        this.deptId = deptId;
        this.deptName = deptName;
        this.extData = extData;
        this.extData1 = extData1;
        this.extData2 = extData2;
        this.friendConfirm = friendConfirm;
    }

    /**
     * Leaves every field at its default; id stays null until it is set.
     */
    public QDUser() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side but not the other shifts every later read.
     */
    protected QDUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        account = in.readString();
        pic = in.readString();
        ophone = in.readString();
        mobile = in.readString();
        shortNumber = in.readString();
        email = in.readString();
        job = in.readString();
        roomNumber = in.readString();
        nameSP = in.readString();
        nameAP = in.readString();
        // sex, status and level are ints placed among the strings, so each readInt must sit at the
        // same position as its writeInt.
        sex = in.readInt();
        birthday = in.readString();
        status = in.readInt();
        level = in.readInt();
        note = in.readString();
        ssid = in.readString();
        lastOffDate = in.readString();
        empNumber = in.readString();
        deptId = in.readString();
        deptName = in.readString();
        extData = in.readString();
        extData1 = in.readString();
        extData2 = in.readString();
        onlineState = in.readString();
        index = in.readInt();
        role = in.readInt();
        nickName = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a QDUser from a Parcel, and newArray when a typed
     * array of them is unparcelled.
     */
    public static final Creator<QDUser> CREATOR = new Creator<QDUser>() {
        @Override
        public QDUser createFromParcel(Parcel in) {
            return new QDUser(in);
        }

        @Override
        public QDUser[] newArray(int size) {
            return new QDUser[size];
        }
    };

    /**
     * Transient, so Java serialization leaves it out, and it is not parcelled either. Only
     * __setDaoSession sets it, and getRelationList needs it.
     */
    private transient DaoSession daoSession;

    /**
     * The user DAO taken from daoSession. delete, refresh and update throw while it is null.
     */
    private transient QDUserDao myDao;

    public String getId() {
        return this.id;
    }

    /**
     * Lower-cases with the default locale, so "AbC01" becomes "abc01". A null id throws
     * NullPointerException.
     */
    public void setId(String id) {
        this.id = id.toLowerCase();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOphone() {
        return ophone;
    }

    public void setOphone(String ophone) {
        this.ophone = ophone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShortNumber() {
        return shortNumber;
    }

    public void setShortNumber(String shortNumber) {
        this.shortNumber = shortNumber;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJob() {
        return this.job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getRoomNumber() {
        return this.roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getNameSP() {
        return this.nameSP;
    }

    public void setNameSP(String nameSP) {
        this.nameSP = nameSP;
    }

    public String getNameAP() {
        return this.nameAP;
    }

    public void setNameAP(String nameAP) {
        this.nameAP = nameAP;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSsid() {
        return this.ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getLastOffDate() {
        return this.lastOffDate;
    }

    public void setLastOffDate(String lastOffDate) {
        this.lastOffDate = lastOffDate;
    }

    public String getExtData() {
        return this.extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getExtData1() {
        return this.extData1;
    }

    public void setExtData1(String extData1) {
        this.extData1 = extData1;
    }

    public String getExtData2() {
        return this.extData2;
    }

    public void setExtData2(String extData2) {
        this.extData2 = extData2;
    }

    public String getEmpNumber() {
        return this.empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public String getDeptId() {
        return this.deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not read. Every field below is written unconditionally, and this order is the
     * format the Parcel constructor expects.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(account);
        dest.writeString(pic);
        dest.writeString(ophone);
        dest.writeString(mobile);
        dest.writeString(shortNumber);
        dest.writeString(email);
        dest.writeString(job);
        dest.writeString(roomNumber);
        dest.writeString(nameSP);
        dest.writeString(nameAP);
        dest.writeInt(sex);
        dest.writeString(birthday);
        dest.writeInt(status);
        dest.writeInt(level);
        dest.writeString(note);
        dest.writeString(ssid);
        dest.writeString(lastOffDate);
        dest.writeString(empNumber);
        dest.writeString(deptId);
        dest.writeString(deptName);
        dest.writeString(extData);
        dest.writeString(extData1);
        dest.writeString(extData2);
        dest.writeString(onlineState);
        dest.writeInt(index);
        dest.writeInt(role);
        dest.writeString(nickName);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<QDRelation> getRelationList() {
        // Double-checked loading: the query runs outside the lock, and its result is stored only
        // if no other thread stored one first. Two concurrent first calls may both query, but both
        // return the list that was stored.
        if (relationList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QDRelationDao targetDao = daoSession.getQDRelationDao();
            // Passes this user's id to the relation DAO's query, so an id of null or an id that
            // differs in case finds other rows.
            List<QDRelation> relationListNew = targetDao
                    ._queryQDUser_RelationList(id);
            synchronized (this) {
                if (relationList == null) {
                    relationList = relationListNew;
                }
            }
        }
        return relationList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetRelationList() {
        // Synchronized like the store in getRelationList, so a reset cannot interleave with it.
        relationList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: both references become null, and the DAO-backed
        // methods throw again.
        myDao = daoSession != null ? daoSession.getQDUserDao() : null;
    }

    public int getFriendConfirm() {
        return friendConfirm;
    }

    public void setFriendConfirm(int friendConfirm) {
        this.friendConfirm = friendConfirm;
    }
}
