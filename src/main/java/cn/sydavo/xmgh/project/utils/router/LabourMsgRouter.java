/*
 * Routes the labour-relations message module named "msg". The children "sysMsg" and "flowMsg" open
 * the message records screen titled with the menu name. The module's own doRouter opens the menu
 * group of the given menu.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.account.MessageRecordsActivity4Law;
import cn.sydavo.xmgh.project.view.apply.MenuGroupActivity;

/**
 * 劳动关系消息
 */
public class LabourMsgRouter extends ModuleRouter {

    public LabourMsgRouter() {
        super("msg");
        addRouter(new ModuleRouter("sysMsg") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                // Both children read menu.menuName, so they need a non-null menu, unlike the
                // parent doRouter, which checks for null; sysMsg trims the name and flowMsg passes
                // it unchanged.
                MessageRecordsActivity4Law.start(context, menu.menuName.trim());
            }
        });
        addRouter(new ModuleRouter("flowMsg") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                MessageRecordsActivity4Law.start(context, menu.menuName);

            }
        });
    }

    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
        if (menu != null) {
            MenuGroupActivity.start(context, menu.id);
        }
    }
}
