/*
 * Shows, edits and sends a clock-reissue request form whose fields are ItemView widgets, most of
 * them hidden holders for ids and timestamps. fillFormView copies a loaded ClockReissueBean into
 * those widgets, and loadFromFormView reads them back into a string map for saving or submitting,
 * so the two must keep the same fields in step. Choosing a shift opens a calendar screen for a
 * result, and a shared change listener rebuilds the visible shift summary from three hidden
 * fields. Submitting first asks getP() to check the monthly count and the date range, then saves
 * and opens a submit-flow screen whose OK result removes the draft and closes this one.
 */
package cn.sydavo.xmgh.project.view.apply.clock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.ClockReissueBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.clock.record.ClockReissueRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.common.FormSubmitFlowActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.clock.ClockUserCalendarFragment;
import cn.sydavo.xmgh.project.view.common.tools.FragmentProxyActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.OnItemViewClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 补卡表单
 *
 */
public class ClockReissueApplyFormActivity extends ApplyFormActivity<ClockReissueApplyFormPresenter,
        ClockReissueBean> {

    /**
     * Intent extra keys that createPresenter reads to choose which record the presenter loads;
     * start(Context, String, String) fills both.
     */
    public final static String EXTRA_MY_ID = "myid";
    public final static String EXTRA_WIID = "wiid";

    /**
     * Keys shared by two intents: the calendar screen's result, read in onActivityResult, and this
     * activity's own launch intent, read by the getters at the end of the class.
     */
    public final static String EXTRA_SHIFT_TIME = "shift_time";
    public final static String EXTRA_SHIFT_ATTACH_ID = "shiftAttachId";
    public final static String EXTRA_RECORD_ID = "recordId";
    public final static String EXTRA_RECORD_TYPE = "recordType";

    /**
     * Distinct request codes let onActivityResult tell the calendar pick (580) from the submit
     * flow (581); any other code goes to the superclass.
     */
    public final static int REQUEST_SHIFT = 580;
    public final static int REQUEST_SUBMIT = 581;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Visible shift summary. Its value is the shift attach id and its text is the type label plus
     * the time, rebuilt by the listener set up in initData.
     */
    @BindView(R.id.iov_shift)
    ItemOptionView iovShiftInfo;

    /**
     * ivShiftType, ivShiftTime and ivShiftAttachId hold the chosen shift; each gets the summary
     * listener in initData, and submit reads the time and the type.
     */
    @BindView(R.id.iv_shift_type)
    ItemView ivShiftType;
    @BindView(R.id.iv_shift_time)
    ItemView ivShiftTime;
    @BindView(R.id.iv_shift_attach_id)
    ItemView ivShiftAttachId;
    @BindView(R.id.iov_cardPlaceTime)
    ItemOptionView iovCardPlaceTime;
    @BindView(R.id.iav_reason)
    ItemAreaView iavReason;
    /**
     * From here down, fields are copied one-to-one by fillFormView and loadFromFormView, except
     * ivFormId, which fillFormView fills but only doDeleteForm reads.
     */
    @BindView(R.id.iv_recordId)
    ItemView ivRecordId;
    @BindView(R.id.iev_dept)
    ItemEditView ievDept;
    @BindView(R.id.iv_applyTime)
    ItemView ivApplyTime;
    @BindView(R.id.iv_deptId)
    ItemView ivDeptId;
    @BindView(R.id.iv_userId)
    ItemView ivUserId;
    @BindView(R.id.iv_userName)
    ItemView ivUserName;
    @BindView(R.id.iv_myId)
    ItemView ivMyId;
    @BindView(R.id.iv_remarks)
    ItemView ivRemarks;
    @BindView(R.id.iv_wiId)
    ItemView ivWiId;
    @BindView(R.id.iv_formId)
    ItemView ivFormId;
    @BindView(R.id.iv_created_time)
    ItemView ivCreatedTime;

    /**
     * Opens the form for the record named by myId and wiId; the ids reach the presenter through
     * createPresenter.
     */
    public static void start(Context context, String myId, String wiId) {
        Intent intent = startIntent(context, myId, wiId);
        context.startActivity(intent);
    }

    public static Intent startIntent(Context context, String myId, String wiId) {
        Intent intent = new Intent(context, ClockReissueApplyFormActivity.class);
        intent.putExtra(EXTRA_MY_ID, myId);
        intent.putExtra(EXTRA_WIID, wiId);
        return intent;
    }

    /**
     * Passes any caller bundle as extras, so the keys above decide what the form loads and what
     * the getters return.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ClockReissueApplyFormActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public View getFormView() {
        // Inflates with attachToRoot false, so the container only supplies layout parameters and
        // the view is returned unattached.
        return LayoutInflater.from(getContext())
                .inflate(R.layout.activity_clock_reissue_apply, getViewContainer(), false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs the superclass setup before these listeners are attached.
        super.initData(savedInstanceState);

        // Turns on attachment upload for this form; setAttr and getAttrs then carry the attachment
        // list in and out.
        canUploadAttr(true);

        //点击打开考勤月历页面
        iovShiftInfo.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView itemView) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("choice_model", true);
                // The calendar opens with choice_model true and is started for a result, so its
                // pick comes back to onActivityResult under REQUEST_SHIFT.
                Intent intent = FragmentProxyActivity.startIntent(getContext(),
                        "打卡月历",
                        ClockUserCalendarFragment.class, bundle);
                startActivityForResult(intent, REQUEST_SHIFT);
                return true;
            }
        });

        // One listener is shared by the three shift fields, so a change to any of them rebuilds
        // the summary from all three current values.
        ItemView.OnItemChangeListener onItemChangeListener = new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item oldItem) {

                Item shiftTimeItem = ivShiftTime.getItem();
                Item shiftAttachIdItem = ivShiftAttachId.getItem();
                // Without both an attach id and a time the summary is cleared silently, whatever
                // the type holds.
                if (shiftAttachIdItem.isEmpty() || shiftTimeItem.isEmpty()) {
                    iovShiftInfo.setItemSilent("", "");
                } else {
                    Item shiftTypeItem = ivShiftType.getItem();
                    String shiftType = "";
                    if (!shiftTypeItem.isEmpty()) {
                        // Codes 1, 2 and 3 map to the attendance, duty and overtime group labels;
                        // any other or empty type leaves the label empty, so the text starts with
                        // a space.
                        switch (shiftTypeItem.value) {
                            case "1":
                                shiftType = "考勤组";
                                break;
                            case "2":
                                shiftType = "值班组";
                                break;
                            case "3":
                                shiftType = "加班组";
                                break;
                            default:
                                break;
                        }
                    }

                    // Reformats the stored time for display: seconds are dropped and dashes become
                    // slashes, e.g. a stored time of day 08:30:00 shows as 08:30.
                    String shiftTime = FormHelper.formatConvert(shiftTimeItem.value,
                            "yyyy-MM-dd HH:mm:ss",
                            "yyyy/MM/dd HH:mm");

                    // Uses setItem rather than the silent form, with the attach id as value; for
                    // type 2 the text is 值班组 followed by a space and the formatted time.
                    iovShiftInfo.setItem(shiftAttachIdItem.value,
                            String.format("%s %s", shiftType, shiftTime));
                }
            }
        };

        ivShiftType.addOnItemChangeListener(onItemChangeListener);
        ivShiftTime.addOnItemChangeListener(onItemChangeListener);
        ivShiftAttachId.addOnItemChangeListener(onItemChangeListener);

        // Fetches this month's reissue count for the tip line.
        loadClockReissueTimes();
    }

    @Override
    public void doDeleteForm() {
        // Asks for confirmation first; the cancel button only closes the dialog.
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要删除草稿吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //调用删除接口
                        String formId = ivFormId.getItem().value;
                        // The draft is named by the hidden formId and wiId fields; wiId may have
                        // been replaced by an earlier submit in this session.
                        String wiId = ivWiId.getItem().value;
                        getP().delete(formId, wiId, new LoadingStatusCallback<String>(getContext()) {
                            @Override
                            public void onSuccess(String bean) {
                                // RESULT_OK is set before finish() so the caller receives it.
                                setResult(RESULT_OK);
                                ToastUtil.showToast("删除草稿成功");
                                finish();
                            }
                        });
                    }
                }).show();
    }

    @Override
    public void toRecordPage() {
        ClockReissueRecordsActivity.start(getContext());
    }

    @Override
    public void toWorkflowChartPage() {
        //跳转流程图
        String wiId = ivWiId.getItem().value;
        WorkFlowUtil.toFlowChatPage(getContext(), "补卡申请", wiId);
    }

    @Override
    public void fillFormView(ClockReissueBean formInfo) {
        // The delete menu shows only when the record already has a myId; doSubmit turns it on
        // after its first successful save.
        setDeleteMenuVisibleFlag(!TextUtils.isEmpty(formInfo.myId));

        // Card place time and apply time use the value as their display text too; the other fields
        // pass an empty text.
        iovCardPlaceTime.setItemSilent(formInfo.cardPlaceTime, formInfo.cardPlaceTime);
        iavReason.setItemSilent(formInfo.reason, "");
        ievDept.setItemSilent(formInfo.dept, "");
        ivApplyTime.setItemSilent(formInfo.applyTime, formInfo.applyTime);
        ivShiftTime.setItemSilent(formInfo.shiftTime, "");
        ivShiftAttachId.setItemSilent(formInfo.shiftAttachId, "");
        // ivShiftType is the only field here filled with setItem instead of setItemSilent, and it
        // comes after the shift time and attach id, so the summary listener finds both already
        // set.
        ivShiftType.setItem(formInfo.recordType, "");
        ivDeptId.setItemSilent(formInfo.deptId, "");
        ivRecordId.setItemSilent(formInfo.recordId, "");
        ivUserId.setItemSilent(formInfo.userId, "");
        ivUserName.setItemSilent(formInfo.userName, "");
        ivMyId.setItemSilent(formInfo.myId, "");
        ivRemarks.setItemSilent(formInfo.remarks, "");
        ivWiId.setItemSilent(formInfo.wiId, "");
        ivFormId.setItemSilent(formInfo.formId, "");
        ivCreatedTime.setItemSilent(formInfo.createdTime, "");

        setAttr(formInfo.attachList);
    }

    @Override
    public Map<String, String> loadFromFormView() {
        // Sends every field that fillFormView fills except formId and the shift type, all as raw
        // string values.
        Map<String, String> params = new HashMap<>();
        params.put("applyTime", ivApplyTime.getItem().value);
        params.put("cardPlaceTime", iovCardPlaceTime.getItem().value);
        params.put("dept", ievDept.getItem().value);
        params.put("deptId", ivDeptId.getItem().value);
        params.put("reason", iavReason.getItem().value);
        params.put("recordId", ivRecordId.getItem().value);
        params.put("shiftAttachId", ivShiftAttachId.getItem().value);
        params.put("shiftTime", ivShiftTime.getItem().value);
        params.put("userId", ivUserId.getItem().value);
        params.put("userName", ivUserName.getItem().value);
        params.put("myId", ivMyId.getItem().value);
        params.put("remarks", ivRemarks.getItem().value);
        params.put("wiId", ivWiId.getItem().value);
        params.put("createdTime", ivCreatedTime.getItem().value);
        return params;
    }

    @Override
    public void submit() {
        // Month and day are cut from the stored shift time (yyyy-MM-dd HH:mm:ss reduced to yyyy-MM
        // and yyyy-MM-dd), so the check covers that shift's month and day, not today's.
        String shiftTime = ivShiftTime.getItem().value;
        String monthStr = FormHelper.formatConvert(
                shiftTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM");
        String dayStr = FormHelper.formatConvert(
                shiftTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        String recordType = ivShiftType.getItem().value;
        //校验本日期内补卡次数是否超过规定次数
        getP().validClockReissue(monthStr, dayStr, recordType, new LoadingStatusCallback<ValidDTO>(getContext()) {
            @Override
            public void onSuccess(ValidDTO validDTO) {
                // The count check comes first; when both checks fail only the count message shows,
                // and nothing is saved unless both pass.
                if (!validDTO.validTimes) {
                    new CustomDialog.Builder(ClockReissueApplyFormActivity.this.getContext())
                            .setTitle("提示")
                            .setMessage("您本月补卡次数已超过设定次数,不可再次补卡")
                            .setPositiveButton("确定", null)
                            .show();
                    return;
                }

                if (!validDTO.validDateRange) {
                    new CustomDialog.Builder(ClockReissueApplyFormActivity.this.getContext())
                            .setTitle("提示")
                            .setMessage("补卡日期范围有误,请修改")
                            .setPositiveButton("确定", null)
                            .show();
                    return;
                }
                // 提交表单
                doSubmit();
            }
        });
    }

    /**
     * Saves the form with its attachments through the submit call, then hands over to the
     * submit-flow screen.
     */
    public void doSubmit() {
        // 提交表单
        getP().submit(loadFromFormView(), getAttrs(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {

            @Override
            public void onSuccess(LeaveSaveBean leaveSaveBean) {
                //跳转提交流程页面
                Intent intent = FormSubmitFlowActivity.startIntent(ClockReissueApplyFormActivity.this.getContext(),
                        ClockReissueApplySubmitFlowActivity.class, leaveSaveBean.myId, leaveSaveBean.wiId, false);
                // The flow screen's own result arrives under REQUEST_SUBMIT; RESULT_OK is set now
                // so the caller learns of the save even if that flow is left without finishing.
                startActivityForResult(intent, REQUEST_SUBMIT);
                setResult(RESULT_OK);

                //同步wiId、myId
                ivWiId.setItemSilent(leaveSaveBean.wiId, "");
                ivMyId.setItemSilent(leaveSaveBean.myId, "");

                // The saved ids are kept so a later submit or delete targets the same record; the
                // record now exists, so delete becomes available and the edit flag is cleared.
                setDeleteMenuVisibleFlag(true);
                resetEditFlag();
            }
        });
    }

    @Override
    public void save() {
        // Saves as a draft: on success the new ids are written back, the edit flag is cleared and
        // the screen closes with RESULT_OK.
        getP().save(loadFromFormView(), getAttrs(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {

            @Override
            public void onSuccess(LeaveSaveBean leaveSaveBean) {
                //同步wiId、myId
                ivWiId.setItemSilent(leaveSaveBean.wiId, "");
                ivMyId.setItemSilent(leaveSaveBean.myId, "");

                resetEditFlag();

                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_SHIFT:
                if (resultCode == RESULT_OK && data != null) {
                    // 选择的考勤时段
                    long shiftTime = data.getLongExtra(EXTRA_SHIFT_TIME, -1);
                    String shiftAttachId = data.getStringExtra(EXTRA_SHIFT_ATTACH_ID);
                    String recordId = data.getStringExtra(EXTRA_RECORD_ID);
                    String recordType = data.getStringExtra(EXTRA_RECORD_TYPE);
                    // The summary is complete once all three shift fields are set; the type is set
                    // last.
                    ivShiftTime.setItem(FormHelper.format("yyyy-MM-dd HH:mm:ss", shiftTime), "");
                    ivShiftAttachId.setItem(shiftAttachId, "");
                    ivShiftType.setItem(recordType, "");
                    ivRecordId.setItem(recordId, "");
                }
                break;
            case REQUEST_SUBMIT:
                // Only an OK flow result removes the draft. The screen closes once deleteDraft
                // succeeds, and stays open if it fails or the flow was left without OK.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    getP().deleteDraft(new SimpleStatusCallback() {
                        @Override
                        public void onSuccess(Object bean) {
                            finish();
                        }
                    });
                }
                break;

            default:
                // Unhandled request codes go to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    //==============获取本月已补卡次数
    private void loadClockReissueTimes() {
        // The tip line is made visible only after the count arrives; onFail only defers to the
        // base callback.
        getP().getCardReplaceTimes(new SimpleStatusCallback<Integer>() {
            @Override
            public void onSuccess(Integer times) {
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(String.format("本月已申请%d次补卡", times));
            }

            @Override
            public void onFail(CharSequence message, Throwable e) {
                super.onFail(message, e);
            }
        });
    }

    @Override
    protected ClockReissueApplyFormPresenter createPresenter() {
        // The presenter gets the myId and wiId extras. Both are null when the form was started
        // without them, e.g. through start(Context, Bundle) with a bundle lacking those keys.
        return new ClockReissueApplyFormPresenter(
                getIntent().getStringExtra(EXTRA_MY_ID),
                getIntent().getStringExtra(EXTRA_WIID));
    }

    /**
     * These getters read the launch intent, not the form fields; getShiftTime returns -1 when no
     * time was passed, and the others return null.
     */
    public long getShiftTime() {
        return getIntent().getLongExtra(EXTRA_SHIFT_TIME, -1);
    }

    public String getShiftAttachId() {
        return getIntent().getStringExtra(EXTRA_SHIFT_ATTACH_ID);
    }

    public String getRecordId() {
        return getIntent().getStringExtra(EXTRA_RECORD_ID);
    }

    public String getRecordType() {
        return getIntent().getStringExtra(EXTRA_RECORD_TYPE);
    }
}
