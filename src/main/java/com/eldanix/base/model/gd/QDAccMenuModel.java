/*
 * Read-only menu node whose subMenus list of the same type forms a tree; with no setters, the list
 * is null unless filled reflectively.
 */
package com.eldanix.base.model.gd;

import java.util.List;

/**
 * 公众号菜单
 */
public class QDAccMenuModel {

    private String name;
    private String url;
    private List<QDAccMenuModel> subMenus;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public List<QDAccMenuModel> getSubMenus() {
        return subMenus;
    }
}
