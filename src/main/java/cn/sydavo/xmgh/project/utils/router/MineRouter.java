/*
 * Groups other routers under the "mine" module by registering them as children: contacts, message,
 * workflow and out.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

public class MineRouter extends ModuleRouter {


    public MineRouter() {
        super("mine");
        addRouter(new ContactsRouter());
        addRouter(new MessageRouter());
        addRouter(new WorkflowRouter());
        addRouter(new OutRouter());
    }

    /**
     * The body is empty, so "mine" on its own opens nothing.
     */
    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
    }
}
