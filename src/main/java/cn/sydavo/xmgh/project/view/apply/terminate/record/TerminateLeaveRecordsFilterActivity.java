/*
 * Filter screen for the termination records. It first loads the leave types through
 * TerminateLeaveRecordsFilterPresenter, then fills four filter views and preselects the options
 * passed in the launch intent. Submitting returns the selected options under the same extra keys
 * and finishes, and reset only clears the views. The option values here are the codes that
 * TerminateLeaveRecordsActivity copies into the list query.
 */
package cn.sydavo.xmgh.project.view.apply.terminate.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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

/**
 * 销假记录筛选
 */
public class TerminateLeaveRecordsFilterActivity extends EvToolbarActivity<TerminateLeaveRecordsFilterPresenter, List<LeaveTypeBean>> {

    /**
     * These keys are shared by startIntent, onNotifyDataChange and submit, and the caller reads
     * them back as matching string literals.
     */
    public static final String EXTRA_LEAVE_TIME = "leave_time";
    public static final String EXTRA_LEAVE_TYPE = "leave_type";
    public static final String EXTRA_STATE_IN_PROCESS = "stateInProcess";
    public static final String EXTRA_TERMINATE_LEAVE_STATUS = "terminateLeaveStatus";

    @BindView(R.id.tfv_leave_time)
    TimeFilterView tfvLeaveTime;

    @BindView(R.id.ofv_leave_type)
    OptionFilterView ofvLeaveType;

    /**
     * Bound to the flow-status view, but it holds the audit-state choice sent as STATE_IN_PROCESS.
     */
    @BindView(R.id.ofv_flow_status)
    OptionFilterView ofvLeaveStatus;

    @BindView(R.id.ofv_terminate_status)
    OptionFilterView ofvTerminateStatus;

    /**
     * Any of the options may be null when nothing has been chosen yet, and each is put into the
     * intent as a Serializable.
     */
    public static Intent startIntent(Context context, TimeOption selectTimeOption,
                                     CommonOption selectLeaveType,
                                     CommonOption selectStateInProcess,
                                     CommonOption selectTerminateStatus) {
        Intent intent = new Intent(context, TerminateLeaveRecordsFilterActivity.class);
        intent.putExtra(EXTRA_LEAVE_TIME, selectTimeOption);
        intent.putExtra(EXTRA_LEAVE_TYPE, selectLeaveType);
        intent.putExtra(EXTRA_STATE_IN_PROCESS, selectStateInProcess);
        intent.putExtra(EXTRA_TERMINATE_LEAVE_STATUS, selectTerminateStatus);
        return intent;
    }


    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder().setRetryAble(true).setContentView(R.layout.activity_terminate_leave_record_filter).build();
    }


    @Override
    public void initData(Bundle bundle) {
        // Starts the leave-type request; the views are filled only when its data arrives in
        // onNotifyDataChange.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(List<LeaveTypeBean> data) {
        // Preselections are read from the launch intent on each data delivery, so later refreshes
        // restore the caller's choice and not the user's unsaved edits.
        initLeaveTime((TimeOption) getIntent().getSerializableExtra(EXTRA_LEAVE_TIME));
        intLeaveType(data, (CommonOption) getIntent().getSerializableExtra(EXTRA_LEAVE_TYPE));
        intLeaveStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATE_IN_PROCESS));
        intTerminateStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_TERMINATE_LEAVE_STATUS));
    }

    private void intTerminateStatus(CommonOption selectTimeOption) {
        ofvTerminateStatus.setTitle("销假状态");
        List<CommonOption> options = new ArrayList<>();
        // Values "0", "1" and "2" match the codes that the record list's adapter labels in the
        // same way.
        options.add(new CommonOption(0, "全部", ""));
        options.add(new CommonOption(1, "未销假", "0"));
        options.add(new CommonOption(2, "销假中", "1"));
        options.add(new CommonOption(3, "已销假", "2"));
        ofvTerminateStatus.setOptions(options);
        ofvTerminateStatus.setSelectedTimeOption(selectTimeOption);
    }

    private void intLeaveType(List<LeaveTypeBean> list, CommonOption selectTimeOption) {
        ofvLeaveType.setTitle("请假类型");
        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", ""));
        // Options are numbered from 1 after 全部, and each leave category is used as both label and
        // value. For example, two categories become ids 1 and 2, each valued by its own category
        // name.
        for (int i = 0; i < list.size(); i++) {
            LeaveTypeBean bean = list.get(i);
            options.add(new CommonOption((i + 1), bean.leaveCategory, bean.leaveCategory));
        }
        ofvLeaveType.setOptions(options);
        ofvLeaveType.setSelectedTimeOption(selectTimeOption);
    }

    private void intLeaveStatus(CommonOption selectTimeOption) {
        ofvLeaveStatus.setTitle("审核状态");
        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", ""));
        // Each value is the code sent as STATE_IN_PROCESS; the list order differs from the numeric
        // order of the codes.
        options.add(new CommonOption(1, "草稿", "1"));
        options.add(new CommonOption(2, "退回申请人", "5"));
        options.add(new CommonOption(3, "审核中", "2"));
        options.add(new CommonOption(4, "挂起中", "4"));
        options.add(new CommonOption(5, "审核不通过", "99"));
        options.add(new CommonOption(6, "已审核", "3"));
        ofvLeaveStatus.setOptions(options);
        ofvLeaveStatus.setSelectedTimeOption(selectTimeOption);
    }

    private void initLeaveTime(TimeOption timeOption) {
        tfvLeaveTime.setTitle("请假日期");
        tfvLeaveTime.setSelectedTimeOption(timeOption);
    }

    @Override
    protected TerminateLeaveRecordsFilterPresenter createPresenter() {
        return new TerminateLeaveRecordsFilterPresenter();
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        // Only the views are cleared; nothing is returned until submit is pressed.
        tfvLeaveTime.reset();
        ofvLeaveType.reset();
        ofvLeaveStatus.reset();
        ofvTerminateStatus.reset();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        TimeOption optionTime = tfvLeaveTime.getSelectOption();
        CommonOption optionType = ofvLeaveType.getSelectOption();
        CommonOption optionStatus = ofvLeaveStatus.getSelectOption();
        CommonOption optionTerminateStatus = ofvTerminateStatus.getSelectOption();
        // A view with no selection puts null under its key, and the list screen turns that into an
        // empty parameter.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_LEAVE_TIME, optionTime).putExtra(EXTRA_LEAVE_TYPE, optionType)
                .putExtra(EXTRA_STATE_IN_PROCESS, optionStatus).putExtra(EXTRA_TERMINATE_LEAVE_STATUS, optionTerminateStatus));
        finish();
    }
}
