/*
 * Carries the office menu list and the saved selected menus from OfficePresenter to its view.
 */
package cn.sydavo.xmgh.project.view.workbench;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import java.util.List;

class OfficeDTO {
    List<MenuBean> workMenuBeans;
    List<MenuBean> selectedMenus;
}
