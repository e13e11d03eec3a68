/*
 * Groups a message menu and a workflow menu, each with its sub-menu list.
 */
package cn.sydavo.xmgh.project.view;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import java.util.List;

/**
 * 外部用户"我的"页的菜单
 */
class MineOutMenuDTO {
    MenuBean msgBean;
    List<MenuBean> subMsgBeans;
    MenuBean workflowBean;
    List<MenuBean> subWorkflowBean;
}
