package com.eldanix.base.model.gd;

/**
 * 多端权限项
 */
public class QDAceModel {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
