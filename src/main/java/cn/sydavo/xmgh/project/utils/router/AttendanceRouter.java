/*
 * Routes the "workAttendance" module to the clock screens. The constructor registers two named
 * children with addRouter: "statistic" opens the statistics screen and "workAttendance" opens the
 * clock screen. The module's own doRouter also opens the clock screen, so the parent and that
 * child lead to the same place.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.clock.ClockActivity;
import cn.sydavo.xmgh.project.view.clock.ClockStatisticsActivity;

/**
 * 考勤打卡
 */
public class AttendanceRouter extends ModuleRouter {
    public AttendanceRouter() {
        super("workAttendance");
        // This child ignores its action, params and menu, and only opens the attendance statistics
        // screen.
        addRouter(new ModuleRouter("statistic") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                ClockStatisticsActivity.start(context);
            }
        });

        addRouter(new ModuleRouter("workAttendance") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                ClockActivity.start(context);
            }
        });
    }

    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
        ClockActivity.start(context);
    }
}
