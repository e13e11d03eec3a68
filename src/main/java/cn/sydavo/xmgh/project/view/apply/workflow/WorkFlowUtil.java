/*
 * Maps workflow codes and status values to display text, color resources and the Intent that opens
 * the matching screen, and builds the button, task and signature data a workflow page needs.
 * Navigation starts at workflowDetailPage, which sends "Draft" items to toFlowFormIntent and all
 * other items to toFlowDetailIntent2. These methods, and toFlowDetailIntent, target either
 * WeexWorkFlowDetailActivity with a page script path or a native detail or form activity. For
 * codes they do not handle, they show a toast and return null. Button data flows from
 * loadTaskInfos, which fetches each task's activity configuration and buttons over the network,
 * into getAllActionButton or getAllViewButton, which turn every ActionButton into a WorkFlowOp
 * through createWorkflowButton; getSignActionButton and signTaskInfos then narrow these to items
 * that need a signature.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.ActionButton;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.FlowActivityBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.TaskButtonBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.TaskListBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.clock.ClockReissueApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.clock.ClockReissueApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.errand.ErrandApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.CommonLeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.DutyLeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.LactationLeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.OvertimeLeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity;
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
import cn.sydavo.xmgh.project.view.apply.terminate.TerminateLeaveApplyFormActivity;
import cn.sydavo.xmgh.project.view.weex.activity.WeexWorkFlowDetailActivity;

import com.flyco.roundview.RoundTextView;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import org.reactivestreams.Publisher;

/**
 * Has no fields and only static methods, so calls share nothing except what AccountProvider, Api
 * and Constants supply.
 */
public class WorkFlowUtil {

    /**
     * 获取  状态对应颜色
     */
    public static int getStateColor(String status) {
        // Matches the Chinese status text itself, not a numeric code. A null status throws
        // NullPointerException because a String switch dereferences its value. The result is a
        // color resource id, which the caller must resolve into a color before painting. Any text
        // not listed, including an empty string, falls back to gray.
        switch (status) {
            case "草稿":
                return R.color.color_tx_gray;
            case "已审核":
            case "预审通过":
                return R.color.color_tx_green;

            // 退回申请人, 挂起 and 挂起中 all map to red, so a suspended item and one sent back to the
            // applicant get the same color.
            case "退回申请人":
            case "挂起":
            case "挂起中":
                return R.color.color_tx_red;
            case "补件告知":
            case "审核不通过":
                return R.color.color_tx_orange;
            case "审核中":
                return R.color.colorPrimary;
            default:
                return R.color.color_tx_gray;
        }
    }

    /**
     * 流程状态颜色
     */
    public static int getProcInstStateColor(String state) {
        // Works on numeric process-state codes held as strings, the same codes getStateName turns
        // into text. For example "5" gives red and "99" gives orange. Codes with no case, such as
        // "0", "1" and "100", get gray, and null throws NullPointerException.
        switch (state) {
            case "2":
                return R.color.colorPrimary;
            case "3":
                return R.color.color_tx_green;
            case "4":
            case "5":
            case "6":
                return R.color.color_tx_red;
            case "99":
                return R.color.color_tx_orange;
            default:
                return R.color.color_tx_gray;
        }
    }

    /**
     * 流程草稿审核状态
     */
    public static boolean isDraftAuditStatus(String status) {
        // Only the exact string "1" counts. Null and every other value give false, since
        // TextUtils.equals accepts nulls.
        return TextUtils.equals(status, "1");
    }

    /**
     * 流程挂起状态
     */
    public static boolean isSuspendStatus(String status) {
        // Compares with the English word "Suspend", case-sensitive, while the color and name
        // methods detect suspension through numeric codes or Chinese text.
        return TextUtils.equals(status, "Suspend");
    }

    /**
     * Turns a numeric state code into its Chinese label through the switch below. A code with no
     * case returns the empty initial value, while null throws NullPointerException. For example
     * "6" gives 退回 and "5" gives 退回申请人.
     */
    public static String getStateName(String state) {
        String stateText = "";
        switch (state) {
            case "0":
                stateText = "拟稿";
                break;
            case "1":
                stateText = "草稿";
                break;
            case "2":
                stateText = "审核中";
                break;
            case "3":
                stateText = "已审核";
                break;
            case "4":
                stateText = "挂起";
                break;
            case "5":
                stateText = "退回申请人";
                break;
            case "10000":
                stateText = "全部";
                break;
            case "100":
                stateText = "已删除";
                break;
            case "6":
                stateText = "退回";
                break;
            case "99":
                stateText = "审核不通过";
                break;
        }
        return stateText;
    }

    /**
     * Both activity-type checks are case-sensitive exact matches and return false for null.
     */
    public static boolean isActivityEnd(String type) {
        return TextUtils.equals(type, "end");
    }

