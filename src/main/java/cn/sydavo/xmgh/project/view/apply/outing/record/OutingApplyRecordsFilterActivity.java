/*
 * Filter screen for the outing list: it pre-fills two time filters, a reason field and an
 * audit-status picker from the launching Intent, and returns the chosen values as extras.
 * startIntent and the result Intent use the same four EXTRA_ keys, so the list page reads the
 * result with the keys it sent. Reset only clears the views; nothing is returned until submit sets
 * RESULT_OK and finishes.
 */
package cn.sydavo.xmgh.project.view.apply.outing.record;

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

@ContentLayout(R.layout.activity_outing_apply_record_filter)
public class OutingApplyRecordsFilterActivity extends StyleToolbarActivity {

	public final static String EXTRA_APPLY_TIME = "apply_time", EXTRA_OVER_TIME = "over_time", EXTRA_REASON = "reason",
			    EXTRA_STATUS = "status";

	/**
	 * Any argument may be null; the extras are still put, so the receiving screen sees null for
	 * unset filters.
	 */
	public static Intent startIntent(Context context, TimeOption selectedApplyTime, TimeOption overTime, CommonOption status,
			    String reason) {
		Intent intent = new Intent(context, OutingApplyRecordsFilterActivity.class);
		intent.putExtra(EXTRA_APPLY_TIME, selectedApplyTime);
		intent.putExtra(EXTRA_OVER_TIME, overTime);
		intent.putExtra(EXTRA_STATUS, status);
		intent.putExtra(EXTRA_REASON, reason);
		return intent;
	}

	@Override
	protected IPresent createPresenter() {
		return null;
	}

	@BindView(R.id.tfv_apply_time) TimeFilterView applyTime;

	@BindView(R.id.tfv_over_time) TimeFilterView overTime;

	@BindView(R.id.et_reason) EditText etReason;

	@BindView(R.id.ofv_status) OptionFilterView status;

	/**
	 * Runs with the bound views already set, restoring each prior selection into its view.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		applyTime.setTitle("申请时间");
		applyTime.setSelectedTimeOption((TimeOption)getIntent().getSerializableExtra(EXTRA_APPLY_TIME));
		overTime.setTitle("外出时间");
		overTime.setSelectedTimeOption((TimeOption)getIntent().getSerializableExtra(EXTRA_OVER_TIME));
		etReason.setText(getIntent().getStringExtra(EXTRA_REASON));
		intStatus((CommonOption)getIntent().getSerializableExtra(EXTRA_STATUS));
	}

	/**
	 * Builds the seven fixed status choices, the first argument running 0 to 6 in list order, then
	 * marks the previous selection.
	 */
	private void intStatus(CommonOption selected) {
		status.setTitle("审核状态");
		List<CommonOption> states = new ArrayList<>();
		// The value string of the picked option, not its label, is what the list page sends as
		// STATUS.
		states.add(new CommonOption(0, "全部", ""));
		states.add(new CommonOption(1, "草稿", "1"));
		states.add(new CommonOption(2, "退回申请人", "5"));
		states.add(new CommonOption(3, "审核中", "2"));
		states.add(new CommonOption(4, "挂起中", "4"));
		states.add(new CommonOption(5, "审核不通过", "99"));
		states.add(new CommonOption(6, "已审核", "3"));
		status.setOptions(states);
		status.setSelectedTimeOption(selected);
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
		// A time filter left unset may give null, which the list page turns into empty date
		// parameters.
		TimeOption applyTimeValue = applyTime.getSelectOption();
		TimeOption overTimeValue = overTime.getSelectOption();
		String reasonValue = etReason.getText().toString();
		CommonOption statusValue = status.getSelectOption();
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPLY_TIME, applyTimeValue).putExtra(EXTRA_OVER_TIME, overTimeValue)
				    .putExtra(EXTRA_REASON, reasonValue).putExtra(EXTRA_STATUS, statusValue));
		// Closing here returns the result to the list page's onActivityResult under
		// REQUEST_FILTER.
		finish();
	}
}
