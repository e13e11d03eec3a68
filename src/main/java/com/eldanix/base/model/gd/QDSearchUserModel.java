/*
 * A record for one person found by a search. id and name have setters. avatar and deptName have
 * only getters, so nothing in this class writes them and they stay null unless filled in
 * reflectively.
 */
package com.eldanix.base.model.gd;

/**
 * 搜索到的用户
 */
public class QDSearchUserModel {

    private String id;
    private String name;
    private String avatar;
    private String deptName;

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

    public String getAvatar() {
        return avatar;
    }

    public String getDeptName() {
        return deptName;
    }
}
