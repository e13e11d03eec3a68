/*
 * Edits the filters for the errand records list: apply time, errand time, audit status and reason.
 * Current selections arrive as intent extras and pre-fill the widgets in initData. Submit returns
 * the chosen values under the same extra keys with RESULT_OK and closes the screen. Reset only
 * clears the widgets.
 */
package cn.sydavo.xmgh.project.view.apply.errand.record;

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

@ContentLayout(R.layout.activity_travel_apply_record_filter)
public class ErrandApplyRecordsFilterActivity extends StyleToolbarActivity {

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
     * The second time option is stored under EXTRA_OVER_TIME, which initData reads back for the
     * overTime widget.
     */
    public static Intent startIntent(Context context, TimeOption applyTime,TimeOption beginTime, CommonOption statusOp, String reason) {
        Intent intent = new Intent(context, ErrandApplyRecordsFilterActivity.class);
        intent.putExtra(EXTRA_APPLY_TIME,applyTime);
        intent.putExtra(EXTRA_OVER_TIME,beginTime);
        intent.putExtra(EXTRA_STATUS,statusOp);
        intent.putExtra(EXTRA_REASON,reason);
        return intent;
    }


    @Override
    protected IPresent createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        applyTime.setTitle("申请时间");
        applyTime.setSelectedTimeOption((TimeOption) getIntent().getSerializableExtra(EXTRA_APPLY_TIME));

        overTime.setTitle("出差时间");
        overTime.setSelectedTimeOption((TimeOption) getIntent().getSerializableExtra(EXTRA_OVER_TIME));

        etReason.setText(getIntent().getStringExtra(EXTRA_REASON));

        intStatus((CommonOption) getIntent().getSerializableExtra(EXTRA_STATUS));
    }

    private void intStatus(CommonOption selected) {
        status.setTitle("审核状态");

        // Each option's third argument is the value the records screen sends as its status param.
        // The ids 0 to 6 follow display order, not those values.
        List<CommonOption> list = new ArrayList<>();
        list.add(new CommonOption(0, "全部", ""));
        list.add(new CommonOption(1, "草稿", "1"));
        list.add(new CommonOption(2, "退回申请人", "5"));
        list.add(new CommonOption(3, "审核中", "2"));
        list.add(new CommonOption(4, "挂起中", "4"));
        list.add(new CommonOption(5, "审核不通过", "99"));
        list.add(new CommonOption(6, "已审核", "3"));
        status.setOptions(list);

        // The previous selection, possibly null, is applied after the options are set.
        status.setSelectedTimeOption(selected);
    }

    @OnClick(R.id.btn_reset)
    public void reset() {
        applyTime.reset();
        overTime.reset();
        status.reset();
        // Reset returns nothing; the caller sees changes only after submit.
        etReason.setText("");
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        TimeOption applyTimeOption = applyTime.getSelectOption();
        TimeOption overTimeOption = this.overTime.getSelectOption();

        // The reason is never null here; an empty field gives "".
        String reason = etReason.getText().toString();
        CommonOption statusOp = status.getSelectOption();

        // These keys match startIntent, so ErrandApplyRecordsActivity reads each value back under
        // the same name. Null options are returned as null extras.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPLY_TIME,applyTimeOption).putExtra(EXTRA_OVER_TIME,overTimeOption).putExtra(EXTRA_REASON,reason).putExtra(EXTRA_STATUS,statusOp));
        finish();
    }
}