    public static boolean isActivityStart(String type) {
        return TextUtils.equals(type, "start");
    }

    public static void setAuditStatusView(RoundTextView view, String status) {
        // A null or empty status hides the view but keeps its space. Other statuses make the view
        // visible again and set the text and colors.
        if (TextUtils.isEmpty(status)) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Each case sets the same color on both the stroke, through the RoundTextView delegate,
        // and the text, so the badge outline and label always match. Codes follow getStateName;
        // for example "3" gives 已审核 in #26BD71. The codes "0", "10000" and "100" have no case here
        // and fall to default, which shows the raw code in gray.
        switch (status) {
            case "1":
                view.setText("草稿");
                // Colors are parsed from hex literals on each call instead of coming from color
                // resources as in getStateColor, so changing the resource colors does not change
                // this badge.
                int color1 = Color.parseColor("#666666");
                view.getDelegate().setStrokeColor(color1);
                view.setTextColor(color1);
                break;
            case "99":
                view.setText("审核不通过");
                int color2 = Color.parseColor("#FF943E");
                view.getDelegate().setStrokeColor(color2);
                view.setTextColor(color2);
                break;
            case "2":
                view.setText("审核中");
                int color3 = Color.parseColor("#1384FF");
                view.getDelegate().setStrokeColor(color3);
                view.setTextColor(color3);
                break;
            case "3":
                view.setText("已审核");
                int color4 = Color.parseColor("#26BD71");
                view.getDelegate().setStrokeColor(color4);
                view.setTextColor(color4);
                break;
            case "4":
                view.setText("挂起");
                int color5 = Color.parseColor("#333333");
                view.getDelegate().setStrokeColor(color5);
                view.setTextColor(color5);
                break;
            case "5":
                view.setText("退回申请人");
                int color6 = Color.parseColor("#FB4B4B");
                view.getDelegate().setStrokeColor(color6);
                view.setTextColor(color6);
                break;
            case "6":
                view.setText("退回");
                int color7 = Color.parseColor("#FB4B4B");
                view.getDelegate().setStrokeColor(color7);
                view.setTextColor(color7);
                break;
            default:
                view.setText(status);
                int color8 = Color.parseColor("#666666");
                view.getDelegate().setStrokeColor(color8);
                view.setTextColor(color8);
                break;
        }
    }

