/*
 * Routes the "credit" module. The children "creditReport" and "creditEvent" each open their own
 * credit screen, whatever the params. The module's own doRouter shows the menu group of the given
 * menu.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.apply.MenuGroupActivity;
import cn.sydavo.xmgh.project.view.credit.CreditEventActivity;
import cn.sydavo.xmgh.project.view.credit.CreditReportActivity;

/**
 * 信用报告
 */
public class CreditRouter extends ModuleRouter {
    public CreditRouter() {
        super("credit");
        addRouter(new ModuleRouter("creditReport") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                CreditReportActivity.start(context);
            }
        });

        addRouter(new ModuleRouter("creditEvent") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                CreditEventActivity.start(context);
            }
        });
    }

    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
        // With a null menu nothing is started, so a call without menu data opens no screen instead
        // of failing on menu.id.
        if (menu != null) {
            MenuGroupActivity.start(context, menu.id);
        }
    }
}
