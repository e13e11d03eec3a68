/*
 * Holds three public MenuBean lists, labelled by their names as root-level, service and personal
 * results.
 */
package cn.sydavo.xmgh.project.view.workbench;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import java.util.List;

class Search4OfficeHallResultDTO {
    public List<MenuBean> menuBeans4RootLevel;
    public List<MenuBean> menuBeans4Service;
    public List<MenuBean> menuBeans4Personal;
}