    /**
     * 跳转流程详情页
     *
     * @param context
     * @param flowCode
     * @param busiObjId
     */
    public static void toFlowDetail(Context context, String flowCode, String busiObjId) {

        // Empty wiid and taskId are passed because this entry point has only the code and business
        // id. A null intent means the code is unsupported; toFlowDetailIntent has already shown
        // the toast, so nothing more happens here.
        Intent intent = toFlowDetailIntent(context, flowCode, busiObjId,"","");
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    /**
     * Chooses the target from flowCode alone. The first block of codes opens
     * WeexWorkFlowDetailActivity with a fixed view script, while the remaining known codes open
     * native detail activities through WorkFlowDetailActivity.startIntent. Unlike
     * toFlowDetailIntent2, this method does not consult state, throws NullPointerException for a
     * null flowCode, and has no OAJDQDLC case, so that code reaches the toast.
     */
    public static Intent toFlowDetailIntent(Context context, String flowCode, String busiObjId,String wiid,String taskId) {
        Intent intent = null;
        switch (flowCode) {
            case "OALYCKLC":
                // The Weex cases differ only in the script path; wiid, flowCode and taskId are
                // forwarded unchanged.
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/officeSuppliesManagement/collectionDelivery/applyView.js",wiid,flowCode,taskId);
                break;
            // In this method OALYSQLC always opens the collectionApply view page;
            // toFlowDetailIntent2 may open its edit page instead.
            case "OALYSQLC":
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/officeSuppliesManagement/collectionApply/applyView.js",wiid,flowCode,taskId);
                break;
            case "OAPDD":
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/officeSuppliesManagement/stockCheck/applyView.js",wiid,flowCode,taskId);
                break;
            case "OACGSQLC":
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/officeSuppliesManagement/purchasingRequisition/applyView.js",wiid,flowCode,taskId);
                break;
            case "OAQTCKD":
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/officeSuppliesManagement/otherDelivery/applyView.js",wiid,flowCode,taskId);
                break;
            case "OAQTRKD":
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/officeSuppliesManagement/otherWarehous/applyView.js",wiid,flowCode,taskId);
                break;
            case "OAHYSPLC":
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/meetingManagement/meetingApplyDetail.js",wiid,flowCode,taskId);
                break;
            case "OAHYYTSP":
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/meetingManagement/topicDetailed.js",wiid,flowCode,taskId);
                break;
            case "OAJDSPLC":
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/receptionManagement/approvalView.js",wiid,flowCode,taskId);
                break;
            case "AJB":
                // Native detail screens receive only busiObjId; wiid and taskId are not passed on
                // for these codes.
                intent = WorkFlowDetailActivity.startIntent(context, OvertimeApplyDetailActivity.class, "", busiObjId);
                break;
            // All twelve leave codes share one detail screen here, while toFlowFormIntent splits
            // them across several form activities.
            case "BRJ":
            case "BJGS":
            case "CJ":
            case "DSZNJ":
            case "HJETC":
            case "NJ":
            case "QJ":
            case "SJ":
            case "TXZH":
            case "TXJB":
            case "TXZB":
            case "QTJ":
                intent = WorkFlowDetailActivity.startIntent(context, LeaveDetailActivity.class, "", busiObjId);
                break;
            case "WCSQ":
                intent = WorkFlowDetailActivity.startIntent(context, OutingApplyDetailActivity.class, "", busiObjId);
                break;
            case "BKSQ":
                intent = WorkFlowDetailActivity.startIntent(context, ClockReissueApplyDetailActivity.class, "", busiObjId);
                break;
            case "CCSQ":
                intent = WorkFlowDetailActivity.startIntent(context, ErrandApplyDetailActivity.class, "", busiObjId);
                break;
            case "JBWC":
                intent = WorkFlowDetailActivity.startIntent(context, MissMealDetailActivity.class, "", busiObjId);
                break;
            case "WCHZ":
                intent = WorkFlowDetailActivity.startIntent(context, MissMealSumDetailActivity.class, "", busiObjId);
                break;


            case "LXBB":
                intent = WorkFlowDetailActivity.startIntent(context, LeavingReportDetailActivity.class, "", busiObjId);
                break;

            // XJ and XJGL open the same detail activity.
            case "XJ":
                intent = WorkFlowDetailActivity.startIntent(context, TerminateLeaveApplyDetailActivity.class, "", busiObjId);
                break;
            case "XJGL":
                intent = WorkFlowDetailActivity.startIntent(context, TerminateLeaveApplyDetailActivity.class, "", busiObjId);
                break;

            // These three named codes behave exactly like default. The toast is a side effect of
            // building the intent, so the user sees it even if the caller never starts anything,
            // and null is returned.
            case "OAJDLC":
            case "SLBGYP":
            case "SQXMSL":
            default:
                ToastUtil.showToast("APP不能打开此申请，请至PC端打开");
                break;
        }
        return intent;
    }


    /**
     * Detail route used by workflowDetailPage for non-draft items. Unlike toFlowDetailIntent, it
     * guards against a null flowCode, adds OAJDQDLC, and for several Weex flows picks an edit
     * script instead of a view script. The edit page is chosen only when state is 退回申请人 or 草稿 and
     * taskId is neither "DoneWorkItem" nor "CirculatedWorkItem". In every case taskId is still
     * passed to the activity unchanged.
     */
    public static Intent toFlowDetailIntent2(Context context, String flowCode, String busiObjId,String wiid,String state,String taskId) {
        Intent intent = null;
        if (flowCode == null) {
            ToastUtil.showToast("APP不能打开此申请，请至PC端打开");
            return intent;
        }
        switch (flowCode) {
            case "OALYCKLC":
            {
                String url = "";
                // For example, state 草稿 with taskId "t1" opens edit.js, state 草稿 with taskId
                // "DoneWorkItem" opens applyView.js, and state 审核中 always opens applyView.js. The
                // same two-level test repeats in the cases below with other script paths.
                if ("退回申请人".equals(state) || "草稿".equals(state)) {
                    if (!"DoneWorkItem".equals(taskId)&&!"CirculatedWorkItem".equals(taskId)) {
                        url = "/page/officeSuppliesManagement/collectionDelivery/edit.js";
                    } else {
                        url = "/page/officeSuppliesManagement/collectionDelivery/applyView.js";
                    }
                } else {
                    url = "/page/officeSuppliesManagement/collectionDelivery/applyView.js";
                }

                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        url,wiid,flowCode, taskId);
                break;
            }
            // Stock check has no edit branch and always opens its view script.
            case "OAPDD":
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/officeSuppliesManagement/stockCheck/applyView.js",wiid,flowCode, taskId);
                break;
            case "OALYSQLC":
            {
                String url = "";
                if ("退回申请人".equals(state) || "草稿".equals(state)) {
                    if (!"DoneWorkItem".equals(taskId)&&!"CirculatedWorkItem".equals(taskId)) {
                        url = "/page/officeSuppliesManagement/collectionApply/edit.js";
                    } else {
                        url = "/page/officeSuppliesManagement/collectionApply/applyView.js";
                    }
                } else {
                    url = "/page/officeSuppliesManagement/collectionApply/applyView.js";
                }

                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        url,wiid,flowCode, taskId);

            }
            // This break sits after the block's closing brace. Without it, control would fall into
            // the OACGSQLC case and overwrite intent with the purchase requisition page.
            break;

            case "OACGSQLC": {

                String url = "";
                if ("退回申请人".equals(state) || "草稿".equals(state)) {
                    if (!"DoneWorkItem".equals(taskId)&&!"CirculatedWorkItem".equals(taskId)) {
                        url = "/page/officeSuppliesManagement/purchasingRequisition/edit.js";
                    } else {
                        url = "/page/officeSuppliesManagement/purchasingRequisition/applyView.js";
                    }
                } else {
                    url = "/page/officeSuppliesManagement/purchasingRequisition/applyView.js";
                }

                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        url,wiid,flowCode, taskId);
            }

