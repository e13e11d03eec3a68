/*
 * Holds one conversation-list entry as a mutable record: id, name, subname, icon, a long time
 * value, a type code, int flags for pinning, pin kind, do-not-disturb and hiding, and two extra
 * strings. The public constants name the codes those int fields are meant to hold, but neither the
 * constructor nor any setter checks a value against them. The full constructor copies its
 * arguments verbatim, while setId lower-cases its input, so a stored id depends on which of the
 * two set it.
 */
package com.eldanix.base.dao;

public class QDConversation {
    private String id;
    private String name;
    private String subname;
    private String icon;
    private long time;
    private int type;
    private int isTop;
    private String extData;
    private String extData1;
    private int isAtSelf;
    private int sort;
    private int topType;
    private int disturb;
    private int isHide;


    /**
     * Codes for the type field run from 0 to 5 with no gaps; setType and the constructor still
     * accept any int.
     */
    public static final int TYPE_PERSONAL = 0;      //个人聊天
    public static final int TYPE_GROUP = 1;         //群组聊天
    public static final int TYPE_SELF = 2;
    public static final int TYPE_MUSER = 3;         //发件人
    public static final int TYPE_APP = 4;          //应用消息
    public static final int TYPE_GROUP_NOTICE = 5;      //群组公告

    /**
     * These fixed ids contain an upper-case letter, so they keep their exact spelling only through
     * the constructor: setId(ID_FOR_GROUP_NOTICE) stores "groupnotice", which does not equal
     * ID_FOR_GROUP_NOTICE, and "massMessage" likewise becomes "massmessage".
     */
    public static final String ID_FOR_GROUP_NOTICE = "groupNotice";      //群组公告

    public static final String ID_FOR_MASS_MESSAGE = "massMessage";     //群发消息



    /**
     * A no-arg instance starts with isTop, topType, disturb and isHide all at 0, which reads as
     * UNTOP, TOP_TYPE_PERSON, DISTURB_OFF and HIDE_OFF.
     */
    public static final int UNTOP = 0;          //未置顶
    public static final int TOP = 1;            //置顶

    public static final int TOP_TYPE_PERSON = 0;        //置顶类型为个人顶置
    public static final int TOP_TYPE_SYSTEM = 1;        //置顶类型为系统顶置

    public static final int DISTURB_OFF = 0;           //无消息免打扰
    public static final int DISTURB_ON = 1;           //消息免打扰

    public static final int HIDE_OFF = 0;           //不隐藏消息
    public static final int HIDE_ON = 1;           //隐藏消息

    /**
     * Assigns every argument unchanged, with no lower-casing of id and no null or range checks, so
     * new QDConversation("AbC", ...) keeps "AbC" while setId("AbC") would store "abc".
     */
    public QDConversation(String id, String name, String subname, String icon, long time, int type, int isTop,
                          String extData, String extData1, int isAtSelf, int sort, int topType,int disturb,int isHide) {
        this.id = id;
        this.name = name;
        this.subname = subname;
        this.icon = icon;
        this.time = time;
        this.type = type;
        this.isTop = isTop;
        this.extData = extData;
        this.extData1 = extData1;
        this.isAtSelf = isAtSelf;
        this.sort = sort;
        this.topType = topType;
        this.disturb = disturb;
        this.isHide = isHide;
    }

    /**
     * Leaves all strings null and all numbers 0, so type reads as TYPE_PERSONAL until it is set.
     */
    public QDConversation() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Lower-cases with the JVM default locale through String.toLowerCase(); a null id throws
        // NullPointerException rather than clearing the field.
        this.id = id.toLowerCase();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getExtData1() {
        return extData1;
    }

    public void setExtData1(String extData1) {
        this.extData1 = extData1;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsAtSelf() {
        return isAtSelf;
    }

    public void setIsAtSelf(int isAtSelf) {
        this.isAtSelf = isAtSelf;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getTopType() {
        return topType;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }

    public int getDisturb() {
        return disturb;
    }

    public void setDisturb(int disturb) {
        this.disturb = disturb;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

}
