/*
 * Entity for one member row of a group, Parcelable so it can be passed between Android components.
 * writeToParcel and the protected Parcel constructor, reached through CREATOR, handle the ten
 * fields in the same fixed order. A presence byte comes ahead of the nullable id. The other
 * members are a no-argument constructor, an all-fields constructor, and getters and setters that
 * access fields directly.
 */
package com.eldanix.base.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群成员表
 */
public class QDGroupMember implements Parcelable {

    /**
     * A boxed Long so the id can be null, which the Parcel code must encode explicitly.
     */
    private Long id;
    private String groupId;
    private String groupName;
    private String uid;
    private String name;
    private String nickName;
    private String icon;
    private int role;
    private int mute;
    private int notifyType;

    public QDGroupMember(Long id, String groupId, String groupName, String uid, String name, String nickName, String icon, int role, int mute, int notifyType) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.uid = uid;
        this.name = name;
        this.nickName = nickName;
        this.icon = icon;
        this.role = role;
        this.mute = mute;
        this.notifyType = notifyType;
    }

    public QDGroupMember() {
    }

    protected QDGroupMember(Parcel in) {
        // A 0 byte means the id was null and no long follows; any other byte means a long follows.
        // For example, id 42 is written as byte 1 then 42 and read back as 42, while null is
        // written as the single byte 0.
        id = in.readByte() == 0 ? null : in.readLong();
        groupId = in.readString();
        groupName = in.readString();
        uid = in.readString();
        name = in.readString();
        nickName = in.readString();
        icon = in.readString();
        // role, mute and notifyType are read as ints in the same order writeToParcel writes them;
        // swapping any two would silently exchange their values.
        role = in.readInt();
        mute = in.readInt();
        notifyType = in.readInt();
    }

    public static final Creator<QDGroupMember> CREATOR = new Creator<QDGroupMember>() {
        @Override
        public QDGroupMember createFromParcel(Parcel in) {
            return new QDGroupMember(in);
        }

        @Override
        public QDGroupMember[] newArray(int size) {
            // Used by Parcel readers to allocate typed arrays of the requested size.
            return new QDGroupMember[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    @Override
    public int describeContents() {
        // Zero means none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no null long, so a marker byte goes first. The Parcel constructor must read
        // it before the long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // From here on, the order must match the reads in the Parcel constructor one for one.
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(icon);
        dest.writeInt(role);
        dest.writeInt(mute);
        dest.writeInt(notifyType);
    }

}
