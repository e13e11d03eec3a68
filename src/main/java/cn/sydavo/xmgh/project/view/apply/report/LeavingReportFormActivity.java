/*
 * Editable form for creating, saving, submitting and deleting a leave-Xiamen report. The presenter
 * is built from the intent's myId and wiId and loads a LeaveAmoyBean, which fillFormView spreads
 * over visible inputs and plain ItemViews holding ids and timestamps. Changing either time
 * recalculates the day and hour fields, and a verifier rejects an end time before the start. Save
 * and submit both send the map from loadFromFormView and write the returned ids back into the
 * form. Submit also opens the flow screen, and a RESULT_OK from it makes this screen delete the
 * draft and finish.
 */
package cn.sydavo.xmgh.project.view.apply.report;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveAmoyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.report.record.LeavingReportRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

import java.util.HashMap;
import java.util.Map;

public class LeavingReportFormActivity extends ApplyFormActivity<LeavingReportFormPresenter, LeaveAmoyBean> {
    /**
     * Extra keys read by createPresenter. Callers of start(Context, Bundle) must use these same
     * keys.
     */
    public static final String EXTRA_MY_ID = "myid";
    public static final String EXTRA_WIID = "wiid";

    @BindView(R.id.iev_org)
    public ItemEditView ievOrg;
    @BindView(R.id.iav_reason)
    public ItemAreaView iavReason;
    @BindView(R.id.iov_begin)
    public ItemOptionView iovBegin;
    @BindView(R.id.iov_end)
    public ItemOptionView iovEnd;
    @BindView(R.id.iev_time_length)
    public ItemEditView ievTimeLength;
    @BindView(R.id.iev_days)
    public ItemEditView ievDays;
    @BindView(R.id.iev_go_place)
    public ItemEditView ievPlace;

    /**
     * These ItemViews only carry values. loadFromFormView sends them back unchanged, except wiId
     * and myId, which save and submit overwrite with the server's reply.
     */
    @BindView(R.id.iv_formId)
    public ItemView ivFormId;
    @BindView(R.id.iv_wiId)
    public ItemView ivWiId;
    @BindView(R.id.iv_applyTime)
    public ItemView ivApplyTime;
    @BindView(R.id.iv_creatTime)
    public ItemView ivCreatTime;
    @BindView(R.id.iv_myId)
    public ItemView ivMyId;
    @BindView(R.id.iv_orgId)
    public ItemView ivOrgId;
    @BindView(R.id.iv_userId)
    public ItemView ivUserId;
    @BindView(R.id.iv_userName)
    public ItemView ivUserName;
    /**
     * Matched in onActivityResult to recognise the flow screen's result.
     */
    private static final int REQUEST_SUBMIT = 0x95;

    public static void start(Context context, String myid, String wiid) {
        Intent intent = startIntent(context, myid, wiid);
        context.startActivity(intent);
    }