            break;
            case "OAQTCKD":
            {
                String url = "";
                if ("退回申请人".equals(state) || "草稿".equals(state)) {
                    if (!"DoneWorkItem".equals(taskId)&&!"CirculatedWorkItem".equals(taskId)) {
                        url = "/page/officeSuppliesManagement/otherDelivery/edit.js";
                    } else {
                        url = "/page/officeSuppliesManagement/otherDelivery/applyView.js";
                    }
                } else {
                    url = "/page/officeSuppliesManagement/otherDelivery/applyView.js";
                }

                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        url,wiid,flowCode, taskId);
            }
            break;
            case "OAQTRKD": {
                String url = "";
                if ("退回申请人".equals(state) || "草稿".equals(state)) {
                    if (!"DoneWorkItem".equals(taskId)&&!"CirculatedWorkItem".equals(taskId)) {
                        url = "/page/officeSuppliesManagement/otherWarehous/edit.js";
                    } else {
                        url = "/page/officeSuppliesManagement/otherWarehous/applyView.js";
                    }
                } else {
                    url = "/page/officeSuppliesManagement/otherWarehous/applyView.js";
                }

                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        url,wiid,flowCode, taskId);
            }
            break;
            case "OAHYSPLC":
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/meetingManagement/meetingApplyDetail.js",wiid,flowCode, taskId);

                break;
            // The editable page for this flow is meetingSubjectCommit.js, a separate script rather
            // than an edit.js beside the view page.
            case "OAHYYTSP":
            {
                String url = "";
                if ("退回申请人".equals(state) || "草稿".equals(state)) {
                    if (!"DoneWorkItem".equals(taskId)&&!"CirculatedWorkItem".equals(taskId)) {
                        url = "/page/meetingManagement/meetingSubjectCommit.js";
                    } else {
                        url = "/page/meetingManagement/topicDetailed.js";
                    }
                } else {
                    url = "/page/meetingManagement/topicDetailed.js";
                }

                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        url,wiid,flowCode, taskId);
            }
            break;
            // These two reception flows build the intent inside each branch instead of through a
            // url variable. The decision rule is the same as in the cases above.
            case "OAJDQDLC":
                if ("退回申请人".equals(state) || "草稿".equals(state)) {
                    if (!"DoneWorkItem".equals(taskId)&&!"CirculatedWorkItem".equals(taskId)) {
                        intent = WeexWorkFlowDetailActivity.startIntentNew(
                                context,
                                WeexWorkFlowDetailActivity.class,
                                "",
                                busiObjId,
                                "/page/receptionManagement/addReception.js",wiid,flowCode, taskId);
                    }else{
                        intent = WeexWorkFlowDetailActivity.startIntentNew(
                                context,
                                WeexWorkFlowDetailActivity.class,
                                "",
                                busiObjId,
                                "/page/receptionManagement/receptionView.js",wiid,flowCode, taskId);
                    }
                }else{
                    intent = WeexWorkFlowDetailActivity.startIntentNew(
                            context,
                            WeexWorkFlowDetailActivity.class,
                            "",
                            busiObjId,
                            "/page/receptionManagement/receptionView.js",wiid,flowCode, taskId);
                }
                break;
            case "OAJDSPLC":
                if ("退回申请人".equals(state) || "草稿".equals(state)) {
                    if (!"DoneWorkItem".equals(taskId)&&!"CirculatedWorkItem".equals(taskId)) {
                        intent = WeexWorkFlowDetailActivity.startIntentNew(
                                context,
                                WeexWorkFlowDetailActivity.class,
                                "",
                                busiObjId,
                                "/page/receptionManagement/addReceptionApproval.js",wiid,flowCode, taskId);
                    }else{
                        intent = WeexWorkFlowDetailActivity.startIntentNew(
                                context,
                                WeexWorkFlowDetailActivity.class,
                                "",
                                busiObjId,
                                "/page/receptionManagement/approvalView.js",wiid,flowCode, taskId);
                    }
                }else{
                    intent = WeexWorkFlowDetailActivity.startIntentNew(
                            context,
                            WeexWorkFlowDetailActivity.class,
                            "",
                            busiObjId,
                            "/page/receptionManagement/approvalView.js",wiid,flowCode, taskId);
                }
                break;


            // From here down, the native cases and their target activities match
            // toFlowDetailIntent; keep the two lists in step when adding a code.
            case "AJB":
                intent = WorkFlowDetailActivity.startIntent(context, OvertimeApplyDetailActivity.class, "", busiObjId);
                break;
            case "DSZNJ":
            case "BRJ":
            case "BJGS":
            case "CJ":
            case "HJETC":
            case "NJ":
            case "QJ":
            case "SJ":
            case "TXZH":
            case "TXJB":
            case "TXZB":
            case "QTJ":
                intent = WorkFlowDetailActivity.startIntent(context, LeaveDetailActivity.class, "", busiObjId);
                break;
            case "WCSQ":
                intent = WorkFlowDetailActivity.startIntent(context, OutingApplyDetailActivity.class, "", busiObjId);
                break;
            case "BKSQ":
                intent = WorkFlowDetailActivity.startIntent(context, ClockReissueApplyDetailActivity.class, "", busiObjId);
                break;
            case "CCSQ":
                intent = WorkFlowDetailActivity.startIntent(context, ErrandApplyDetailActivity.class, "", busiObjId);
                break;
            case "JBWC":
                intent = WorkFlowDetailActivity.startIntent(context, MissMealDetailActivity.class, "", busiObjId);
                break;
            case "WCHZ":
                intent = WorkFlowDetailActivity.startIntent(context, MissMealSumDetailActivity.class, "", busiObjId);
                break;
            case "XJ":
                intent = WorkFlowDetailActivity.startIntent(context, TerminateLeaveApplyDetailActivity.class, "", busiObjId);
                break;
            case "LXBB":
                intent = WorkFlowDetailActivity.startIntent(context, LeavingReportDetailActivity.class, "", busiObjId);
                break;

            case "XJGL":
                intent = WorkFlowDetailActivity.startIntent(context, TerminateLeaveApplyDetailActivity.class, "", busiObjId);
                break;

            // OACGRKLC is unsupported here as well. Every unmatched code shows the toast and
            // returns null.
            case "OAJDLC":
            case "SLBGYP":
            case "SQXMSL":
            case "OACGRKLC":
            default:
                ToastUtil.showToast("APP不能打开此申请，请至PC端打开");
                break;
        }
        return intent;
    }




    /**
     * Builds an edit-form intent; workflowDetailPage calls it only when state is "Draft". flowCode
     * must not be null. Native codes map to their form activities with busiObjId. The two Weex
     * edit cases reuse the edit-or-view rule, but here the status-name test reads the taskId
     * parameter and the work-item test reads wiName, and wiName is what gets passed on as the
     * activity's task id. OAJDSPLC, OAJDQDLC, OAPDD, OAQTCKD, OAQTRKD, OAHYSPLC and OAHYYTSP have
     * no case here and reach the toast.
     */
    public static Intent toFlowFormIntent(Context context, String flowCode, String busiObjId, String state,String wiid,String taskId,String wiName) {
        Intent intent = null;
        switch (flowCode) {
            case "OALYCKLC":
                // OALYCKLC always opens the view script and passes empty strings in place of wiid
                // and the task id.
                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        "/page/officeSuppliesManagement/collectionDelivery/applyView.js","",flowCode,"");
                break;

            case "OALYSQLC":
            {
                String url = "";
                if ("退回申请人".equals(taskId) || "草稿".equals(taskId)) {
                    if (!"DoneWorkItem".equals(wiName)&&!"CirculatedWorkItem".equals(wiName)) {
                        url = "/page/officeSuppliesManagement/collectionApply/edit.js";
                    } else {
                        url = "/page/officeSuppliesManagement/collectionApply/applyView.js";
                    }
                } else {
                    url = "/page/officeSuppliesManagement/collectionApply/applyView.js";
                }

                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        url,wiid,flowCode, wiName);

            }
            break;

            case "OACGSQLC": {

                String url = "";
                if ("退回申请人".equals(taskId) || "草稿".equals(taskId)) {
                    if (!"DoneWorkItem".equals(wiName)&&!"CirculatedWorkItem".equals(wiName)) {
                        url = "/page/officeSuppliesManagement/purchasingRequisition/edit.js";
                    } else {
                        url = "/page/officeSuppliesManagement/purchasingRequisition/applyView.js";
                    }
                } else {
                    url = "/page/officeSuppliesManagement/purchasingRequisition/applyView.js";
                }

                intent = WeexWorkFlowDetailActivity.startIntentNew(
                        context,
                        WeexWorkFlowDetailActivity.class,
                        "",
                        busiObjId,
                        url,wiid,flowCode, wiName);
            }

            break;

            case "AJB":
                // Native form activities receive an empty string and busiObjId only; wiid, taskId
                // and state are not forwarded.
                intent = OvertimeApplyFormActivity.startIntent(context, "", busiObjId);
                break;
            case "BRJ":
                // The leave codes split across four form activities even though they share one
                // detail screen. BRJ uses LactationLeaveFormActivity, TXZB uses
                // DutyLeaveFormActivity, TXZH and TXJB use OvertimeLeaveFormActivity, and the rest
                // use CommonLeaveFormActivity.
                intent = LeaveFormActivity.editFormIntent(context, LactationLeaveFormActivity.class, "", busiObjId);
                break;
            case "BJGS":
            case "CJ":
            case "NJ":
            case "QJ":
            case "HJETC":
            case "DSZNJ":
            case "SJ":
            case "QTJ":
                intent = LeaveFormActivity.editFormIntent(context, CommonLeaveFormActivity.class, "", busiObjId);
                break;
            case "TXZB":
                intent = LeaveFormActivity.editFormIntent(context, DutyLeaveFormActivity.class, "", busiObjId);
                break;
            case "TXZH":
            case "TXJB":
                // Only the TXZH/TXJB form gets the extra true argument, and only when state is
                // exactly "Draft". Since workflowDetailPage routes here only for "Draft", calls
                // through it always take this branch.
                if (TextUtils.equals(state, "Draft")) {
                    intent = LeaveFormActivity.editFormIntent(context, OvertimeLeaveFormActivity.class, "", busiObjId, true);
                } else {
                    intent = LeaveFormActivity.editFormIntent(context, OvertimeLeaveFormActivity.class, "", busiObjId);
                }

                break;
            case "WCSQ":
                intent = OutingApplyFormActivity.startIntent(context, "", busiObjId);
                break;
            case "BKSQ":
                intent = ClockReissueApplyFormActivity.startIntent(context, "", busiObjId);
                break;
            case "CCSQ":
                intent = ErrandApplyFormActivity.startIntent(context, "", busiObjId);
                break;
            case "JBWC":
                intent = MissMealApplyFormActivity.startIntent(context, "", busiObjId);
                break;
            case "WCHZ":
                intent = MissMealSumFormActivity.startIntent(context, "", busiObjId);
                break;
            case "XJGL":
                intent = TerminateLeaveApplyFormActivity.startIntent(context, "", busiObjId);
                break;

            case "LXBB":
                intent = LeavingReportFormActivity.startIntent(context, "", busiObjId);
                break;
            // XJ opens the termination detail screen rather than a form, while XJGL opens
            // TerminateLeaveApplyFormActivity.
            case "XJ":
                intent = WorkFlowDetailActivity.startIntent(context, TerminateLeaveApplyDetailActivity.class, "", busiObjId);
                break;


            // OACGRKLC, OACGDLC, SLBGYP, SQXMSL and OAJDLC behave exactly like default: a toast
            // and a null return.
            case "OACGRKLC":
            case "OACGDLC":

            case "SLBGYP":
            case "SQXMSL":
            case "OAJDLC":
            default:
                ToastUtil.showToast("APP不能打开此申请，请至PC端打开");
                break;
        }
        return intent;
    }


    /**
     * 我的申请流程跳转
     *
     * @param context
     * @param state
     * @param flowCode
     * @param busiObjId
     */
    public static Intent workflowDetailPage(Context context, String state, String flowCode, String busiObjId,String wiid,String taskId,String wiName) {


        // This is an exact, case-sensitive match on "Draft". Any other value, including null or
        // 草稿, takes the detail route. Both println lines write to standard output on every call.
        if (TextUtils.equals(state, "Draft")) {// 草稿进入编辑页
            System.out.println("====我的申请3333===");
            return toFlowFormIntent(context, flowCode, busiObjId, state, wiid,taskId, wiName);
        } else {
            System.out.println("====我的申请4444===");
            // The arguments shift position on this route. wiid stays wiid, this method's taskId
            // becomes the state parameter that toFlowDetailIntent2 compares with 退回申请人 and 草稿, and
            // wiName becomes the taskId it compares with DoneWorkItem and CirculatedWorkItem.
            return toFlowDetailIntent2(context, flowCode, busiObjId,wiid,taskId,wiName);
        }
    }


    /**
     * Linear scan that returns the first op whose actionName equals the given one, or null if none
     * matches or the list is null. A null actionName matches an op whose actionName is also null.
     */
    public static WorkFlowOp find(List<WorkFlowOp> list, String actionName) {
        if (list != null)
            for (WorkFlowOp p : list) {
                if (TextUtils.equals(p.actionName, actionName))
                    return p;
            }
        return null;
    }

    /**
     * True exactly when find returns an op, so the same null and first-match rules apply.
     */
    public static boolean contains(List<WorkFlowOp> list, String actionName) {
        return find(list, actionName) != null;
    }


    /**
     * Flattens every task's action buttons into one list, in task order and then button order,
     * creating one WorkFlowOp per button. Tasks with no buttonBean or no actionButtons are
     * skipped. A null taskInfos returns an immutable empty list, so callers that add to the result
     * must copy it first. An empty taskInfos returns a new mutable list.
     */
    public static List<WorkFlowOp> getAllActionButton(String wiId, String signatureSource, List<TaskInfo> taskInfos) {
        if (taskInfos == null)
            return Collections.emptyList();

        List<WorkFlowOp> btnList = new ArrayList<>();
        for (TaskInfo p : taskInfos) {
            if (p.buttonBean != null && p.buttonBean.actionButtons != null) {
                for (ActionButton s : p.buttonBean.actionButtons) {
                    WorkFlowOp b = createWorkflowButton(wiId, p.taskId, p.activityId, p.wid, signatureSource, p.configure, s);
                    btnList.add(b);
                }
            }
        }
        return btnList;
    }


    /**
     * Filters in place. Ops without needSignature are removed from the caller's own list through
     * the iterator, which avoids ConcurrentModificationException, and that same list object is
     * returned, so the input must be mutable. Example: given op A with needSignature and op B
     * without it, the caller's list afterwards holds only A.
     */
    public static List<WorkFlowOp> getSignActionButton(List<WorkFlowOp> opList) {
        if (opList == null)
            return Collections.emptyList();

        Iterator<WorkFlowOp> iter = opList.iterator();
        while (iter.hasNext()) {
            WorkFlowOp op = iter.next();
            if (!op.needSignature)
                iter.remove();
        }
        return opList;
    }


    /**
     * Same flattening as getAllActionButton, but over viewButtons and with an empty
     * signatureSource. needSignature can still come out true if the node configuration lists a
     * view button's action name in signButtons.
     */
    public static List<WorkFlowOp> getAllViewButton(String wiId, List<TaskInfo> taskInfos) {
        if (taskInfos == null)
            return Collections.emptyList();

        List<WorkFlowOp> btnList = new ArrayList<>();
        for (TaskInfo p : taskInfos) {
            if (p.buttonBean != null && p.buttonBean.viewButtons != null) {
                for (ActionButton s : p.buttonBean.viewButtons) {
                    WorkFlowOp b = createWorkflowButton(wiId, p.taskId, p.activityId, p.wid, "", p.configure, s);
                    btnList.add(b);
                }
            }
        }
        return btnList;
    }

    /**
     * Copies the identifiers and button fields onto a new WorkFlowOp. When configure is null,
     * mustAddOpinion, showFormOpinion and needSignature keep whatever values WorkFlowOp starts
     * with.
     */
    public static WorkFlowOp createWorkflowButton(String wiId, String taskId, String activityId,
                                                  String wid, String signatureSource, FlowActivityBean.NodeConfigure configure, ActionButton s) {
        WorkFlowOp b = new WorkFlowOp();

        b.taskId = taskId;
        b.activityId = activityId;
        b.wid = wid;
        b.wiId = wiId;
        b.signatureSource = signatureSource;
        b.orderNum = s.OrderNum;
        b.actionName = s.ActionName;
        b.buttonName = s.ButtonName;

        if (configure != null) {
            b.mustAddOpinion = configure.mustAddOpinion;
            b.showFormOpinion = configure.showFormOpinion;

            List<String> signButtons = configure.signButtons;
            // A button needs a signature only if the node requires signatures and its action name
            // is in signButtons. For example, needSignature true with signButtons ["submit"] marks
            // a "submit" button but not a "back" button. A null signButtons marks no button.
            b.needSignature = configure.needSignature && signButtons != null && signButtons.contains(s.ActionName);
        }
        return b;
    }


    /**
     * Builds one TaskInfo per task by pairing its activity configuration with its buttons, which
     * requires two requests per task. concatMap handles tasks one after another and keeps input
     * order. A null or empty list returns a Maybe of an empty list without sending any request.
     */
    public static Maybe<List<TaskInfo>> loadTaskInfos(List<TaskListBean.Task> taskList) {
        if (taskList == null || taskList.isEmpty())
            return Maybe.just(Collections.emptyList());

        return Flowable.fromIterable(taskList).concatMap(new Function<TaskListBean.Task, Publisher<TaskInfo>>() {
            @Override
            public Publisher<TaskInfo> apply(final TaskListBean.Task todoTask) throws Exception {
                // Maybe.zip waits for both requests. If either completes without a value, that
                // task is left out of the result. An error from getActivityInfo ends the whole
                // stream with that error, while getActionButton cannot fail because it replaces
                // errors with an empty TaskButtonBean.
                return Maybe.zip(
                        getActivityInfo(todoTask),
                        getActionButton(todoTask),
                        new BiFunction<FlowActivityBean, TaskButtonBean, TaskInfo>() {
                            @Override
                            public TaskInfo apply(FlowActivityBean activityBean, TaskButtonBean taskButton) throws Exception {
                                TaskInfo taskInfo = new TaskInfo();
                                // Only the first node of the activity is used as the
                                // configuration. No nodes gives a null configure, which
                                // createWorkflowButton and signTaskInfos treat as no signature
                                // requirement.
                                taskInfo.configure = activityBean.nodes != null && !activityBean.nodes.isEmpty() ? activityBean.nodes.get(0) : null;
                                taskInfo.buttonBean = taskButton;
                                taskInfo.taskId = todoTask.taskId;
                                taskInfo.activityId = todoTask.activityId;
                                taskInfo.wid = todoTask.wid;
                                return taskInfo;
                            }
                        }).toFlowable();
            }
        }).toList().toMaybe();
    }

    /**
     * Sends taskId and the current user id as parameters after passing the map through
     * HttpHelper.trimNulls. Any error from the request or the filterService stage becomes an empty
     * TaskButtonBean, so a failed button fetch yields a task with no buttons rather than a failed
     * load.
     */
    public static Maybe<TaskButtonBean> getActionButton(TaskListBean.Task p) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", p.taskId);
        params.put("userId", AccountProvider.getUserIdByImmediate());
        HttpHelper.trimNulls(params);

        return Api.getWorkflowService().getTaskButton(params)
                .compose(RxUtil.<TaskButtonBean>filterService())
                .onErrorReturnItem(new TaskButtonBean());
    }

    /**
     * Takes activityId, wid and taskId as separate arguments. Errors are not caught here, so they
     * reach loadTaskInfos and fail the whole load.
     */
    public static Maybe<FlowActivityBean> getActivityInfo(TaskListBean.Task p) {
        return Api.getWorkflowService().getActivityInfo(p.activityId, p.wid, p.taskId)
                .compose(RxUtil.<FlowActivityBean>filterService());
    }

    /**
     * Returns a new list holding, in original order, only the tasks whose first-node configuration
     * requires a signature. The input list is not changed, and null or empty input gives an empty
     * mutable list.
     */
    public static List<TaskInfo> signTaskInfos(List<TaskInfo> list) {
        List<TaskInfo> newTasks = new ArrayList<>();

        if (list == null || list.isEmpty())
            return newTasks;

        for (TaskInfo p : list) {
            FlowActivityBean.NodeConfigure configure = p.configure;
            if (configure != null && configure.needSignature) {
                newTasks.add(p);
            }
        }
        return newTasks;
    }


    /**
     * Builds the flow chart URL on the OA base URL. It appends the already-encoded path
     * workflow/flowDesigner/workflowMap, then the session token, then either wiid or wid, then
     * wName when present. HttpUrl.parse returns null for a base URL it cannot parse, so the
     * newBuilder call would then throw.
     */
    public static String buildFlowChatUrl(String wName, String wid, String wiid) {
        HttpUrl.Builder builder = HttpUrl.parse(Constants.Url.getBaseOaUrl()).newBuilder();
        builder.addEncodedPathSegments("workflow/flowDesigner/workflowMap");
        builder.addQueryParameter("authToken", AccountProvider.get().getToken());
        // wiid takes priority when both are given; wid is sent only when wiid is null or empty.
        // Example: wiid "i9" with wid "w1" adds only wiid=i9.
        if (!TextUtils.isEmpty(wiid)) {
            builder.addQueryParameter("wiid", wiid);
        } else {
            builder.addQueryParameter("wid", wid);
        }
        // addQueryParameter percent-encodes the value, so a wName containing spaces or Chinese
        // characters can be passed as is.
        if (!TextUtils.isEmpty(wName)) {
            builder.addQueryParameter("wName", wName);
        }
        return builder.build().toString();
    }


    /**
     * Delegates to WorkflowChatActivity.start with only the name and wid; no wiid is passed from
     * here.
     */
    public static void toFlowChatPage(Context context, String wName, String wid) {
        WorkflowChatActivity.start(context, wName, wid);
    }



    /**
     * Builds the parameter map for a signature lookup. linkEntityId joins the ids with '@' in the
     * order user, instance, activity, task, which differs from the parameter order. For example,
     * userId "u1", instanceId "i2", activityId "a3" and taskId "t4" give "u1@i2@a3@t4".
     * String.format writes "null" for a null id, so linkEntityId is never null even when the other
     * entries are.
     */
    public static Map<String, String> buildQuerySignatureParams(String activityId, String instanceId, String userId, String taskId) {
        Map<String, String> entity = new HashMap<>();
        entity.put("activityId", activityId);
        entity.put("instanceId", instanceId);
        entity.put("linkEntityId", String.format("%s@%s@%s@%s", userId, instanceId, activityId, taskId));
        entity.put("userId", userId);
        entity.put("taskId", taskId);

        HttpHelper.trimNulls(entity);
        return entity;
    }

}
