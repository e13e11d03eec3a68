/*
 * Shows a read-only overtime application inside the shared workflow detail screen. The base class
 * builds the presenter through createPresenter and inflates the layout named by getFormViewRes. It
 * then hands the loaded OverTimeBean to setFormData, which copies its fields into the bound views.
 * The flow-chart and edit actions open other screens for the same record.
 */
package cn.sydavo.xmgh.project.view.apply.overtime;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OverTimeBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class OvertimeApplyDetailActivity extends WorkFlowDetailActivity<OvertimeApplyDetailPresenter, OverTimeBean> {
	@BindView(R.id.sdv_avatar)
	SimpleDraweeView sdvAvatar;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_activity)
	TextView tvActivity;
	@BindView(R.id.tv_apply_time)
	TextView tvApplyTime;
	@BindView(R.id.tv_org)
	TextView tvOrgName;
	@BindView(R.id.tv_begin_time)
	TextView tvBeginTime;
	@BindView(R.id.tv_end_time)
	TextView tvEndTime;
	@BindView(R.id.tv_time_length)
	TextView tvTimeLength;
	@BindView(R.id.tv_days)
	TextView tvDays;
	@BindView(R.id.tv_reason)
	TextView tvReason;

	@Override
	public void toFlowChartPage(OverTimeBean data) {
		// The data argument is unused; the work item id comes from the extras the base class read.
		WorkFlowUtil.toFlowChatPage(this, "加班申请", getExtraWiId());
	}

	@Override
	public void toEditFormPage(OverTimeBean data) {
		// Edit opens the form screen keyed by the record's myId and wiId, the same pair that
		// screen's createPresenter reads back from its intent.
		OvertimeApplyFormActivity.start(getContext(), data.myId, data.wiId);
	}

	@Override
	public OvertimeApplyDetailPresenter createPresenter(String formId, String wiId) {
		return new OvertimeApplyDetailPresenter(formId, wiId);
	}

	@Override
	public void setFormData(OverTimeBean data) {
		PictureHelper.loadPortrait(sdvAvatar, data.userName, "");
		// The status text and its color both come from procInstState, so they describe the same
		// state.
		tvActivity.setText(WorkFlowUtil.getStateName(data.procInstState));
		tvActivity.setTextColor(ContextCompat.getColor(this, WorkFlowUtil.getProcInstStateColor(data.procInstState)));
		tvName.setText(data.userName);
		tvApplyTime.setText(data.applyTime);
		tvOrgName.setText(data.orgName);
		tvBeginTime.setText(data.startTime);
		tvEndTime.setText(data.overTime);
		tvTimeLength.setText(data.timeLength);
		tvDays.setText(data.dayLength);
		tvReason.setText(data.reason);
	}

	@Override
	public int getFormViewRes() {
		return R.layout.activity_overtime_apply_detail;
	}
}
