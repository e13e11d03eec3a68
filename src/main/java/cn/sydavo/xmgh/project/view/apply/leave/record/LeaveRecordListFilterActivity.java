/*
 * Shows the filter form for leave records: two date ranges, a leave type choice, an audit status
 * choice and a reason text. The caller builds the launch intent with startIntent, which carries
 * the caller's current selections. initData starts a load through ApplyRecordListFilterPresenter,
 * and onNotifyDataChange fills the fields from those extras only after the leave types arrive.
 * submit sends the selections back with RESULT_OK under the same EXTRA keys, while reset clears
 * the form without closing it.
 */
package cn.sydavo.xmgh.project.view.apply.leave.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

import java.util.ArrayList;
import java.util.List;

public class LeaveRecordListFilterActivity
        extends EvToolbarActivity<ApplyRecordListFilterPresenter, List<LeaveTypeBean>> {

    /**
     * These extra keys are used by both the launch intent and the result intent, so
     * LeaveRecordsActivity reads the results with the same constants it sends.
     */
    public static final String EXTRA_APPLY_TIME = "apply_time";

    public static final String EXTRA_LEAVE_TIME = "leave_time";

    public static final String EXTRA_REASON = "reason";

    public static final String EXTRA_LEAVE_TYPE = "leave_type";

    public static final String EXTRA_STATUS = "status";

    @BindView(R.id.tfv_apply)
    TimeFilterView tfvApplyTime;

    @BindView(R.id.tfv_leave_time)
    TimeFilterView tfvLeaveTime;

    @BindView(R.id.ofv_leave_type)
    OptionFilterView ofvLeaveType;

    @BindView(R.id.ofv_leave_status)
    OptionFilterView ofvLeaveStatus;

    @BindView(R.id.et_reason)
    EditText etReason;

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Builds on the parent config, turning on retry and setting the filter layout.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setContentView(R.layout.activity_leave_record_filter)
                .build();
    }

    /**
     * Any option may be null, since LeaveRecordsActivity holds null fields until a filter has
     * first been submitted; onNotifyDataChange reads these extras back.
     */
    public static Intent startIntent(Context context,
                                     TimeOption applyTimeOption,
                                     TimeOption leaveTimeOption,
                                     CommonOption leaveTypeOption,
                                     CommonOption statusOption,
                                     String reason) {
        Intent intent = new Intent(context, LeaveRecordListFilterActivity.class);
        intent.putExtra(EXTRA_APPLY_TIME, applyTimeOption);
        intent.putExtra(EXTRA_LEAVE_TIME, leaveTimeOption);
        intent.putExtra(EXTRA_LEAVE_TYPE, leaveTypeOption);
        intent.putExtra(EXTRA_STATUS, statusOption);
        intent.putExtra(EXTRA_REASON, reason);
        return intent;
    }


    @Override
    protected ApplyRecordListFilterPresenter createPresenter() {
        return new ApplyRecordListFilterPresenter();
    }

    @Override
    public void initData(Bundle icicle) {
        // Filling the form waits for the leave type load, so no field is set until
        // onNotifyDataChange runs.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(List<LeaveTypeBean> beans) {
        initApplyTime((TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME));
        initLeaveTime((TimeOption) getIntent().getSerializableExtra(EXTRA_LEAVE_TIME));
        etReason.setText(getIntent().getStringExtra(EXTRA_REASON));
        // The leave type options need the loaded beans, which is why the whole form is filled here
        // rather than in initData.
        intLeaveType(beans, (CommonOption) getIntent().getSerializableExtra(EXTRA_LEAVE_TYPE));
        intLeaveStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS));
    }

    private void intLeaveStatus(CommonOption statusOption) {
        ofvLeaveStatus.setTitle("审核状态");
        List<CommonOption> options = new ArrayList<>();
        // Ids 0 to 6 are list positions, while the third argument is the value
        // LeaveRecordsActivity sends as the status parameter; the first option carries an empty
        // value.
        options.add(new CommonOption(0, "全部", ""));
        options.add(new CommonOption(1, "草稿", "1"));
        options.add(new CommonOption(2, "退回申请人", "5"));
        options.add(new CommonOption(3, "审核中", "2"));
        options.add(new CommonOption(4, "挂起中", "4"));
        options.add(new CommonOption(5, "审核不通过", "99"));
        options.add(new CommonOption(6, "已审核", "3"));
        ofvLeaveStatus.setOptions(options);
        // Restores the caller's previous choice, which stays null until a filter has been
        // submitted.
        ofvLeaveStatus.setSelectedTimeOption(statusOption);
    }

    private void intLeaveType(List<LeaveTypeBean> beans, CommonOption leaveTypeOption) {
        ofvLeaveType.setTitle("请假类型");
        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", ""));
        // Ids start at 1 after the leading option. With three beans the list holds four options
        // with ids 0 to 3, and each type's leaveCategory serves as both label and value.
        for (int i = 0; i < beans.size(); i++) {
            LeaveTypeBean bean = beans.get(i);
            options.add(new CommonOption(i + 1, bean.leaveCategory, bean.leaveCategory));
        }
        ofvLeaveType.setOptions(options);
        ofvLeaveType.setSelectedTimeOption(leaveTypeOption);
    }

    private void initApplyTime(TimeOption applyTimeOptions) {
        tfvApplyTime.setTitle("申请日期");
        tfvApplyTime.setSelectedTimeOption(applyTimeOptions);
    }

    private void initLeaveTime(TimeOption leaveTimeOptions) {
        tfvLeaveTime.setTitle("请假日期");
        tfvLeaveTime.setSelectedTimeOption(leaveTimeOptions);
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        // Clears each field in place; nothing is sent back until submit.
        tfvApplyTime.reset();
        tfvLeaveTime.reset();
        etReason.setText("");
        ofvLeaveType.reset();
        ofvLeaveStatus.reset();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        TimeOption applyTimeSelected = tfvApplyTime.getSelectOption();
        TimeOption leaveTimeSelected = tfvLeaveTime.getSelectOption();
        CommonOption leaveTypeSelected = ofvLeaveType.getSelectOption();
        CommonOption statusSelected = ofvLeaveStatus.getSelectOption();
        String reasonText = etReason.getText().toString();
        // The reason is sent as text even when empty.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPLY_TIME, applyTimeSelected)
                .putExtra(EXTRA_LEAVE_TIME, leaveTimeSelected)
                .putExtra(EXTRA_REASON, reasonText)
                .putExtra(EXTRA_LEAVE_TYPE, leaveTypeSelected)
                .putExtra(EXTRA_STATUS, statusSelected));
        // Closing hands these values to LeaveRecordsActivity.onActivityResult under its
        // REQUEST_FILTER case.
        finish();
    }

}
