/*
 * A filter screen for the miss-meal summary records list. It receives the current apply-time range
 * and audit status through intent extras and preselects them in a TimeFilterView and an
 * OptionFilterView. Submit returns both selections as RESULT_OK extras under the same keys and
 * closes the screen. Reset only clears the two views. Leaving any other way sets no result, so the
 * caller keeps its previous filter.
 */
package cn.sydavo.xmgh.project.view.apply.meal.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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

@ContentLayout(R.layout.activity_miss_meal_sum_apply_record_filter)
public class MissMealSumRecordsFilterActivity extends StyleToolbarActivity {

    /**
     * The same keys are used for the input extras and the result extras, which
     * MissMealSumRecordsActivity.onActivityResult reads.
     */
    public static final String EXTRA_APPLY_TIME = "apply_time";
    public static final String EXTRA_STATUS = "status";

    @BindView(R.id.tfv_apply)
    TimeFilterView tfvApplyTime;
    @BindView(R.id.ofv_leave_status)
    OptionFilterView ofvLeaveStatus;

    /**
     * Either option may be null, meaning nothing is selected yet. Both must be Serializable to
     * travel as extras.
     */
    public static Intent startIntent(Context context, TimeOption timeOption, CommonOption status) {
        Intent intent = new Intent(context, MissMealSumRecordsFilterActivity.class);
        intent.putExtra(EXTRA_APPLY_TIME, timeOption);
        intent.putExtra(EXTRA_STATUS, status);
        return intent;
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initApplyTime((TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME));
        intLeaveStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS));
    }

    private void intLeaveStatus(CommonOption status) {
        ofvLeaveStatus.setTitle("审核状态");

        // Each option holds a position, a label and the status value sent as the STATUS parameter.
        // "全部" (all) carries an empty value, so status filtering is off. The values do not follow
        // list order: for example "审核中" (in review) at position 3 sends "2".
        List<CommonOption> options = new ArrayList<>();
        options.add(new CommonOption(0, "全部", ""));
        options.add(new CommonOption(1, "草稿", "1"));
        options.add(new CommonOption(2, "退回申请人", "5"));
        options.add(new CommonOption(3, "审核中", "2"));
        options.add(new CommonOption(4, "挂起中", "4"));
        options.add(new CommonOption(5, "审核不通过", "99"));
        options.add(new CommonOption(6, "已审核", "3"));

        ofvLeaveStatus.setOptions(options);
        // Preselects the status passed in by the caller.
        ofvLeaveStatus.setSelectedTimeOption(status);
    }

    private void initApplyTime(TimeOption timeOption) {
        tfvApplyTime.setTitle("申请日期");
        tfvApplyTime.setSelectedTimeOption(timeOption);
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        tfvApplyTime.reset();
        ofvLeaveStatus.reset();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        // Either selection may be null, and the caller treats a null as clearing that filter.
        TimeOption selectOption = tfvApplyTime.getSelectOption();
        CommonOption commonOption = ofvLeaveStatus.getSelectOption();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPLY_TIME, selectOption).putExtra(EXTRA_STATUS, commonOption));
        finish();
    }

}
