/*
 * Routes the "contacts" module, which has no children; its doRouter ignores the action, extras and
 * menu and opens the address list screen.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.contracts.AddressListActivity;

/**
 * 通讯录
 */
public class ContactsRouter extends ModuleRouter {

    public ContactsRouter() {
        super("contacts");
    }

    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
        AddressListActivity.start(context);
    }
}
