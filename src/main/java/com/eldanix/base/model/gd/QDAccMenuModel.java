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

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<QDAccMenuModel> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(List<QDAccMenuModel> subMenus) {
        this.subMenus = subMenus;
    }

}
