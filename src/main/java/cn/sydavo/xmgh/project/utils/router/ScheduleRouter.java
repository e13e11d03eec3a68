/*
 * Opens schedule screens for "schedule" routes. The module's own doRouter picks the schedule list,
 * a detail page or the schedule manager, based on args. A child module registered for
 * "newSchedule" opens the new-schedule form instead.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.utils.ScheduleHelper;
import cn.sydavo.xmgh.project.view.schedule.ScheduleFormActivity;
import cn.sydavo.xmgh.project.view.schedule.ScheduleManagerActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

public class ScheduleRouter extends ModuleRouter {
    public ScheduleRouter() {
        // Module name for this router; the child below is attached with addRouter.
        super("schedule");
        // 新增日程
        addRouter(new ModuleRouter("newSchedule") {
            @Override
            public void doRouter(Context context, String url, Bundle args, MenuBean menu) {
                ScheduleFormActivity.start(context);
            }
        });
    }

    @Override
    public void doRouter(Context context, String url, Bundle args, MenuBean menu) {
        // view equal to "list" selects the list screen; any other value, or none, falls through to
        // the detail branch.
        String view = args.getString("view");
        // 日程列表
        if (TextUtils.equals("list", view)) {
            String toDate = args.getString("toDate");
            // A non-empty toDate is passed on; otherwise the manager opens without a date.
            if (!TextUtils.isEmpty(toDate)) {
                ScheduleManagerActivity.start(context, toDate);
            } else {
                ScheduleManagerActivity.start(context);
            }
        }
        //日程详情
        else {
            String date;
            // When the key is missing, the date defaults to today formatted as yyyy-MM-dd. A key
            // present with a null value stays null.
            if (args.containsKey("date")) {
                date = args.getString("date");
            } else {
                date = FormHelper.format("yyyy-MM-dd");
            }

            // A serialized ScheduleBean takes precedence over the separate id and title fields.
            ScheduleBean bean = (ScheduleBean) args.getSerializable("bean");
            if (bean != null) {
                Intent intent = ScheduleHelper.viewScheduleDetailPage(context, date, bean);
                // When the helper returns a null intent, nothing opens.
                if (intent != null) {
                    context.startActivity(intent);
                }
            } else {
                String id = args.getString("id");
                String title = args.getString("title");
                String scheduleType = args.getString("scheduleType");
                String scheduleLabel = args.getString("scheduleLabel");
                String startDate = args.getString("startDate");
                // Without an id there is no detail to show, so the schedule manager opens instead.
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = ScheduleHelper.viewScheduleDetailPage(context, date, id, title, scheduleType, scheduleLabel, startDate);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                } else {
                    ScheduleManagerActivity.start(context);
                }
            }
        }
    }
}
