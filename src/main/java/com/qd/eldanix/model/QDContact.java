/*
 * Parcelable contact-list row whose type field tells kinds of entry apart. It writes and reads its
 * seven strings, the type and the selection flag in one fixed order. Rows compare by id alone, so
 * duplicate ids collapse in lists and sets.
 */
package com.qd.eldanix.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录中的一行：用户、好友、部门、群组入口等，按 type 区分。
 */
public class QDContact implements Parcelable {

    private String id;
    private String name;
    private String icon;
    private int type;
    /**
     * 分组名或右侧说明，视类型而定。
     */
    private String funcName;
    private String nameSp;
    private String cid;
    private String code;

    /**
     * Public and parcelled, so a selection survives being passed between screens.
     */
    public boolean isSelected;

    public QDContact() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing one side without the other shifts
     * every field after the change.
     */
    protected QDContact(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        type = in.readInt();
        funcName = in.readString();
        nameSp = in.readString();
        cid = in.readString();
        code = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isSelected = in.readByte() != 0;
    }

    /**
     * Parcelable uses this to rebuild instances and arrays on the receiving side.
     */
    public static final Creator<QDContact> CREATOR = new Creator<QDContact>() {
        @Override
        public QDContact createFromParcel(Parcel in) {
            return new QDContact(in);
        }

        @Override
        public QDContact[] newArray(int size) {
            return new QDContact[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(type);
        dest.writeString(funcName);
        dest.writeString(nameSp);
        dest.writeString(cid);
        dest.writeString(code);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getNameSp() {
        return nameSp;
    }

    public void setNameSp(String nameSp) {
        this.nameSp = nameSp;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 同一 id 视为同一联系人，列表去重时用。
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QDContact)) {
            return false;
        }
        QDContact other = (QDContact) o;
        // Two contacts with null ids are equal. Name, type and selection are ignored, so different
        // kinds of entry that share an id count as one.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Hashes the id only, or 0 for null, so it agrees with equals.
        return id == null ? 0 : id.hashCode();
    }
}
