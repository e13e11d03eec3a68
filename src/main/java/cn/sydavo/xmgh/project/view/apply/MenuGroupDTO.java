package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import java.util.List;

/**
 * Pairs a parent menu with the child menus found under its id.
 */
class MenuGroupDTO {
    MenuBean menuBean;
    List<MenuBean> menuBeans;
}
