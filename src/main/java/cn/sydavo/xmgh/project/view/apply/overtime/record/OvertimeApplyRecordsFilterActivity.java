/*
 * Edits the overtime record filters: apply-time range, overtime range, audit status and reason.
 * startIntent packs the current choices as extras, and initData loads them back into the filter
 * widgets. submit returns the widgets' current selections under the same extra keys with
 * RESULT_OK, then finishes. reset only clears the widgets, and nothing reaches the caller until
 * submit runs.
 */
package cn.sydavo.xmgh.project.view.apply.overtime.record;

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

@ContentLayout(R.layout.activity_overtime_apply_record_filter)
public class OvertimeApplyRecordsFilterActivity extends StyleToolbarActivity {

    /**
     * These keys are used both for the incoming extras and for the result, so the records page
     * reads the result with the same keys.
     */
    public static final String EXTRA_APPLY_TIME = "apply_time";
    public static final String EXTRA_OVER_TIME = "over_time";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_REASON = "reason";

    @BindView(R.id.tfv_apply_time)
    TimeFilterView applyTime;
    @BindView(R.id.tfv_over_time)
    TimeFilterView overTime;
    @BindView(R.id.ofv_status)
    OptionFilterView status;
    @BindView(R.id.et_reason)
    EditText etReason;

    /**
     * Any argument may be null, as on the first open. The widgets then receive null as their
     * selection.
     */
    public static Intent startIntent(Context context, TimeOption applyTime, TimeOption overTime, CommonOption status, String reason) {
        Intent starter = new Intent(context, OvertimeApplyRecordsFilterActivity.class);
        starter.putExtra(EXTRA_APPLY_TIME, applyTime);
        starter.putExtra(EXTRA_OVER_TIME, overTime);
        starter.putExtra(EXTRA_STATUS, status);
        starter.putExtra(EXTRA_REASON, reason);
        return starter;
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        applyTime.setTitle("申请时间");
        applyTime.setSelectedTimeOption((TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME));
        overTime.setTitle("加班时间");
        overTime.setSelectedTimeOption((TimeOption) getIntent().getSerializableExtra(EXTRA_OVER_TIME));
        etReason.setText(getIntent().getStringExtra(EXTRA_REASON));
        intStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS));
    }

    /**
     * Builds the seven status choices. The int is the position in display order, and the string is
     * the server STATUS code, with the empty string meaning all. The passed option, possibly null,
     * becomes the selection.
     */
    private void intStatus(CommonOption status) {
        this.status.setTitle("审核状态");
        ArrayList<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", ""));
        options.add(new CommonOption(1, "草稿", "1"));
        options.add(new CommonOption(2, "退回申请人", "5"));
        options.add(new CommonOption(3, "审核中", "2"));
        options.add(new CommonOption(4, "挂起中", "4"));
        options.add(new CommonOption(5, "审核不通过", "99"));
        options.add(new CommonOption(6, "已审核", "3"));
        this.status.setOptions(options);
        this.status.setSelectedTimeOption(status);
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        applyTime.reset();
        overTime.reset();
        status.reset();
        etReason.setText("");
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        TimeOption applyTimeOption = applyTime.getSelectOption();
        TimeOption timeOption = overTime.getSelectOption();
        // getText() is converted with toString(), so an empty box gives "" and never null.
        String reason = etReason.getText().toString();
        CommonOption statusOption = status.getSelectOption();
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_APPLY_TIME, applyTimeOption)
                .putExtra(EXTRA_OVER_TIME, timeOption)
                .putExtra(EXTRA_REASON, reason)
                .putExtra(EXTRA_STATUS, statusOption)
        );
        // Finishing right after setResult delivers the result to the records page's
        // onActivityResult under REQUEST_FILTER.
        finish();
    }
}
