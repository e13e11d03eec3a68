/*
 * Routes the "memorandum" module, which has no children; its doRouter ignores its arguments and
 * opens the memo screen.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.contracts.MemoActivity;

/**
 * 备忘录
 */
public class MemorandumRouter extends ModuleRouter {
    public MemorandumRouter() {
        super("memorandum");
    }

    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
        MemoActivity.start(context);
    }
}
