/*
 * Collects ten module routers under the "workbench" name by passing each one to addRouter in the
 * constructor; its own doRouter does nothing.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

/**
 * 工作台路由器
 *
 */

public class WorkbenchRouter extends ModuleRouter {

    public WorkbenchRouter() {
        super("workbench");

        addRouter(new AttendanceRouter());
        addRouter(new LeaveRouter());
        addRouter(new NotificationRouter());
        addRouter(new MealsRouter());
        addRouter(new CloudSpaceRouter());
        addRouter(new WorkDiaryRouter());
        addRouter(new ScheduleRouter());
        addRouter(new CreditRouter());
        addRouter(new OfficeSuppliesRouter());
        addRouter(new MemorandumRouter());
    }

    /**
     * Left empty, so a call aimed at the workbench router itself opens no screen of its own.
     */
    @Override
    public void doRouter(Context context, String action, Bundle bundle, MenuBean bean) {

    }
}
