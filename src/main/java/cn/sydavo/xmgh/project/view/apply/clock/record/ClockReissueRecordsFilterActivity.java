/*
 * Filter screen for the card-reissue records, with three inputs: an application date range, an
 * audit status and a reason. startIntent carries the current values in, and initData prefills the
 * three views from them. Reset clears the views and keeps the screen open. Submit returns all
 * three choices with RESULT_OK and closes the screen, and ClockReissueRecordsActivity reads them
 * back by the same EXTRA_ keys.
 */
package cn.sydavo.xmgh.project.view.apply.clock.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用 > 考勤补卡
 * 过滤界面
 */
@ContentLayout(R.layout.activity_clock_reissue_record_filter)
public class ClockReissueRecordsFilterActivity extends StyleToolbarActivity {

    @BindView(R.id.tfv_apply)
    TimeFilterView tfvApplyTime;

    @BindView(R.id.ofv_leave_status)
    OptionFilterView ofvLeaveStatus;

    @BindView(R.id.et_reason)
    EditText etReason;

    /**
     * Any of the three values may be null, as on the first open before any filter has been
     * confirmed.
     */
    public static Intent startIntent(Context context, TimeOption applyTime, CommonOption status, String reason) {
        Intent intent = new Intent(context, ClockReissueRecordsFilterActivity.class);
        intent.putExtra(EXTRA_APPLY_TIME, applyTime);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_REASON, reason);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TimeOption timeOption = (TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME);
        initApplyTime(timeOption);

        String reason = getIntent().getStringExtra(EXTRA_REASON);
        etReason.setText(reason);

        CommonOption status = (CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS);
        intLeaveStatus(status);
    }

    /**
     * Each option holds an index, a label and the value that the records list sends as the status.
     * The values do not follow the display order: for example, 审核中 sends "2" and 已审核 sends "3". 全部
     * sends "", which means no status filter.
     */
    private void intLeaveStatus(CommonOption status) {
        ofvLeaveStatus.setTitle("审核状态");
        List<CommonOption>
                options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", ""));
        options.add(new CommonOption(1, "草稿", "1"));
        options.add(new CommonOption(2, "退回申请人", "5"));
        options.add(new CommonOption(3, "审核中", "2"));
        options.add(new CommonOption(4, "挂起中", "4"));
        options.add(new CommonOption(5, "审核不通过", "99"));
        options.add(new CommonOption(6, "已审核", "3"));
        ofvLeaveStatus.setOptions(options);
        // Preselects the previously returned option, which is null on the first open.
        ofvLeaveStatus.setSelectedTimeOption(status);
    }

    private void initApplyTime(TimeOption timeOption) {
        tfvApplyTime.setTitle("申请日期");
        tfvApplyTime.setSelectedTimeOption(timeOption);
    }

    /**
     * This screen works without a presenter.
     */
    @Override
    protected IPresent createPresenter() {
        return null;
    }


    /**
     * Only clears the inputs. Nothing is sent back until submit is pressed.
     */
    @OnClick(R.id.tv_reset)
    public void reset() {
        tfvApplyTime.reset();
        etReason.setText("");
        ofvLeaveStatus.reset();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        TimeOption applyTimeOption = tfvApplyTime.getSelectOption();
        CommonOption
                statusOption = ofvLeaveStatus.getSelectOption();

        // Always a string, and empty when the field is blank, so the caller receives "" rather
        // than null.
        String reason = etReason.getText().toString();
        // All three extras are sent even when nothing was selected, so the caller replaces each of
        // its stored filters.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPLY_TIME, applyTimeOption).putExtra(EXTRA_REASON, reason).putExtra(EXTRA_STATUS, statusOption));
        finish();
    }


    public static final String EXTRA_APPLY_TIME = "apply_time";
    public static final String EXTRA_REASON = "reason";
    public static final String EXTRA_STATUS = "status";
}
