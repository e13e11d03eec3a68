package cn.sydavo.xmgh.project;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import java.util.List;

class MineMenuDTO {
  MenuBean contactsBean;
  MenuBean memorandumBean;
  MenuBean msgBean;
  List<MenuBean> subMsgBeans;
  MenuBean workflowBean;
  List<MenuBean> subWorkflowBean;
}
