/*
 * Carries the personal-screen menu entries. loadMenuButton fills it, and its sub-lists contain
 * only entries that were found.
 */
package cn.sydavo.xmgh.project;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import java.util.List;

public class MineMenuDTO {
  public MenuBean contactsBean;
  public MenuBean memorandumBean;
  public MenuBean msgBean;
  public List<MenuBean> subMsgBeans;
  public MenuBean workflowBean;
  public List<MenuBean> subWorkflowBean;
}
