/*
 * Entity for a department record that can be passed between Android components as a Parcelable.
 * writeToParcel writes the nine fields in a fixed order. The protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The two lists must stay aligned, because
 * the Parcel data carries no field names. The other members are a no-argument constructor, an
 * all-fields constructor, and getters and setters that access fields directly.
 */
package com.eldanix.base.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 部门表
 */
public class QDDept implements Parcelable {

    private String id;
    private String cid;
    /**
     * Holds another record's id as a plain string; this class neither resolves nor checks the
     * link.
     */
    private String parentId;
    private String name;
    private String code;
    private String path;
    private int sort;
    private long createDate;
    private int userCount;

    public QDDept(String id, String cid, String parentId, String name, String code, String path, int sort, long createDate, int userCount) {
        this.id = id;
        this.cid = cid;
        this.parentId = parentId;
        this.name = name;
        this.code = code;
        this.path = path;
        this.sort = sort;
        this.createDate = createDate;
        this.userCount = userCount;
    }

    public QDDept() {
    }

    /**
     * Reads the six strings, then sort as an int, createDate as a long and userCount as an int,
     * mirroring writeToParcel. Reading one value with the wrong type or at the wrong position
     * would shift every field after it.
     */
    protected QDDept(Parcel in) {
        id = in.readString();
        cid = in.readString();
        parentId = in.readString();
        name = in.readString();
        code = in.readString();
        path = in.readString();
        sort = in.readInt();
        createDate = in.readLong();
        userCount = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild single instances
     * and typed arrays from a Parcel.
     */
    public static final Creator<QDDept> CREATOR = new Creator<QDDept>() {
        @Override
        public QDDept createFromParcel(Parcel in) {
            return new QDDept(in);
        }

        @Override
        public QDDept[] newArray(int size) {
            return new QDDept[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the same position in the Parcel
        // constructor.
        dest.writeString(id);
        dest.writeString(cid);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(path);
        dest.writeInt(sort);
        dest.writeLong(createDate);
        dest.writeInt(userCount);
    }

}
