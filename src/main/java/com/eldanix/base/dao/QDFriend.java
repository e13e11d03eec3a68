/*
 * Plain entity for a contact entry with an id, name, icon, note, nickname, mobile number, the
 * nameSP and nameAP strings, and an isTop integer. Both constructors and every setter store values
 * as given. Nothing here derives nameSP or nameAP from name or keeps any field in step with
 * another.
 */
package com.eldanix.base.dao;

/**
 * 好友表
 */
public class QDFriend {

    private String id;
    private String name;
    private String icon;
    private String note;
    /**
     * nameSP and nameAP are set independently by callers; changing name leaves them as they were.
     */
    private String nameSP;
    private String nameAP;
    private String nickName;
    /**
     * An int rather than a boolean, so any integer can be stored; this class gives no meaning to
     * particular values.
     */
    private int isTop;
    /**
     * Stored as a free string with no format check.
     */
    private String mobile;

    public QDFriend(String id, String name, String icon, String note, String nameSP, String nameAP, String nickName, int isTop, String mobile) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.note = note;
        this.nameSP = nameSP;
        this.nameAP = nameAP;
        this.nickName = nickName;
        this.isTop = isTop;
        this.mobile = mobile;
    }

    public QDFriend() {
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNameSP() {
        return nameSP;
    }

    public void setNameSP(String nameSP) {
        this.nameSP = nameSP;
    }

    public String getNameAP() {
        return nameAP;
    }

    public void setNameAP(String nameAP) {
        this.nameAP = nameAP;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
