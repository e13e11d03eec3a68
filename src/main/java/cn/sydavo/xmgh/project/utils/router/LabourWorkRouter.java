package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.apply.MenuGroupActivity;
import cn.sydavo.xmgh.project.view.apply.MineLabourToDoWorkActivity;

/**
 * 劳动关系名记录
 */
public class LabourWorkRouter extends ModuleRouter {
    public LabourWorkRouter() {
        super("work");
        // The codes are case-sensitive literals with a "law_" prefix. They differ from the codes
        // MineOutWorkRouter passes for the same child names, so keep each pair together when
        // editing.
        addRouter(new ModuleRouter("todo") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                MineLabourToDoWorkActivity.start(context, "law_todo");
            }
        });

        addRouter(new ModuleRouter("workRunning") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                MineLabourToDoWorkActivity.start(context, "law_Running");
            }
        });

        addRouter(new ModuleRouter("done") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                MineLabourToDoWorkActivity.start(context, "law_Done");
            }
        });

        addRouter(new ModuleRouter("referred") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {

                MineLabourToDoWorkActivity.start(context, "law_noPass");
            }
        });
    }

    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
        // A null menu starts nothing, so the parent route only works when menu data comes with it.
        if (menu != null) {
            MenuGroupActivity.start(context, menu.id);
        }
    }
}
