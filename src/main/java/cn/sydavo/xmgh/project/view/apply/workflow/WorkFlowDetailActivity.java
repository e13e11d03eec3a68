/*
 * Shows one workflow item in detail: a form whose layout and filling a subclass supplies, the
 * chain of approval log entries, and the operations the current user may run on the item. Each
 * data update arrives in onNotifyDataChange, which stores the form bean and status, rebuilds the
 * log list, and recomputes both the overflow-menu entries (read-only views) and the bottom action
 * buttons from the task infos. Every button and menu click funnels into onActionButtonClick, which
 * mostly opens an operation screen under one shared request code. An OK result from such a screen
 * marks this page's own result OK and reloads. The nested dialog fragment lists the secondary
 * operations and hands a tapped one back to the hosting activity.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XDialogFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.signature.SignatureBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.FlowLogBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.ChehuiActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.PictureBrowserActivity;
import cn.sydavo.xmgh.project.view.sign.SignVueActivity;
import cn.sydavo.xmgh.project.widget.LineConnectLayout;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.SimpleViewHolder;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批表单流程通用模块
 */
public abstract class WorkFlowDetailActivity<P extends WorkFlowDetailPresenter, DATA> extends EvToolbarActivity<WorkFlowDetailPresenter, WorkFlowDetailDTO<DATA>> {

    /**
     * Intent extra keys: startIntent writes both, and getExtraFormId and getExtraWiId read them
     * back. The work item id is reused as the piId for signatures and as "wiId" for the withdraw
     * screen.
     */
    public static final String EXTRA_WI_ID = "wi_id";
    public static final String EXTRA_FORM_ID = "form_id";

    /**
     * One request code is shared by every operation screen started here, so onActivityResult
     * treats all of their results the same way.
     */
    protected static final int REQUEST_WORK_FLOW_OPERATE = 0x61;
    static boolean Apply;

    @BindView(R.id.lcl_workflow)
    LineConnectLayout llWorkflowRecords;
    @BindView(R.id.tv_edit)
    protected TextView tvEdit;
    @BindView(R.id.tv_more_operate)
    protected TextView tvMore;
    @BindView(R.id.tv_chehui)
    protected TextView tvChehui;
    @BindView(R.id.tv_primary_operate)
    protected TextView tvPrimaryOperate;
    @BindView(R.id.scrollview_content)
    protected ScrollView scrollViewContent;
    @BindView(R.id.fl_weex_content)
    protected FrameLayout flWeexContent;
    /**
     * Audited badge, made visible in onNotifyDataChange only when the status is exactly
     * "Completed".
     */
    @BindView(R.id.iv_workflow_status_audited)
    View viWorkflowStatusAudited;


    /**
     * Read-only operations (history, circulation history, flow map) from the latest update. They
     * drive menu-item visibility and are what the menu handlers look up.
     */
    private List<WorkFlowOp> viewButtons;
    /**
     * Form bean from the latest update. It is passed to the edit, send and flow-chart pages, so it
     * holds whatever the last refresh delivered.
     */
    private DATA formBean;
    private WorkFlowOp lastSignatureActionButton;
    /**
     * Status string from the latest update. It is read by the badge, the withdraw-button rule and
     * the taskclaim branch.
     */
    private String status;


    public static void start(Context context, Class<? extends WorkFlowDetailActivity> activityClass,
                             String formId, @NonNull String workItemId) {
        context.startActivity(startIntent(context, activityClass, formId, workItemId));
    }

