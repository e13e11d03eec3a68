/*
 * Abstract base screen for leave application forms, where each subclass adds its own field layout
 * through getFormItemViewRes and getFormView nests it inside the shared layout. Data arrives as a
 * LeaveDTO in onNotifyDataChange, which stores the leave rule, lets fillFormView copy the
 * LeaveBean into the item views, and may block the form through onLeaveRuleLoaded.
 * loadFromFormView reads the same views back into a map for the presenter's save and submit calls.
 * A checked submission runs checkForm, then an optional day-count mismatch dialog, then
 * judgeDutiesToSubmit, then doSubmit. doSubmit opens the submit-flow screen for REQUEST_SUBMIT,
 * and a RESULT_OK from that screen deletes the draft and closes this one.
 */
package cn.sydavo.xmgh.project.view.apply.leave.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalWorkDaysBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.JudgeDutyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveJudgeCanApplyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.leave.LeaveSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.leave.record.LeaveRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LeaveFormActivity<P extends LeaveFormPresenter>
        extends ApplyFormActivity<P, LeaveDTO> {

    /**
     * Intent extra keys, read back by the getters below. When absent, EXTRA_BEGIN_TIME defaults to
     * -1 and EXTRA_DRAFT to false. No factory here writes EXTRA_BEGIN_TIME directly; it can only
     * arrive through the extraData bundle of newFormIntent.
     */
    public static final String EXTRA_LEAVE_TYPE = "type";
    public static final String EXTRA_FORM_ID = "myid";
    public static final String EXTRA_WIID = "wiid";
    public static final String EXTRA_BEGIN_TIME = "begin_time";
    public static final String EXTRA_DRAFT = "isDraft";
    /**
     * Receives the subclass-specific field layout that getFormView inflates into this container.
     */
    @BindView(R.id.ll_form_content)
    LinearLayout llFormContent;
    @BindView(R.id.iphv_apply_name)
    ItemView ivApplyName;
    /**
     * These identifier views are filled by fillFormView and sent back by loadFromFormView. ivMyId
     * and ivWiid are also overwritten with the ids returned by save and doSubmit, so later deletes
     * and submits target the same record.
     */
    @BindView(R.id.iphv_formId)
    ItemView ivFormId;
    @BindView(R.id.iphv_myId)
    ItemView ivMyId;
    @BindView(R.id.iphv_org_id)
    ItemView ivOrgId;
    @BindView(R.id.iphv_wiid)
    ItemView ivWiid;
    @BindView(R.id.iphv_creater_id)
    ItemView ivCreaterId;
    @BindView(R.id.iphv_creater_time)
    ItemView ivCreateTime;
    @BindView(R.id.iphv_unit_name)
    ItemView ivUnitName;
    @BindView(R.id.iev_department)
    ItemEditView ievDepartment;
    @BindView(R.id.iphv_participation_date)
    ItemView ivParticipationDate;
    @BindView(R.id.iphv_apply_date)
    ItemView ivApplyDate;
    @BindView(R.id.iphv_age)
    ItemView iphv_age;
    @BindView(R.id.iphv_sex)
    ItemView iphv_sex;
    /**
     * Request code that onActivityResult matches to recognise the result of the submit-flow
     * screen.
     */
    private static final int REQUEST_SUBMIT = 0x115;
    String strAge = "";
    String strSex = "";
    /**
     * Taken from the rule bean in fillFormView and sent as both "position" and "post"; it stays
     * empty until the first fill.
     */
    String jobName = "";
    /**
     * Null until onNotifyDataChange runs. checkForm and verifyForm treat null as "no rule" and
     * skip their rule-based checks.
     */
    protected LeaveJudgeCanApplyBean leaveJudgeCanApplyBean;

    public static void newForm(Context context, Class<? extends LeaveFormActivity> clazz,
                               String type, Bundle extraData) {
        context.startActivity(newFormIntent(context, clazz, type, extraData));
    }

    /**
     * putExtras runs after the type is stored, so a "type" key inside extraData replaces the type
     * argument.
     */
    public static Intent newFormIntent(Context context, Class<? extends LeaveFormActivity> clazz,
                                       String type, Bundle extraData) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_LEAVE_TYPE, type);
        intent.putExtras(extraData);
        return intent;
    }

    /**
     * @param clazz  activity类型
     * @param myId   表单Id
     * @param wiId   流程Id
     */
    public static void editForm(Context context, Class<? extends LeaveFormActivity> clazz,
                                String myId, String wiId) {
        context.startActivity(editFormIntent(context, clazz, myId, wiId));
    }

    /**
     * Sets no leave type, so getLeaveType returns null for forms opened this way, and
     * getDraftStatue returns false.
     */
    public static Intent editFormIntent(Context context, Class<? extends LeaveFormActivity> clazz,
                                        String myId, String wiId) {
        final Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_FORM_ID, myId);
        intent.putExtra(EXTRA_WIID, wiId);
        return intent;
    }

    /**
     * Same as the two-id overload but also records the draft flag, which lets onLeaveRuleLoaded
     * skip its "cannot apply" block.
     */
    public static Intent editFormIntent(Context context, Class<? extends LeaveFormActivity> clazz,
                                        String myId, String wiId,boolean isDraft) {
        final Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_FORM_ID, myId);
        intent.putExtra(EXTRA_WIID, wiId);
        intent.putExtra(EXTRA_DRAFT,isDraft);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        canUploadAttr(true);
    }

    @Override
    public View getFormView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false, so the caller decides where the returned view is
        // added.
        View view = inflater.inflate(
                R.layout.activity_leave_form, getViewContainer(), false);

        // A resource id of 0 means the subclass has no extra fields, and nothing is nested.
        int res = getFormItemViewRes();
        if (res != 0) {
            // The container is looked up on the new view rather than the activity, because that
            // view is not yet in the activity's hierarchy.
            inflater.inflate(res,
                    (ViewGroup) view.findViewById(R.id.ll_form_content));
        }
        return view;
    }

    @Override
    public void toRecordPage() {
        LeaveRecordsActivity.start(this);
    }

    @Override
    public void toWorkflowChartPage() {
        // The chart opens only after a rule with a non-null leaveRule has loaded. The flow type
        // comes from the rule bean, not from the intent extra, and the wiid comes from the form
        // field.
        LeaveJudgeCanApplyBean judgeBean = getLeaveRule();
        if (judgeBean != null && judgeBean.leaveRule != null) {
            String resultParam = ivWiid.getItem().value;
            WorkFlowUtil.toFlowChatPage(this, judgeBean.leaveType, resultParam);
        }
    }

    public String getLeaveType() {
        return getIntent().getStringExtra(EXTRA_LEAVE_TYPE);
    }

    public String getLeaveFormId() {
        return getIntent().getStringExtra(EXTRA_FORM_ID);
    }

    public String getWiId() {
        return getIntent().getStringExtra(EXTRA_WIID);
    }


    public long getBeginTime() {
        // Returns -1 when the extra was never supplied.
        return getIntent().getLongExtra(EXTRA_BEGIN_TIME, -1);
    }
    public boolean getDraftStatue(){
        return getIntent().getBooleanExtra(EXTRA_DRAFT,false);
    }

    public abstract int getFormItemViewRes();

    /**
     * Asks for confirmation first, then deletes by the myId currently in the field, which save and
     * doSubmit keep up to date. On success it reports RESULT_OK to the launching screen and
     * closes.
     */
    @Override
    public void doDeleteForm() {
        new CustomDialog.Builder(getContext())
                .setTitle("提示").setMessage("确定要删除草稿吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String myId = ivMyId.getItem().value;
                        getP().delete(myId, new LoadingStatusCallback<String>(getContext()) {
                            @Override
                            public void onSuccess(String s) {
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
        // Only REQUEST_SUBMIT is handled here; every other request code goes to the superclass.
        switch (requestCode) {
            case REQUEST_SUBMIT: {
                // The screen closes only after deleteDraft succeeds; a cancelled or failed flow
                // leaves the form open for further editing.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    getP().deleteDraft(new SimpleStatusCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            finish();
                        }
                    });
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onNotifyDataChange(LeaveDTO leaveDTO) {
        // 先赋值leaveJudgeCanApplyBean,然后调用onLeaveRuleLoaded
        leaveJudgeCanApplyBean = leaveDTO.leaveJudgeCanApplyBean;
        // The field is set before delegating, so anything reached during super.onNotifyDataChange
        // already reads the new rule.
        super.onNotifyDataChange(leaveDTO);
        onLeaveRuleLoaded(leaveJudgeCanApplyBean);
    }

    @CallSuper
    @Override
    public void fillFormView(LeaveDTO bean) {
        LeaveBean leaveBean = bean.leaveBean;
        System.out.println("====获取数据=="+new Gson().toJson(leaveBean));
        // An empty myId means the record has never been saved, so the delete menu stays hidden.
        boolean deleteVisible = !TextUtils.isEmpty(leaveBean.myId);
        setDeleteMenuVisibleFlag(deleteVisible);
        setAttr(leaveBean.attachList);

        // Reads the rule bean without a null check, so a LeaveDTO passed here must carry
        // leaveJudgeCanApplyBean.
        jobName=bean.leaveJudgeCanApplyBean.job;

        ivFormId.setItemSilent(leaveBean.formId, "");
        ivWiid.setItemSilent(leaveBean.wiid, "");
        ivMyId.setItemSilent(leaveBean.myId, "");
        ivCreaterId.setItemSilent(leaveBean.createrId, "");
        ivCreateTime.setItemSilent(leaveBean.createTime, "");
        ivApplyName.setItemSilent(leaveBean.applyName, "");
        ivApplyDate.setItemSilent(leaveBean.applyDate, "");
        ivUnitName.setItemSilent(leaveBean.unitName, "");
        ievDepartment.setItemSilent(leaveBean.orgName, "");
        ivOrgId.setItemSilent(leaveBean.orgId,"");
        ivParticipationDate.setItemSilent(leaveBean.participationDate, "");
        iphv_age.setItemSilent(leaveBean.applyAge,"");
        iphv_sex.setItemSilent(leaveBean.applyGender,"");
    }

    @CallSuper
    @Override
    public Map<String, String> loadFromFormView() {
        // Keys mirror the LeaveBean fields that fillFormView reads, so fill followed by load
        // round-trips the same values. The exceptions are orgName, which comes from the editable
        // department view, and position and post, which both come from jobName. Subclasses extend
        // this map, hence @CallSuper.
        Map<String, String> map = new HashMap<>();
        map.put("myId", ivMyId.getItem().value);
        map.put("wiid", ivWiid.getItem().value);
        map.put("formId", ivFormId.getItem().value);
        map.put("applyDate", ivApplyDate.getItem().value);
        map.put("applyName", ivApplyName.getItem().value);
        map.put("createTime", ivCreateTime.getItem().value);
        map.put("createrId", ivCreaterId.getItem().value);

        map.put("orgId", ivOrgId.getItem().value);
        map.put("orgName", ievDepartment.getItem().value);


        map.put("unitName", ivUnitName.getItem().value);
        map.put("participationDate", ivParticipationDate.getItem().value);


        System.out.println("===提交的性别==="+iphv_sex.getItem().value);
        System.out.println("===提交的年龄==="+iphv_age.getItem().value);
        map.put("applyGender", iphv_sex.getItem().value);
        map.put("applyAge", iphv_age.getItem().value);
        map.put("position",jobName);
        map.put("post",jobName);
        return map;

    }

    @Override
    public void submit() {
        // Goes straight to doSubmit; the duration and duty checks run only when checkForm is
        // called.
        doSubmit();
    }

    public String getApplyName() {
        return ivApplyName.getItem().value;
    }

    /**
     * Has the presenter check the begin–end period, then compares the user's day count with the
     * server's count before passing the duty list to judgeDutiesToSubmit. Cancelling either dialog
     * stops the submission.
     */
    public void checkForm(String days,String begin, String end) {
        getP().checkDuration(begin, end, new LoadingStatusCallback<CheckDTO>(getContext()) {
            @Override
            public void onSuccess(CheckDTO data) {
                CalWorkDaysBean daysBean = data.calWorkDaysBean;
                LeaveTypeBean leaveTypeBean=null;
                if(leaveJudgeCanApplyBean!=null){
                    leaveTypeBean=leaveJudgeCanApplyBean.leaveRule;
                }

                // The mismatch check runs only when a rule is loaded, requireContinuityLeave is
                // "0" and the work-day result is present. Any other combination skips straight to
                // the duty check.
                if (leaveTypeBean!=null&&TextUtils.equals(leaveTypeBean.requireContinuityLeave,"0") && daysBean != null) {
                    float workDays = daysBean.workdayCount;
                    float holidayCount = daysBean.holidayCount;
                    if(!TextUtils.isEmpty(days)){
                        // Throws NumberFormatException if days is not numeric; an empty string
                        // skips the comparison entirely.
                        float inputDays= Float.parseFloat(days);
                        // Example with workdayCount 3 and holidayCount 2: when rest days count
                        // toward leave, an input of 5 passes and 3 triggers the dialog. When rest
                        // days do not count, 3 passes and 5 triggers it. Any other
                        // holidayAttribute value skips the comparison. The comparison is exact
                        // float equality.
                        if(TextUtils.equals(leaveTypeBean.holidayAttribute,"休息日计入请假")
                                &&inputDays!=workDays+holidayCount){
                            new CustomDialog.Builder(getContext())
                                    .setTitle("提示")
                                    .setMessage(String.format("您输入的天数和申请时间计算天数不一致，其中，周末/节假日为%.1f天。您确定提交么?",daysBean.holidayCount))
                                    .setNegativeButton("取消",null)
                                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            judgeDutiesToSubmit(data.judgeDutyBeans);
                                        }
                                    }).show();
                            // Returning here leaves the dialog's confirm button as the only path
                            // to submission, preventing a second judgeDutiesToSubmit call.
                            return;
                        }else if(TextUtils.equals(leaveTypeBean.holidayAttribute,"休息日不计入请假")
                                &&inputDays!=workDays){
                            new CustomDialog.Builder(getContext())
                                    .setTitle("提示")
                                    .setMessage(String.format("您输入的天数和申请时间计算天数不一致，其中，周末/节假日为%.1f天。您确定提交么?",daysBean.holidayCount))
                                    .setNegativeButton("取消",null)
                                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            judgeDutiesToSubmit(data.judgeDutyBeans);
                                        }
                                    }).show();
                            return;
                        }


                    }

                }

                judgeDutiesToSubmit(data.judgeDutyBeans);
            }
        });
    }

    /**
     * Passes straight through to the presenter; the caller's callback receives the work-day and
     * holiday counts.
     */
    public void calWorkDays(String begin, String end, StatusCallback<CalWorkDaysBean> callback) {
        getP().calWorkDays(begin, end, callback);
    }

    /**
     * With duties present, it lists them for confirmation before submitting; a null or empty list
     * submits at once.
     */
    private void judgeDutiesToSubmit(List<JudgeDutyBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (JudgeDutyBean bean :
                    beans) {
                stringBuilder.append(",");
                // Each entry is prefixed with a comma. For two beans the text becomes
                // ",[d1(s1)],[d2(s2)]" before the leading comma is removed.
                stringBuilder.append(String.format("[%s(%s)]", bean.zhbDate, bean.banciTimeInfo));
            }
            // Always non-empty at this point because each bean appended a comma, so
            // deleteCharAt(0) removes exactly the leading one.
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.deleteCharAt(0);
            }
            new CustomDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage(String.format("您在%s需值班，是否确认提交吗？", stringBuilder.toString()))
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doSubmit();
                        }
                    }).show();
        } else {
            doSubmit();
        }

    }


    /**
     * Passes straight through to the presenter, which computes the end time from the begin time
     * and day count.
     */
    public void calcEndDay(String begin, String day, StatusCallback<String> callback) {
        getP().calcEndTime(begin, day, callback);
    }

    public void doSubmit() {
        // Sends the current form map and attachment list. On success the record's new ids flow
        // into the submit-flow screen and back into the form fields.
        getP().submit(loadFromFormView(), getAttrs(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
            @Override
            public void onSuccess(LeaveSaveBean saveBean) {
                Intent intent = FormSubmitFlowActivity.startIntent(getContext(),
                        LeaveSubmitFlowActivity.class,
                        saveBean.myId,
                        saveBean.wiId,
                        false);
                // The result comes back in onActivityResult under REQUEST_SUBMIT, where RESULT_OK
                // deletes the draft and closes this screen.
                startActivityForResult(intent, REQUEST_SUBMIT);
                // Set immediately, so the launching screen sees a change even if the user backs
                // out of the flow screen.
                setResult(RESULT_OK);
                // Storing the returned ids means a later save, submit or delete acts on the same
                // record instead of creating another.
                ivWiid.setItemSilent(saveBean.wiId, "");
                ivMyId.setItemSilent(saveBean.myId, "");
                setDeleteMenuVisibleFlag(true);
                resetEditFlag();
            }
        });
    }

    @Override
    public void save() {
        // Unlike doSubmit, a successful save closes the form at once with RESULT_OK.
        getP().save(loadFromFormView(), getAttrs(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
            @Override
            public void onSuccess(LeaveSaveBean saveBean) {
                ivWiid.setItemSilent(saveBean.wiId, "");
                ivMyId.setItemSilent(saveBean.myId, "");
                resetEditFlag();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean verifyForm(boolean submit) {
        // The attachment rule applies only after the base validation passes and a rule is loaded.
        boolean result = super.verifyForm(submit);
        if (result) {
            if (leaveJudgeCanApplyBean != null) {
                LeaveTypeBean leaveTypeBean = leaveJudgeCanApplyBean.leaveRule;
                List<AttrBean> attrBeans = getAttrs();
                // An attachmentMustUpload value of "1" with no attachments makes the check return
                // false and shows a warning. The warning can still proceed: its confirm button
                // calls submit or save directly, and neither calls verifyForm, so the dialog does
                // not reappear.
                if (leaveTypeBean != null
                        && TextUtils.equals(leaveTypeBean.attachmentMustUpload, "1")
                        && attrBeans.size() <= 0) {
                    new CustomDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage(attrUploadTip(submit))
                            .setNegativeButton("取消", null)
                            .setPositiveButton(submit ? "继续提交" : "继续保存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (submit) {
                                        submit();
                                    } else {
                                        save();
                                    }
                                }
                            }).show();
                    result = false;
                }
            }
        }

        return result;
    }

    public String attrUploadTip(boolean submit) {
        // For example, submit true gives the prompt ending in "提交", and false gives the one ending
        // in "保存".
        return String.format("附件还未上传,确定要%s吗?", submit ? "提交" : "保存");
    }

    public LeaveJudgeCanApplyBean getLeaveRule() {
        return leaveJudgeCanApplyBean;
    }

    @CallSuper
    public void onLeaveRuleLoaded(LeaveJudgeCanApplyBean bean) {
        // Drafts are exempt. Otherwise a false result shows the server's message in a dialog that
        // cannot be cancelled and closes the form on confirm, so the user cannot fill in a leave
        // type they may not apply for. It reads the field, which onNotifyDataChange has just set
        // to the same object.
        if (!getDraftStatue() && !leaveJudgeCanApplyBean.result) {
            new CustomDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage(leaveJudgeCanApplyBean.message)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }
}
