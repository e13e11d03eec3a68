/*
 * Collects the filter values for the missed-meal records list: apply date range, reason text,
 * audit status and apply month. startIntent packs the current choices as extras, and initData
 * reads them back to preselect each widget. submit returns the chosen values under the same extra
 * keys with RESULT_OK and then finishes. reset only clears the widgets; nothing is returned until
 * submit.
 */
package cn.sydavo.xmgh.project.view.apply.meal.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@ContentLayout(R.layout.activity_miss_meal_apply_record_filter)
public class MissMealRecordsFilterActivity extends StyleToolbarActivity {
    /**
     * The same four keys serve both as startIntent extras and as result extras read by
     * MissMealRecordsActivity.
     */
    public static final String EXTRA_REASON = "reason";//字符串
    public static final String EXTRA_APPLY_TIME = "apply_time";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_APPLY_MONTH = "apply_month";
    @BindView(R.id.tfv_apply)
    TimeFilterView tfvApplyTime;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.ofv_leave_status)
    OptionFilterView ofvLeaveStatus;
    @BindView(R.id.ofv_apply_month)
    OptionFilterView ofvApplyMonthStatus;

    /**
     * Any argument may be null. The matching widget then gets a null selection, except apply
     * month, which falls back to the current month.
     */
    public static Intent startIntent(Context context, TimeOption applyTime, CommonOption status, CommonOption applyMonth, String reason) {
        Intent intent = new Intent(context, MissMealRecordsFilterActivity.class);
        intent.putExtra(EXTRA_APPLY_TIME, applyTime);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_REASON, reason);
        intent.putExtra(EXTRA_APPLY_MONTH, applyMonth);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //申请时间
        initApplyTime((TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME));
        //申请事由
        etReason.setText(getIntent().getStringExtra(EXTRA_REASON));
        //审核状态
        intLeaveStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS));
        //申请月份
        initApplyMonth((CommonOption) getIntent().getSerializableExtra(EXTRA_APPLY_MONTH));
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    private void initApplyMonth(CommonOption applyMonth) {
        String title = "申请月份";
        ofvApplyMonthStatus.setTitle(title);
        // Month values are built as year-MM strings from this year string, so month 3 gives the
        // year followed by -03. The 全部 option carries an empty value.
        String year = FormHelper.format("yyyy");
        List<CommonOption> applyMonthBeans = new ArrayList<>();
        applyMonthBeans.add(new CommonOption(0, "全部", ""));
        applyMonthBeans.add(new CommonOption(1, "1月", String.format("%s-01", year)));
        applyMonthBeans.add(new CommonOption(2, "2月", String.format("%s-02", year)));
        applyMonthBeans.add(new CommonOption(3, "3月", String.format("%s-03", year)));
        applyMonthBeans.add(new CommonOption(4, "4月", String.format("%s-04", year)));
        applyMonthBeans.add(new CommonOption(5, "5月", String.format("%s-05", year)));
        applyMonthBeans.add(new CommonOption(6, "6月", String.format("%s-06", year)));
        applyMonthBeans.add(new CommonOption(7, "7月", String.format("%s-07", year)));
        applyMonthBeans.add(new CommonOption(8, "8月", String.format("%s-08", year)));
        applyMonthBeans.add(new CommonOption(9, "9月", String.format("%s-09", year)));
        applyMonthBeans.add(new CommonOption(10, "10月", String.format("%s-10", year)));
        applyMonthBeans.add(new CommonOption(11, "11月", String.format("%s-11", year)));
        applyMonthBeans.add(new CommonOption(12, "12月", String.format("%s-12", year)));
        ofvApplyMonthStatus.setOptions(applyMonthBeans);

        CommonOption month = applyMonth;
        // Only a null argument takes this default. A returned 全部 option is non-null, so it stays
        // selected.
        if (month == null) {
            // index 0 is "全部", so the current month sits at MONTH + 1
            int monthIndex = TimeSyncUtil.getCalendar().get(Calendar.MONTH) + 1;
            // Calendar.MONTH counts from 0, so in March it gives 2 and index 3 selects 3月.
            month = applyMonthBeans.get(monthIndex);
        }
        ofvApplyMonthStatus.setSelectedTimeOption(month);
    }

    private void intLeaveStatus(CommonOption status) {
        ofvLeaveStatus.setTitle("审核状态");
        List<CommonOption> options = new ArrayList<>();
        // Option values are the codes sent as the STATUS parameter, listed in display order rather
        // than code order; for example, 审核不通过 sends 99.
        options.add(new CommonOption(0, "全部", ""));
        options.add(new CommonOption(1, "草稿", "1"));
        options.add(new CommonOption(2, "退回申请人", "5"));
        options.add(new CommonOption(3, "审核中", "2"));
        options.add(new CommonOption(4, "挂起中", "4"));
        options.add(new CommonOption(5, "审核不通过", "99"));
        options.add(new CommonOption(6, "已审核", "3"));
        ofvLeaveStatus.setOptions(options);
        ofvLeaveStatus.setSelectedTimeOption(status);
    }

    private void initApplyTime(TimeOption timeOption) {
        String title = "申请日期";
        tfvApplyTime.setTitle(title);
        tfvApplyTime.setSelectedTimeOption(timeOption);
    }

    @OnClick(R.id.tv_reset)
    public void reset() {
        // Resets the widgets in place without finishing, so the earlier result stays in effect
        // unless submit is pressed afterwards.
        tfvApplyTime.reset();
        etReason.setText("");
        ofvLeaveStatus.reset();
        ofvApplyMonthStatus.reset();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        TimeOption applyTimeOption = tfvApplyTime.getSelectOption();
        CommonOption statusOption = ofvLeaveStatus.getSelectOption();
        CommonOption applyMonth = ofvApplyMonthStatus.getSelectOption();
        // A cleared box gives an empty string, not null.
        String reason = etReason.getText().toString();
        // Every extra is put even when its selection is null. The caller stores all four and turns
        // a null time, status or month into an empty parameter.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPLY_TIME, applyTimeOption)
                .putExtra(EXTRA_REASON, reason)
                .putExtra(EXTRA_STATUS, statusOption)
                .putExtra(EXTRA_APPLY_MONTH, applyMonth));
        finish();
    }


}
