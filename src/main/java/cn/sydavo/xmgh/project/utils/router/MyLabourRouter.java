/*
 * Handles the myLabourUnion segment and offers deeper paths to the work and message child routers.
 * Otherwise it opens the menu group of the supplied menu bean, and does nothing without one.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.apply.MenuGroupActivity;

public class MyLabourRouter extends ModuleRouter {

  public MyLabourRouter() {
    super("myLabourUnion");
    addRouter(new LabourWorkRouter());
    addRouter(new LabourMsgRouter());
  }

  @Override
  public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
    if (menuBean != null) MenuGroupActivity.start(context, menuBean.id);
  }
}
