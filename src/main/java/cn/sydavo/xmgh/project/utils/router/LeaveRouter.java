/*
 * Routes the "leaveManagement" module for attendance-related applications. Nine children, from
 * "absence" to "outRecord", all read the "wiid" string from params. When it is present they open
 * the shared workflow detail screen with their own detail activity class, an empty string and that
 * wiid. When it is missing or empty they open their own entry screen and pass params through. The
 * module's own doRouter opens the menu group of the given menu.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.apply.MenuGroupActivity;
import cn.sydavo.xmgh.project.view.apply.clock.ClockReissueApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.clock.ClockReissueApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.LeaveApplyTypeActivity;
import cn.sydavo.xmgh.project.view.apply.leave.detail.LeaveDetailActivity;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealDetailActivity;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealSumDetailActivity;
import cn.sydavo.xmgh.project.view.apply.meal.MissMealSumFormActivity;
import cn.sydavo.xmgh.project.view.apply.outing.OutingApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.outing.OutingApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.OvertimeApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.OvertimeApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.report.LeavingReportDetailActivity;
import cn.sydavo.xmgh.project.view.apply.report.LeavingReportFormActivity;
import cn.sydavo.xmgh.project.view.apply.terminate.TerminateLeaveApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.terminate.record.TerminateLeaveRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;

/**
 * 请假
 */
public class LeaveRouter extends ModuleRouter {
    public LeaveRouter() {
        super("leaveManagement");
        /*请假*/
        addRouter(new ModuleRouter("absence") {
            @Override
            public void doRouter(Context context,
                                 String intentAction,
                                 Bundle params,
                                 MenuBean menu) {
                // Each child calls params.getString, so params must not be null. TextUtils.isEmpty
                // treats a missing key and "" alike: a wiid such as "w1" opens the detail view,
                // and no wiid opens the application type chooser with the original params.
                String wiid = params.getString("wiid");
                if (!TextUtils.isEmpty(wiid)) {
                    WorkFlowDetailActivity.start(context, LeaveDetailActivity.class, "", wiid);
                } else {
                    LeaveApplyTypeActivity.start(context, params);
                }
            }
        });

        /*添加因公外出*/
        addRouter(new ModuleRouter("goOnErrands") {
            @Override
            public void doRouter(Context context,
                                 String intentAction,
                                 Bundle params,
                                 MenuBean menu) {
                // Same pattern for business trips: a non-empty wiid shows the errand detail
                // through WorkFlowDetailActivity, otherwise the errand form opens with params so
                // it can use any values they carry.
                String wiid = params.getString("wiid");
                if (!TextUtils.isEmpty(wiid)) {
                    WorkFlowDetailActivity.start(context, ErrandApplyDetailActivity.class, "", wiid);
                } else {
                    ErrandApplyFormActivity.start(context, params);
                }
            }
        });

        /*添加加班*/
        addRouter(new ModuleRouter("overtime") {
            @Override
            public void doRouter(Context context,
                                 final String intentAction,
                                 final Bundle params,
                                 MenuBean menu) {
                // Overtime follows the same rule; the final modifiers on intentAction and params
                // are not needed by the code in this method.
                String wiid = params.getString("wiid");
                if (!TextUtils.isEmpty(wiid)) {
                    WorkFlowDetailActivity.start(context, OvertimeApplyDetailActivity.class, "", wiid);
                } else {
                    OvertimeApplyFormActivity.start(context, params);
                }
            }
        });

        /*请假报备*/
        addRouter(new ModuleRouter("leaveReport") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                // Leave reports: the detail class goes to WorkFlowDetailActivity together with the
                // wiid, and the form gets the whole params bundle.
                String wiid = params.getString("wiid");
                if (!TextUtils.isEmpty(wiid)) {
                    WorkFlowDetailActivity.start(context, LeavingReportDetailActivity.class, "", wiid);
                } else {
                    LeavingReportFormActivity.start(context, params);
                }
            }
        });

        /*补签*/
        addRouter(new ModuleRouter("supplementRecord") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                // Clock-in reissue: a wiid opens the reissue detail, otherwise the reissue
                // application form.
                String wiid = params.getString("wiid");
                if (!TextUtils.isEmpty(wiid)) {
                    WorkFlowDetailActivity.start(context, ClockReissueApplyDetailActivity.class, "", wiid);
                } else {
                    ClockReissueApplyFormActivity.start(context, params);
                }
            }
        });

        /*晚点餐申请*/
        addRouter(new ModuleRouter("delayMealsRequest") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                // Late-meal requests: a wiid opens the request detail, otherwise the request form.
                String wiid = params.getString("wiid");
                if (!TextUtils.isEmpty(wiid)) {
                    WorkFlowDetailActivity.start(context, MissMealDetailActivity.class, "", wiid);
                } else {
                    MissMealApplyFormActivity.start(context, params);
                }
            }
        });

        /*晚点餐汇总*/
        addRouter(new ModuleRouter("delayMealsCellect") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                // Late-meal summaries use their own detail and form classes, separate from the
                // single-request pair above.
                String wiid = params.getString("wiid");
                if (!TextUtils.isEmpty(wiid)) {
                    WorkFlowDetailActivity.start(context, MissMealSumDetailActivity.class, "", wiid);
                } else {
                    MissMealSumFormActivity.start(context, params);
                }
            }
        });

        /*销假申请*/
        addRouter(new ModuleRouter("cancelLeave") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                // Unlike the other children, the no-wiid branch here opens the list of
                // cancel-leave records, not a form, so an empty wiid shows existing entries.
                String wiid = params.getString("wiid");
                if (!TextUtils.isEmpty(wiid)) {
                    WorkFlowDetailActivity.start(context, TerminateLeaveApplyDetailActivity.class, "", wiid);
                } else {
                    TerminateLeaveRecordsActivity.start(context, params);
                }
            }
        });
        /*外出记录*/
        addRouter(new ModuleRouter("outRecord") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                // Outing records: a wiid opens the outing detail, otherwise the outing application
                // form.
                String wiid = params.getString("wiid");
                if (!TextUtils.isEmpty(wiid)) {
                    WorkFlowDetailActivity.start(context, OutingApplyDetailActivity.class, "", wiid);
                } else {
                    OutingApplyFormActivity.start(context, params);
                }
            }
        });
    }

    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
        // A null menu starts nothing, so the parent route needs menu data to reach the menu group.
        if (menu != null) {
            MenuGroupActivity.start(context, menu.id);
        }
    }
}
