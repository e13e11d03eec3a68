/*
 * Plain entity with an id, name, int type, description, icon, target type and target URL strings,
 * and a creation time. Its constructors and setters store values as given; no method builds or
 * checks the URL.
 */
package com.eldanix.base.dao;

/**
 * 插件表
 */
public class QDPlug {

    private String id;
    private String name;
    /**
     * type is an int and targetType is a separate string; this class links neither to the other.
     */
    private int type;
    private String desc;
    private String icon;
    private String targetType;
    /**
     * Stored as an opaque string; nothing here parses or validates it.
     */
    private String targetUrl;
    /**
     * A raw long whose unit and epoch are not fixed here.
     */
    private long createDate;

    public QDPlug(String id, String name, int type, String desc, String icon, String targetType, String targetUrl, long createDate) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.desc = desc;
        this.icon = icon;
        this.targetType = targetType;
        this.targetUrl = targetUrl;
        this.createDate = createDate;
    }

    public QDPlug() {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

}
