/*
 * Holds business, notice, workflow and schedule message counts plus a list of menu entries.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import java.util.List;

/**
 * 我的消息Data传输模型
 */
class MineMsgDTO {
  int msgBusinessNum;
  int msgNoticeNum;
  int msgWorkflowNum;
  int msgScheduleNum;
  List<MenuBean> menuBeans;
}
