package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.apply.MineApplyActivity;
import cn.sydavo.xmgh.project.view.apply.MineBacklogActivity;
import cn.sydavo.xmgh.project.view.apply.MineCarbonCopyActivity;
import cn.sydavo.xmgh.project.view.apply.MineDoneActivityNew;

/**
 * 工作流路由器
 *
 */
public class WorkflowRouter extends ModuleRouter {

    public WorkflowRouter() {
        super("workflow");

        // Each child passes only the Context on, so a null or unusual bundle makes no difference
        // to which screen opens.
        addRouter(new ModuleRouter("apply") {
            @Override
            public void doRouter(Context context, String action, Bundle data, MenuBean bean) {
                MineApplyActivity.start(context);
            }
        });
        addRouter(new ModuleRouter("todo") {
            @Override
            public void doRouter(Context context, String action, Bundle data, MenuBean bean) {
                MineBacklogActivity.start(context);
            }
        });
        addRouter(new ModuleRouter("done") {
            @Override
            public void doRouter(Context context, String action, Bundle data, MenuBean bean) {
                MineDoneActivityNew.start(context);
            }
        });
        addRouter(new ModuleRouter("carboncopy") {
            @Override
            public void doRouter(Context context, String action, Bundle data, MenuBean bean) {
                MineCarbonCopyActivity.start(context);
            }
        });
    }

    @Override
    public void doRouter(Context context, String action, Bundle data, MenuBean bean) {
        // workflow具体业务有二级路由器实现
    }
}
