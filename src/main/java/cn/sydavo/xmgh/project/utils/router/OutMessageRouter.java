/*
 * Routes message paths: sysMsg and workflow both open the message records screen, passing it the
 * menu bean's name. The bare message path, or any other next segment, opens the bean's menu group.
 * Each handler does nothing when the menu bean is null.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.account.MessageRecordsActivity4Out;
import cn.sydavo.xmgh.project.view.apply.MenuGroupActivity;

public class OutMessageRouter extends ModuleRouter {
  public OutMessageRouter() {
    super("message");
    addRouter(new ModuleRouter("sysMsg") {
      @Override
      public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
        if (menuBean != null) MessageRecordsActivity4Out.start(context, menuBean.menuName);
      }
    });
    addRouter(new ModuleRouter("workflow") {
      @Override
      public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
        if (menuBean != null) MessageRecordsActivity4Out.start(context, menuBean.menuName);
      }
    });
  }

  @Override
  public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
    if (menuBean != null) MenuGroupActivity.start(context, menuBean.id);
  }
}
