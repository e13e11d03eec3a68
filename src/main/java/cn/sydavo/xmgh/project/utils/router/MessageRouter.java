/*
 * Routes the "message" module. The module's own doRouter opens the main message screen. Five named
 * children ("notification", "workflow", "business", "schedule", "sysMsg") each open the same
 * message records screen, titled with the menu name. Only the menu's name tells these children
 * apart on the screen they open.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.account.MessageMainActivity;
import cn.sydavo.xmgh.project.view.account.MessageRecordsActivity;

/**
 * 消息
 */
public class MessageRouter extends ModuleRouter {

    public MessageRouter() {
        super("message");
        // Each child checks menu for null first and starts nothing without it, since menuName is
        // the only value passed on; the five bodies are identical, so a change to one usually
        // belongs in all of them.
        addRouter(new ModuleRouter("notification") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                if (menu != null) {
                    MessageRecordsActivity.start(context, menu.menuName);
                }
            }
        });

        addRouter(new ModuleRouter("workflow") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                if (menu != null) {
                    MessageRecordsActivity.start(context, menu.menuName);
                }
            }
        });
        addRouter(new ModuleRouter("business") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                if (menu != null) {
                    MessageRecordsActivity.start(context, menu.menuName);
                }
            }
        });
        addRouter(new ModuleRouter("schedule") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                if (menu != null) {
                    MessageRecordsActivity.start(context, menu.menuName);
                }
            }
        });
        addRouter(new ModuleRouter("sysMsg") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                if (menu != null) {
                    MessageRecordsActivity.start(context, menu.menuName);
                }
            }
        });
    }

    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
        // Unlike the children, this path needs no menu and always opens the main message screen.
        MessageMainActivity.start(context);
    }
}
