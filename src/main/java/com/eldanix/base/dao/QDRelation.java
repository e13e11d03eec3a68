/*
 * Holds one parent-to-child link as a plain bean: the id and display name of each end, plus an
 * integer type, an integer index and an ssid string. Values come in through the all-fields
 * constructor, or through the no-argument constructor followed by setters. They are read back
 * through the matching getters, and the class itself checks or derives nothing.
 */
package com.eldanix.base.dao;

/**
 * 组织关系表（单位、部门与人员的上下级关系）
 */
public class QDRelation {

    private Long id;
    private String parentId;
    private String parentName;
    private String childId;
    private String childName;
    private int type;
    private int index;
    private String ssid;

    /**
     * Arguments are positional, and four of them in a row are Strings, so swapping parentId and
     * childId, or an id with its name, still compiles; keep call sites in the field order.
     */
    public QDRelation(Long id, String parentId, String parentName, String childId, String childName, int type, int index, String ssid) {
        this.id = id;
        this.parentId = parentId;
        this.parentName = parentName;
        this.childId = childId;
        this.childName = childName;
        this.type = type;
        this.index = index;
        this.ssid = ssid;
    }

    public QDRelation() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

}