    /**
     * Builds an explicit intent for the given concrete subclass that carries both ids. The
     * subclass later reads them in createPresenter, so both extras must be set before the activity
     * is created.
     */
    public static Intent startIntent(Context context, Class<? extends WorkFlowDetailActivity> activityClass,
                                     String formId, @NonNull String workItemId) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_FORM_ID, formId);
        intent.putExtra(EXTRA_WI_ID, workItemId);
        return intent;
    }

    /**
     * 通过配置来规划 View 的呈现
     */
    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        // The frame layout is inflated without being attached. The subclass's form layout is then
        // inflated into ll_form_content inside it, and the combined tree becomes the content view.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        //添加框架
        View rootView = inflater.inflate(R.layout.activity_work_flow_detail, getViewContainer(), false);
        //填充表单
        int formViewResId = getFormViewRes();
        // A resource id of 0 means the subclass has no form part, so only the workflow frame is
        // shown.
        if (formViewResId != 0) {
            ViewGroup llFormContent = rootView.findViewById(R.id.ll_form_content);
            inflater.inflate(formViewResId, llFormContent);
        }

        // Retry is enabled on the config, so a failed load can be attempted again from the status
        // view.
        return super.getConfig().newBuilder()
                .setContentView(rootView)
                .setRetryAble(true)
                .build();
    }

    /**
     * Layout resource for the form area. Return 0 to show no form.
     */
    public abstract int getFormViewRes();

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the item as soon as the activity's data setup starts.
        doRefresh();
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_apply_detail;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each menu item is visible only when its matching view operation is present. Print is
        // hidden in every case because its flag is fixed to false. The return value is true when
        // at least one item is visible, which lets the menu show.
        boolean handingEnable = WorkFlowUtil.contains(viewButtons, "approvalHistory");
        menu.findItem(R.id.action_handing).setVisible(handingEnable);
        boolean ccProcessEnable = WorkFlowUtil.contains(viewButtons, "circulatedHistory");
        menu.findItem(R.id.action_cc_process).setVisible(ccProcessEnable);
        boolean flowHartEnable = WorkFlowUtil.contains(viewButtons, "flowmap");
        menu.findItem(R.id.action_flow_chart).setVisible(flowHartEnable);
        MenuItem print = menu.findItem(R.id.action_download_print_file);
        boolean downloadPrintFileEnable = false;
        print.setVisible(downloadPrintFileEnable);
        return handingEnable || ccProcessEnable || downloadPrintFileEnable || flowHartEnable;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case looks up the operation by its action name and reuses onActionButtonClick. The
        // click is reported as handled (true) even when no matching operation is found.
        switch (item.getItemId()) {
            case R.id.action_handing: {
                WorkFlowOp handingHistory = WorkFlowUtil.find(viewButtons, "approvalHistory");
                if (handingHistory != null) {
                    onActionButtonClick(handingHistory);
                }
            }
            return true;
            case R.id.action_cc_process: {
                WorkFlowOp ccProcess = WorkFlowUtil.find(viewButtons, "circulatedHistory");
                if (ccProcess != null) {
                    onActionButtonClick(ccProcess);
                }
            }
            return true;
            case R.id.action_download_print_file: {
                WorkFlowOp downloadPrint = WorkFlowUtil.find(viewButtons, "print");
                if (downloadPrint != null) {
                    onActionButtonClick(downloadPrint);
                }
            }
            return true;
            case R.id.action_flow_chart: {
                WorkFlowOp flowChart = WorkFlowUtil.find(viewButtons, "flowmap");
                if (flowChart != null) {
                    onActionButtonClick(flowChart);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void onNotifyDataChange(WorkFlowDetailDTO<DATA> data) {
        // The status is stored before setActionButton runs, and any later taskclaim click reads it
        // through getStatus.
        formBean = data.formBean;
        System.out.println("====啦啦啦==="+new Gson().toJson(data));
        this.status = data.status;
        viWorkflowStatusAudited.setVisibility(TextUtils.equals(status, "Completed") ? View.VISIBLE : View.GONE);
        setFormData(data.formBean);
        setWorkFlowViews(data.flowLogBeans);
        List<TaskInfo> taskInfos=data.taskInfos;
        // View and action buttons are both derived from the task infos for this work item. The
        // action list also depends on the presenter's signature source.
        List<WorkFlowOp> viewButtons = WorkFlowUtil.getAllViewButton(getExtraWiId(), taskInfos);
        setViewButton(viewButtons);
        List<WorkFlowOp> actionButtons = WorkFlowUtil.getAllActionButton(getExtraWiId(), getP().signatureSource(), taskInfos);
        setActionButton(status, actionButtons);

    }


    /**
     * Clearing the container first keeps a refresh from duplicating entries. A null list leaves
     * the log area empty.
     */
    private void setWorkFlowViews(List<FlowLogBean> workFlowLogs) {
        this.llWorkflowRecords.removeAllViews();
        if (workFlowLogs == null)
            return;
        int size = workFlowLogs.size();
        for (int i = 0; i < size; i++) {
            FlowLogBean flowLogBean = workFlowLogs.get(i);
            // Only the final entry gets last=true. For example, with size 3 only i=2 qualifies, so
            // that entry alone shows a status-specific icon.
            View view = createFlowItemView(flowLogBean, i >= size - 1);
            llWorkflowRecords.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Both spans cover the whole text. The result is the command tinted with the given color and
     * shrunk to 90% size, ready to append to a title.
     */
    private Spannable flowCommandSpan(String command, @ColorInt int color) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(command);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, command.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.9f), 0, command.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds one log row. The title is made of the node name, a command suffix and a status
     * suffix. The row also shows the completion time, the opinion, either a signature image or the
     * person's name, and a status icon.
     */
    private View createFlowItemView(FlowLogBean log, boolean last) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View itemView = inflater.inflate(R.layout.layout_workflow_record_item,
                llWorkflowRecords, false);
        SimpleViewHolder holder = new SimpleViewHolder(itemView);
        PictureHelper.loadPortrait(holder.getView(R.id.sdv_avatar), log.realName, "");
        // The start node shows a fixed bold applicant label instead of its activity name, and gets
        // no command suffix.
        if (WorkFlowUtil.isActivityStart(log.activityCode)) {
            holder.delegate().setText(R.id.tv_node_title, SpannableUtil.textStyleSpan("申请人", Typeface.BOLD));
        } else {
            holder.delegate().setText(R.id.tv_node_title, SpannableUtil.textStyleSpan(log.activityName, Typeface.BOLD));
            // Command suffixes, each with a leading space: red for Reject, Oppose, Invalid and
            // Suspend; none for Approval; the primary color for Referred and Circulated; gray for
            // any other command.
            switch (log.command) {
                case "Reject":
                case "Oppose":
                case "Invalid":
                case "Suspend":
                    holder.delegate().appendText(R.id.tv_node_title, flowCommandSpan(" " + log.commandText, ContextCompat.getColor(getContext(), R.color.color_tx_red)));
                    break;
                case "Approval":
                    break;
                case "Referred":
                case "Circulated":
                    holder.delegate().appendText(R.id.tv_node_title, flowCommandSpan(" " + log.commandText, ContextCompat.getColor(getContext(), R.color.colorPrimary)));
                    break;

                default:
                    holder.delegate().appendText(R.id.tv_node_title, flowCommandSpan(" " + log.commandText, ContextCompat.getColor(getContext(), R.color.color_tx_gray)));
                    break;
            }
        }
        // The status suffix is appended after the command suffix. Completed adds the approved tag
        // only when the command is Approval, so a completed Reject keeps only its red command
        // text. The default case appends statusText in black with no leading space.
        switch (log.status) {
            case "Unread":
            case "Readed": {
                holder.delegate().appendText(R.id.tv_node_title, flowCommandSpan(" " + "待审批", Color.parseColor("#FF8D31")));
            }
            break;
            case "Completed": {
                if (TextUtils.equals("Approval", log.command))
                    holder.delegate().appendText(R.id.tv_node_title, flowCommandSpan(" " + "已审批", Color.parseColor("#0BB55F")));
            }
            break;
            case "InCommunication": {
                holder.delegate().appendText(R.id.tv_node_title, flowCommandSpan(" " + log.statusText, Color.parseColor("#FF8D31")));
            }
            break;
            case "Suspend":
                holder.delegate().appendText(R.id.tv_node_title, flowCommandSpan(" " + log.statusText, Color.parseColor("#FA4444")));
                break;
            case "Taskclaim":
                holder.delegate().appendText(R.id.tv_node_title, flowCommandSpan(" " + log.statusText, Color.parseColor("#FF8D31")));
                break;
            default:
                holder.delegate().appendText(R.id.tv_node_title, flowCommandSpan(log.statusText, Color.BLACK));
                break;
        }
        // The completion time is reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd HH:mm".
        // When it is empty, the field is cleared and hidden so the row takes no space for it.
        if (!TextUtils.isEmpty(log.completedTime)) {//处理完成时间
            String completedTime = FormHelper.formatConvert(log.completedTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm");
            holder.delegate().setText(R.id.tv_time, completedTime);
            holder.delegate().setVisible(R.id.tv_time, true);
        } else {
            holder.delegate().setText(R.id.tv_time, "");
            holder.delegate().setVisible(R.id.tv_time, false);
        }
        TextView opinionText = holder.getView(R.id.tv_opinion);
        // The opinion label is always shown. The opinion text is appended only when it is
        // non-empty.
        opinionText.setText("审核意见: ");
        if (!TextUtils.isEmpty(log.opinion))
            opinionText.append(log.opinion);
        // A signature image, when present, replaces the printed name, and tapping it opens the
        // picture browser on the same image.
        if (!TextUtils.isEmpty(log.imgData)) {
            PictureHelper.loadPic(holder.getView(R.id.sdv_signature), log.imgData);
            holder.delegate().setOnClickListener(R.id.sdv_signature, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureBrowserActivity.start(getContext(), log.imgData, -1, false);
                }
            });
            holder.delegate().setVisible(R.id.sdv_signature, true);
            holder.delegate().setVisible(R.id.tv_name, false);

        } else {
            holder.delegate().setVisible(R.id.sdv_signature, false);
            holder.delegate().setVisible(R.id.tv_name, true);
            holder.delegate().setText(R.id.tv_name, log.realName);
        }

        // Every entry except the last shows the pass icon whatever its status. Only the final
        // entry reflects the current state.
        if (!last) {
            holder.delegate().setImageResource(R.id.iv_status, R.mipmap.ic_flow_tag_pass);
            return holder.getItemView();
        }

        // Completed gives the pass icon, Suspend the suspend icon, and the return, cancel and
        // delete states the exception icon. Running, Draft, NoInstance and any unknown status fall
        // through to the in-progress icon.
        switch (log.status) {
            case "Completed":
                holder.delegate().setImageResource(R.id.iv_status, R.mipmap.ic_flow_tag_pass);
                break;
            case "Suspend":
                holder.delegate().setImageResource(R.id.iv_status, R.mipmap.ic_flow_tag_suspend);
                break;
            case "ReturnDraft":
            case "ReturnActivity":
            case "Canceled":
            case "Deleted":
                holder.delegate().setImageResource(R.id.iv_status, R.mipmap.ic_flow_tag_exception);
                break;
            case "Running":
            case "Draft":
            case "NoInstance":
            default:
                holder.delegate().setImageResource(R.id.iv_status, R.mipmap.ic_flow_tag_handing);
                break;
        }

        return holder.getItemView();
    }


    public abstract void setFormData(DATA data);

    /**
     * Invalidating the options menu makes onPrepareOptionsMenu run again against the new list.
     */
    protected void setViewButton(List<WorkFlowOp> viewButtons) {
        this.viewButtons = viewButtons;
        System.out.println("====我的申请这是111==="+this.viewButtons);
        //菜单按钮状态要更新
        supportInvalidateOptionsMenu();
    }

    /**
     * Collects the secondary operations in a fixed order: communication, referral, circulation,
     * taskclaim, reject, done-circulated, withdraw, invalid, comment. It then chooses the primary
     * button, the edit button, the withdraw button and the more button.
     */
    protected void setActionButton(String status, List<WorkFlowOp> actionButtons) {
        System.out.println("====我的申请这是==="+getExtraWiId());
        final List<WorkFlowOp> buttons = new ArrayList<>();
        WorkFlowOp op = WorkFlowUtil.find(actionButtons, "taskCommunication");
        if (op != null) {
            buttons.add(op);
        }
        op = WorkFlowUtil.find(actionButtons, "sendReferred");
        if (op != null) {
            buttons.add(op);
        }
        op = WorkFlowUtil.find(actionButtons, "sendCirculated");
        if (op != null) {
            buttons.add(op);
        }
        op = WorkFlowUtil.find(actionButtons, "taskclaim");
        if (op != null) {
            //解除挂起 锁定任务
            String buttonName;
            if (WorkFlowUtil.isSuspendStatus(status)) {
                buttonName = "解除挂起";
            } else {
                buttonName = "锁定任务";
            }
            op.buttonName = buttonName;
            buttons.add(op);
        }
        op = WorkFlowUtil.find(actionButtons, "reject");
        if (op != null) {
            buttons.add(op);
        }
        op = WorkFlowUtil.find(actionButtons, "setDoneCirculated");
        if (op != null) {
            buttons.add(op);
        }
        op = WorkFlowUtil.find(actionButtons, "withdraw");
        if (op != null) {
            buttons.add(op);
        }
        op = WorkFlowUtil.find(actionButtons, "invalid");
        if (op != null) {
            buttons.add(op);
        }
        op = WorkFlowUtil.find(actionButtons, "comment");
        if (op != null) {
            buttons.add(op);
        }
        // "send" becomes the primary button when present. Otherwise the last collected operation
        // is moved out of the list to become primary. For example, with reject and comment but no
        // send, comment becomes primary and reject stays under more. With none of them, the
        // primary button is hidden.
        final WorkFlowOp sendActionButton;
        op = WorkFlowUtil.find(actionButtons, "send");
        if (op != null) {
            sendActionButton = op;
        } else if (!buttons.isEmpty()) {
            sendActionButton = buttons.remove(buttons.size() - 1);
        } else {
            sendActionButton = null;
        }

        if (sendActionButton != null) {
            tvPrimaryOperate.setVisibility(View.VISIBLE);
            tvPrimaryOperate.setText(sendActionButton.buttonName);
            tvPrimaryOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionButtonClick(sendActionButton);
                }
            });
        } else {
            tvPrimaryOperate.setVisibility(View.GONE);
        }
        // "save" is shown as the edit button rather than joining the more list.
        final WorkFlowOp saveActionButton = WorkFlowUtil.find(actionButtons, "save");
        if (saveActionButton != null) {
            tvEdit.setVisibility(View.VISIBLE);
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionButtonClick(saveActionButton);
                }
            });
        } else {
            tvEdit.setVisibility(View.GONE);
        }
        //撤回
        System.out.println("====准备222==="+SharedPreferencesUtil2.getData("Apply",""));
        // Withdraw shows only while the status is "Running" and the "Apply" preference is "YES".
        // Showing it resets the preference to "NO", so a later refresh of the same page hides the
        // button again.
        if (status.equals("Running")&&"YES".equals(SharedPreferencesUtil2.getData("Apply",""))) {
            tvChehui.setVisibility(View.VISIBLE);
            SharedPreferencesUtil2.putData("Apply","NO");
        }else {
            tvChehui.setVisibility(View.GONE);
        }
        // The listener is set whether or not the button is visible. It opens the withdraw screen
        // with the work item id and closes this detail page.
        tvChehui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WorkFlowDetailActivity.this,ChehuiActivity.class);
                intent.putExtra("wiId",getExtraWiId());
                startActivity(intent);
                finish();
            }
        });
        // The more button is shown only when secondary operations remain after the primary was
        // taken out. The list is copied into an ArrayList because the dialog stores it as a
        // parcelable argument.
        tvMore.setVisibility(buttons.isEmpty() ? View.GONE : View.VISIBLE);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperateDialogFragment.show(getSupportFragmentManager(), new ArrayList<>(buttons));
            }
        });
    }

    /**
     * Click entry point used by buttons, menu items and the operation dialog, with isFromSignature
     * set to false.
     */
    public void onActionButtonClick(WorkFlowOp op) {
        onActionButtonClick(op, false);
    }

    private void loadSignature(WorkFlowOp op, final StatusCallback<List<SignatureBean.Signature>> callback) {
        if (op == null) {
            return;
        }
        loadSignature(op.activityId, op.taskId, callback);
    }

    /**
     * Signatures are requested for this work item, used as piId, and the current user's id,
     * together with the operation's activity and task ids. The result is delivered through the
     * callback.
     */
    private void loadSignature(String activityId, String taskId, final StatusCallback<List<SignatureBean.Signature>> callback) {
        String piId = getExtraWiId();
        String userId = AccountProvider.getUserIdByImmediate();
        getP().loadSignature(activityId, piId, userId, taskId, callback);
    }

    /**
     * Opens the signing page in screen mode "2". Its result comes back under reqCode. Unless that
     * code is REQUEST_WORK_FLOW_OPERATE, onActivityResult passes it on to super.
     */
    public void toSignaturePage(String activityId, String taskId, int reqCode) {
        String piId = getExtraWiId();
        Intent intent = SignVueActivity.startIntent(getContext(), piId, activityId, taskId, getP().signatureSource());
        intent.putExtra("signScreenMode", "2");
        startActivityForResult(intent, reqCode);
    }

    /**
     * Dispatches on the action name. Most names open an operation screen for a result; the history
     * entries start their screens directly; "setDoneCirculated" asks for confirmation first.
     * "print", "seal" and any unlisted name do nothing.
     */
    public void onActionButtonClick(final WorkFlowOp actionButton, boolean isFromSignature) {
        switch (actionButton.actionName) {
            case "save":
                toEditFormPage(formBean);
                break;
            case "send":
                toFlowSendPage(formBean, actionButton);
                break;
            case "approvalHistory":
                FlowLogActivity.start(this, getExtraWiId());
                break;
            case "circulatedHistory":
                FlowCCLogActivity.start(this, getExtraWiId());
                break;
            case "flowmap":
                toFlowChartPage(formBean);
                break;
            case "taskCommunication":
                taskCommunication(formBean, actionButton);
                break;
            case "sendReferred":
                sendReferred(formBean, actionButton);
                break;
            case "reject":
                rejectProcess(actionButton);
                break;
            case "invalid":
                invalidProcess(actionButton);
                break;
            case "comment":
                replyComment(actionButton);
                break;
            case "withdraw":
                withdrawProcess(actionButton);
                break;
            case "setDoneCirculated":
                doneCirculated(actionButton);
                break;
            case "sendCirculated":
                sendCirculated(formBean, actionButton);
                break;
            case "taskclaim":
                // The current status is compared with "Suspend" exactly. Any other status opens
                // the suspend screen, and a suspended item opens the continue screen.
                if (!TextUtils.equals(getStatus(), "Suspend")) {
                    suspendProcess(actionButton);
                } else {
                    continueProcess(actionButton);
                }
                break;
            case "print":
                break;
            case "seal":
                break;
        }
    }

    /**
     * Like the other operation launchers, this wraps the operation and the target screen class in
     * FlowSubmitActivity.startIntent. An OK result then triggers a refresh in onActivityResult.
     */
    public void sendCirculated(DATA data, WorkFlowOp actionButton) {//发送传阅
        Intent intent = FlowSubmitActivity.startIntent(getContext(), actionButton,
                FlowCirculateActivity.class);
        startActivityForResult(intent, REQUEST_WORK_FLOW_OPERATE);
    }

    public void sendReferred(DATA data, WorkFlowOp actionButton) {//转办
        Intent intent = FlowSubmitActivity.startIntent(getContext(), actionButton, FlowReferredActivity.class);
        startActivityForResult(intent, REQUEST_WORK_FLOW_OPERATE);
    }

    public void taskCommunication(DATA data, WorkFlowOp actionButton) {//任务沟通
        Intent intent = FlowSubmitActivity.startIntent(getContext(), actionButton, FlowTaskCommunicateActivity.class);
        startActivityForResult(intent, REQUEST_WORK_FLOW_OPERATE);
    }

    public void toFlowSendPage(DATA data, WorkFlowOp actionButton) {
        Intent intent = FlowSubmitActivity.startIntent(getContext(), actionButton, FlowSendActivity.class);
        startActivityForResult(intent, REQUEST_WORK_FLOW_OPERATE);
    }

    private void rejectProcess(WorkFlowOp actionButton) {
        Intent intent = FlowSubmitActivity.startIntent(getContext(), actionButton, FlowRejectActivity.class);
        startActivityForResult(intent, REQUEST_WORK_FLOW_OPERATE);
    }

    public void replyComment(WorkFlowOp actionButton) {
        Intent intent = FlowSubmitActivity.startIntent(getContext(), actionButton, FlowCommentActivity.class);
        startActivityForResult(intent, REQUEST_WORK_FLOW_OPERATE);
    }

    //已阅
    public void doneCirculated(final WorkFlowOp button) {
        // Asks for confirmation first; cancelling does nothing. On confirm, the presenter marks
        // the task as read. On success, it shows the returned message, marks this page's result OK
        // so the previous page can reload, and refreshes itself.
        new CustomDialog
                .Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要标记为已阅吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("已阅", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getP().doneCirculated(button.taskId, new LoadingStatusCallback<String>(getContext()) {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.showToast(data);
                                setResult(RESULT_OK);
                                doRefresh();
                            }
                        });
                    }
                }).show();
    }

    //退回
    public void withdrawProcess(WorkFlowOp actionButton) {
        Intent intent = FlowSubmitActivity.startIntent(getContext(), actionButton, FlowWithdrawActivity.class);
        startActivityForResult(intent, REQUEST_WORK_FLOW_OPERATE);
    }
    //废弃
    public void invalidProcess(WorkFlowOp actionButton) {
        Intent intent = FlowSubmitActivity.startIntent(getContext(), actionButton, FlowInvalidActivity.class);
        startActivityForResult(intent, REQUEST_WORK_FLOW_OPERATE);
    }

    /**
     * Suspend and continue open the same screen and differ only in the mode string passed with the
     * operation.
     */
    public void suspendProcess(WorkFlowOp actionButton) {
        Intent intent = FlowSuspendActivity.startIntent(getContext(), actionButton, "suspend");
        startActivityForResult(intent, REQUEST_WORK_FLOW_OPERATE);
    }

    public void continueProcess(WorkFlowOp actionButton) {
        Intent intent = FlowSuspendActivity.startIntent(getContext(), actionButton, "continue");
        startActivityForResult(intent, REQUEST_WORK_FLOW_OPERATE);
    }

    /**
     * Opens the edit page for the current form bean when "save" is clicked.
     */
    public abstract void toEditFormPage(DATA data);

    public abstract void toFlowChartPage(DATA data);

    @Override
    protected WorkFlowDetailPresenter createPresenter() {
        return createPresenter(getExtraFormId(), getExtraWiId());
    }

    /**
     * Builds the subclass's presenter from the form id and the work item id.
     */
    public abstract P createPresenter(String formIi, String wiId);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_WORK_FLOW_OPERATE:
                // Results other than OK, such as backing out of an operation screen, leave the
                // page as it is.
                if (resultCode == RESULT_OK) {
                    //流程操作界面返回提交成功，通知上个页面刷新数据
                    setResult(RESULT_OK);
                    //自身重新刷新
                    doRefresh();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    /**
     * Returns null when the activity was started without this extra.
     */
    public String getExtraFormId() {
        return getIntent().getStringExtra(EXTRA_FORM_ID);
    }

    public String getExtraWiId() {
        return getIntent().getStringExtra(EXTRA_WI_ID);
    }

    /**
     * Bottom dialog listing the secondary operations. The list travels in the fragment arguments,
     * so a recreated dialog can rebuild the same items.
     */
    public static class OperateDialogFragment extends XDialogFragment {
        @BindView(R.id.recycler)
        RecyclerView recyclerView;
        public static final String EXTRA_BUTTONS = "buttons";

        /**
         * Stores the operations under EXTRA_BUTTONS before showing the dialog, which initData
         * later reads.
         */
        public static void show(FragmentManager manager, ArrayList<WorkFlowOp> buttons) {
            OperateDialogFragment dialogFragment = new OperateDialogFragment();
            Bundle build = new Bundle();
            build.putParcelableArrayList(EXTRA_BUTTONS, buttons);
            dialogFragment.setArguments(build);
            dialogFragment.show(manager, "OperateDialogFragment");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The window is pinned to the bottom at full width and its content height, after the
            // base class has built the dialog.
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }


        @Override
        public int getLayoutId() {
            return R.layout.layout_flow_work_operate_dialog;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            // Each row shows only the operation's button name.
            final CommonRecyclerAdapter<WorkFlowOp> adapter = new CommonRecyclerAdapter<WorkFlowOp>(getContext(), R.layout.layout_flow_work_operate_item) {
                @Override
                protected void convert(ViewHolder holder, WorkFlowOp workFlowOp, int position) {
                    holder.delegate().setText(R.id.tv_title, workFlowOp.buttonName);
                }
            };
            List<WorkFlowOp> buttons = getArguments().getParcelableArrayList(EXTRA_BUTTONS);
            adapter.setData(buttons);
            recyclerView.setAdapter(adapter);
            // A tap routes the operation to the host activity, which is cast to
            // WorkFlowDetailActivity, if the fragment is still attached. The dialog is dismissed
            // either way.
            ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView parent, View view, int position) {
                    WorkFlowDetailActivity activity = (WorkFlowDetailActivity) getActivity();
                    if (activity != null) {
                        activity.onActionButtonClick(adapter.getItem(position));
                    }
                    dismiss();
                }
            });
        }

        @Override
        protected IPresent createPresenter() {
            // The dialog needs no presenter, so it returns null.
            return null;
        }

        /**
         * Bound to the cancel button by the generated view binding. It only closes the dialog.
         */
        @OnClick(R.id.tv_cancel)
        public void onCancel() {
            dismiss();
        }

    }
}
