package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.apply.MineToDoWorkActivity;

/**
 * 我的外出办理
 */
public class MineOutWorkRouter extends ModuleRouter {
    public MineOutWorkRouter() {
        super("MineWork");
        // These codes are case-sensitive literals without the "law_" prefix that LabourWorkRouter
        // uses for the same child names; they go to MineToDoWorkActivity, not the labour variant.
        addRouter(new ModuleRouter("todo") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                MineToDoWorkActivity.start(context, "todo");
            }
        });

        addRouter(new ModuleRouter("workRunning") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                MineToDoWorkActivity.start(context, "Running");
            }
        });

        addRouter(new ModuleRouter("done") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                MineToDoWorkActivity.start(context, "Done");
            }
        });

        addRouter(new ModuleRouter("referred") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {

                MineToDoWorkActivity.start(context, "noPass");
            }
        });
    }

    /**
     * The body is empty, so calling the parent itself shows no screen.
     */
    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
    }
}
