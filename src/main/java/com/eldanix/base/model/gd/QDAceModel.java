/*
 * Read-only name paired with an int value that is 0 unless filled.
 */
package com.eldanix.base.model.gd;

/**
 * 多端权限项
 */
public class QDAceModel {

    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

}