    public static Intent startIntent(Context context, String myid, String wiid) {
        Intent intent = new Intent(context, LeavingReportFormActivity.class);
        intent.putExtra(EXTRA_MY_ID, myid);
        intent.putExtra(EXTRA_WIID, wiid);
        return intent;
    }

    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, LeavingReportFormActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle extras) {
        super.initData(extras);
        canUploadAttr(false);
    }

    @Override
    public View getFormView() {
        // The view is inflated against the container for its layout params but not attached
        // (false), leaving attachment to the base class.
        return LayoutInflater.from(getContext()).inflate(R.layout.activity_leaving_report_apply, getViewContainer(), false);
    }

    @Override
    public void toWorkflowChartPage() {
        // Taken from the form rather than the intent, so it reflects a wiId returned by an earlier
        // save or submit.
        String wiid = ivWiId.getItem().value;
        WorkFlowUtil.toFlowChatPage(getContext(), "离厦报备", wiid);
    }

    @Override
    public void toRecordPage() {
        LeavingReportRecordsActivity.start(getContext());
    }

    @Override
    public void fillFormView(LeaveAmoyBean bean) {
        // Delete is offered only when the record already has a myId, meaning it exists on the
        // server.
        setDeleteMenuVisibleFlag(!TextUtils.isEmpty(bean.myId));
        iovBegin.setItemSilent(bean.startTime, bean.startTime);
        iovEnd.setItemSilent(bean.overTime, bean.overTime);
        ievTimeLength.setItemSilent(bean.timeLength, "");
        ievDays.setItemSilent(bean.dayLength, "");
        ievPlace.setItemSilent(bean.goPlace, "");
        iavReason.setItemSilent(bean.reason, "");
        ievOrg.setItemSilent(bean.org, "");

        ivFormId.setItemSilent(bean.formId, "");
        ivWiId.setItemSilent(bean.wiId, "");
        ivApplyTime.setItemSilent(bean.applyTime, "");
        ivCreatTime.setItemSilent(bean.creatTime, "");

        ivMyId.setItemSilent(bean.myId, "");
        ivOrgId.setItemSilent(bean.orgId, "");
        ivUserId.setItemSilent(bean.userId, "");
        ivUserName.setItemSilent(bean.userName, "");

        // The verifier and listeners are added after all values are filled, so the initial fill
        // cannot trigger them.
        iovEnd.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView view, Item value) {
                Item beginItem = iovBegin.getItem();
                // If either time is empty the check passes. Example: begin 10:00 and end 09:30 on
                // the same day give startTime > endTime, so it fails. Equal times pass.
                if (!beginItem.isEmpty() && !value.isEmpty()) {
                    long startTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", beginItem.value);
                    long endTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", value.value);
                    if (startTime > endTime) {
                        return VerifyResult.failure("结束时间不应早于开始时间");
                    }
                    return VerifyResult.success();
                }
                return VerifyResult.success();
            }
        });

        iovBegin.addOnItemChangeListener(timeLengthCalcListener);
        iovEnd.addOnItemChangeListener(timeLengthCalcListener);
    }

    /**
     * Recomputes days and hours whenever either time changes, but only once both are set. The
     * results are written with setItemSilent into ievDays and ievTimeLength.
     */
    ItemView.OnItemChangeListener timeLengthCalcListener = new ItemView.OnItemChangeListener() {
        @Override
        public void onItemChange(ItemView view, Item value) {
            Item beginItem = iovBegin.getItem();
            Item endItem = iovEnd.getItem();
            if (!beginItem.isEmpty() && !endItem.isEmpty()) {
                long startTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", beginItem.value);
                long endTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", endItem.value);
                String leaveDay = FormHelper.calcDayDiffHour(startTime, endTime);
                ievDays.setItemSilent(leaveDay, "");
                String leaveTime = FormHelper.calcHourDiff(startTime, endTime);
                ievTimeLength.setItemSilent(leaveTime, "");
            }
        }
    };

    @Override
    public Map<String, String> loadFromFormView() {
        Map<String, String> m = new HashMap<>();
        m.put("applyTime", ivApplyTime.getItem().value);
        m.put("creatTime", ivCreatTime.getItem().value);
        m.put("dayLength", ievDays.getItem().value);
        m.put("goPlace", ievPlace.getItem().value);
        m.put("myId", ivMyId.getItem().value);
        m.put("org", ievOrg.getItem().value);
        m.put("orgId", ivOrgId.getItem().value);
        m.put("overTime", iovEnd.getItem().value);
        m.put("reason", iavReason.getItem().value);
        m.put("startTime", iovBegin.getItem().value);
        m.put("timeLength", ievTimeLength.getItem().value);
        m.put("userId", ivUserId.getItem().value);
        m.put("userName", ivUserName.getItem().value);
        m.put("wiId", ivWiId.getItem().value);
        return m;
    }

    @Override
    public void submit() {
        getP().submit(loadFromFormView(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
            @Override
            public void onSuccess(LeaveSaveBean bean) {
                // The new flow screen gets the ids from the server reply, not the form's old
                // values, because a first submit may have just created them.
                Intent intent = FormSubmitFlowActivity.startIntent(LeavingReportFormActivity.this.getContext(),
                        LeavingReportApplySubmitFlowActivity.class,
                        bean.myId, bean.wiId, false);
                startActivityForResult(intent, REQUEST_SUBMIT);

                // These lines run right after the flow screen is launched, without waiting for its
                // result. The form then holds the new ids, shows delete and clears its edit flag.
                setResult(RESULT_OK);
                ivWiId.setItemSilent(bean.wiId, "");
                ivMyId.setItemSilent(bean.myId, "");
                setDeleteMenuVisibleFlag(true);
                resetEditFlag();
            }
        });
    }

    @Override
    public void save() {
        getP().save(loadFromFormView(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
            @Override
            public void onSuccess(LeaveSaveBean bean) {
                // The ids are stored before finish, matching the order used in submit.
                LeavingReportFormActivity.this.ivWiId.setItemSilent(bean.wiId, "");
                LeavingReportFormActivity.this.ivMyId.setItemSilent(bean.myId, "");
                resetEditFlag();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected LeavingReportFormPresenter createPresenter() {
        // getStringExtra yields null for a missing key, so a screen started with no ids passes
        // nulls here.
        return new LeavingReportFormPresenter(getIntent().getStringExtra(EXTRA_MY_ID),
                getIntent().getStringExtra(EXTRA_WIID));
    }

    @Override
    public void doDeleteForm() {
        new CustomDialog.Builder(getContext())
                .setTitle("提示").setMessage("确定要删除草稿吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both ids come from the form, so a draft created by save or submit in
                        // this session can be deleted.
                        String formId = ivFormId.getItem().value;
                        String wiId = ivWiId.getItem().value;
                        getP().delete(formId, wiId, new LoadingStatusCallback<String>(LeavingReportFormActivity.this.getContext()) {
                            @Override
                            public void onSuccess(String data) {
                                setResult(RESULT_OK);
                                ToastUtil.showToast("删除草稿成功");
                                finish();
                            }
                        });
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_SUBMIT:
                // Only success from the flow screen deletes the draft. If deleteDraft fails, this
                // screen stays open, though its result is already RESULT_OK.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    getP().deleteDraft(new SimpleStatusCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            finish();
                        }
                    });
                }
                break;

            default:
                // Any other request code is left to the base activity.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
