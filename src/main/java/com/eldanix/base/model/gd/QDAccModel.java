/*
 * Read-only name, icon and intro; with no setters or constructor, each stays null unless filled
 * reflectively.
 */
package com.eldanix.base.model.gd;

/**
 * 公众号
 */
public class QDAccModel {

    private String name;
    private String icon;
    private String intro;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }
}
