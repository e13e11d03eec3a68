/*
 * Routes officeSupplies paths and registers six child segment routers under it. A path that ends
 * at officeSupplies, or whose next segment names none of those children, opens the menu group of
 * the given menu bean.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.apply.MenuGroupActivity;

public class OfficeSuppliesRouter extends ModuleRouter {

  public OfficeSuppliesRouter() {
    super("officeSupplies");
    // The anonymous children all keep the default priority, so they are tried in the order they
    // are added here.
    addRouter(new ModuleRouter("receiveApply") {
      @Override
      public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
      }
    });
    addRouter(new ModuleRouter("receiveOut") {
      @Override
      public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
      }
    });
    addRouter(new ModuleRouter("stockCheck") {
      @Override
      public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
      }
    });
    addRouter(new ModuleRouter("otherIn") {
      @Override
      public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
      }
    });
    addRouter(new ModuleRouter("otherOut") {
      @Override
      public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
      }
    });
    addRouter(new ModuleRouter("queryCount") {
      @Override
      public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
      }
    });
  }

  @Override
  public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
    // With no menu bean there is no id to open, so the call does nothing.
    if (menuBean != null) {
      MenuGroupActivity.start(context, menuBean.id);
    }
  }
}
