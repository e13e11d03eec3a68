/*
 * Handles the out segment and passes message paths on to OutMessageRouter. Any other path,
 * including bare out, opens the main message screen, which needs no menu bean.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.account.MessageMainActivity;

public class OutRouter extends ModuleRouter {
  public OutRouter() {
    super("out");
    addRouter(new OutMessageRouter());
  }

  @Override
  public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
    MessageMainActivity.start(context);
  }
}
