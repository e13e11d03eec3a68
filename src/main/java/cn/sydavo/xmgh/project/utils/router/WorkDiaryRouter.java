/*
 * Routes work-report requests under the "workDiary" name. The constructor hands three anonymous
 * child routers, named "daily", "monthly" and "annual", to addRouter, and each one opens report
 * screens for its own period. A child reads "reportId" from the bundle: if it is present, the
 * child opens that report's detail screen, and otherwise it opens the records list. This router's
 * own doRouter ignores the bundle and opens the menu group of the given menu item.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.apply.MenuGroupActivity;
import cn.sydavo.xmgh.project.view.diary.daily.DiaryDailyDetailActivity;
import cn.sydavo.xmgh.project.view.diary.daily.DiaryDailyRecordsActivity;
import cn.sydavo.xmgh.project.view.diary.monthly.DiaryMonthlyDetailActivity;
import cn.sydavo.xmgh.project.view.diary.monthly.DiaryMonthlyRecordsActivity;
import cn.sydavo.xmgh.project.view.diary.yearly.DiaryYearlyDetailActivity;
import cn.sydavo.xmgh.project.view.diary.yearly.DiaryYearlyRecordsActivity;

/**
 * 报告路由器
 *
 */
public class WorkDiaryRouter extends ModuleRouter {

    public WorkDiaryRouter() {
        super("workDiary");

        addRouter(new ModuleRouter("daily") {
            @Override
            public void doRouter(Context context, String action, Bundle bundle, MenuBean bean) {
                // The bundle must not be null, because getString is called on it directly; a
                // missing key gives null.
                String reportId = bundle.getString("reportId");
                System.out.println("====是否日报空"+reportId);
                // TextUtils.isEmpty treats both null and "" as no id, so either one falls through
                // to the records list.
                if (!TextUtils.isEmpty(reportId)) {
                    DiaryDailyDetailActivity.start(context, reportId);
                } else {
                    DiaryDailyRecordsActivity.start(context);
                }
            }
        });
        addRouter(new ModuleRouter("monthly") {
            @Override
            public void doRouter(Context context, String action, Bundle bundle, MenuBean bean) {
                String reportId = bundle.getString("reportId");
                System.out.println("====是否月报空"+reportId);
                if (!TextUtils.isEmpty(reportId)) {
                    DiaryMonthlyDetailActivity.start(context, reportId);
                } else {
                    DiaryMonthlyRecordsActivity.start(context);
                }
            }
        });
        addRouter(new ModuleRouter("annual") {
            @Override
            public void doRouter(Context context, String action, Bundle bundle, MenuBean bean) {
                String reportId = bundle.getString("reportId");
                    System.out.println("====是否年报空"+reportId);
                if (!TextUtils.isEmpty(reportId)) {
                    DiaryYearlyDetailActivity.start(context, reportId);
                } else {
                    DiaryYearlyRecordsActivity.start(context);
                }
            }
        });
    }

    @Override
    public void doRouter(Context context, String action, Bundle bundle, MenuBean bean) {
        // With a null bean, nothing opens; otherwise the bean's id selects which menu group
        // MenuGroupActivity shows.
        if (bean != null) {
            MenuGroupActivity.start(context, bean.id);
        }
    }
}
