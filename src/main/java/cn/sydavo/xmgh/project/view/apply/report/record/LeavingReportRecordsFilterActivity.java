/*
 * Lets the user pick filters for leaving-report records (apply time, leaving time, audit status
 * and reason text) and returns them to the caller as a result. A caller builds the launch intent
 * with startIntent. initData restores the passed-in choices into the filter views. submit reads
 * the views back into an intent under the same four extra keys and finishes. reset only clears the
 * views, so nothing is returned unless submit runs.
 */
package cn.sydavo.xmgh.project.view.apply.report.record;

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
 * @Description: 离厦报备记录筛选页面
 */
@ContentLayout(R.layout.activity_leaving_report_record_filter)
public class LeavingReportRecordsFilterActivity extends StyleToolbarActivity {
    /**
     * Keys shared by the launch intent and the result intent, so the caller reads the result with
     * the same constants it used to start the page.
     */
    public static final String EXTRA_APPLY_TIME = "apply_time";
    public static final String EXTRA_LEAVING_TIME = "leaving_time";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_REASON = "reason";


    /**
     * TimeOption and CommonOption are stored as Serializable extras and read back with
     * getSerializableExtra. A null argument comes back as null and is handed to the filter view as
     * its selection.
     */
    public static Intent startIntent(
        Context context, TimeOption applyTime,
        TimeOption leavingTime, CommonOption status, String reason) {
        Intent intent = new Intent(context, LeavingReportRecordsFilterActivity.class);
        intent.putExtra(EXTRA_APPLY_TIME, applyTime);
        intent.putExtra(EXTRA_LEAVING_TIME, leavingTime);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_REASON, reason);
        return intent;
    }

    /**
     * No presenter backs this page; all filter state lives in the bound views.
     */
    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @BindView(R.id.tfv_apply_time)
    TimeFilterView applyTime;
    @BindView(R.id.tfv_leaving_time)
    TimeFilterView leavingTime;
    @BindView(R.id.ofv_status)
    OptionFilterView status;
    @BindView(R.id.et_reason)
    EditText etReason;

    /**
     * Every restored value comes from the launch intent. A page opened without startIntent gets
     * null for each extra. The casts to TimeOption and CommonOption throw ClassCastException if a
     * value of another type is stored under the key.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        applyTime.setTitle("申请时间");
        applyTime.setSelectedTimeOption((TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME));

        leavingTime.setTitle("离厦时间");
        leavingTime.setSelectedTimeOption((TimeOption) getIntent().getSerializableExtra(EXTRA_LEAVING_TIME));
        etReason.setText(getIntent().getStringExtra(EXTRA_REASON));
        // The status options must be set before the incoming selection is applied, and intStatus
        // does it in that order.
        intStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS));
    }

    /**
     * The codes sent for each status do not follow display order. The third entry, 退回申请人, carries
     * "5", while the fourth, 审核中, carries "2", so match entries by code, not by position.
     */
    private void intStatus(CommonOption status) {
        this.status.setTitle("审核状态");
        List<CommonOption> options = new ArrayList<>();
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

    /**
     * Clears every filter on screen but keeps the page open; the caller sees nothing until submit
     * runs.
     */
    @OnClick(R.id.tv_reset)
    public void reset() {
        applyTime.reset();
        leavingTime.reset();
        status.reset();
        etReason.setText("");
    }

    /**
     * The reason is taken exactly as typed, so an empty box yields an empty string rather than
     * null.
     */
    @OnClick(R.id.tv_submit)
    public void submit() {
        TimeOption applyTime = this.applyTime.getSelectOption();
        TimeOption leavingTime = this.leavingTime.getSelectOption();
        String reason = this.etReason.getText().toString();
        CommonOption status = this.status.getSelectOption();

        setResult(
            RESULT_OK,
            new Intent()
                .putExtra(EXTRA_APPLY_TIME, applyTime)
                .putExtra(EXTRA_LEAVING_TIME, leavingTime)
                .putExtra(EXTRA_REASON, reason)
                .putExtra(EXTRA_STATUS, status)
        );
        // Finishing right after setResult delivers RESULT_OK and the four extras to the caller.
        // Leaving with back instead returns RESULT_CANCELED with no data.
        finish();
    }
}
