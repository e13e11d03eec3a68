/*
 * Holds flow and system message counts together with a menu list.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import java.util.List;

class MineOutMsgDTO {
  int flowMsgCount;
  int sysMsgCount;
  List<MenuBean> menuBeans;
}
