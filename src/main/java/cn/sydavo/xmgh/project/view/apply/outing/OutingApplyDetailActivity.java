/*
 * Shows a read-only outing application inside the shared workflow detail screen. Its presenter
 * loads an OutingBean by myId and wiId, and setFormData copies the bean's fields into the bound
 * views. The remaining overrides supply the layout and the targets for the flow-chart and edit
 * actions.
 */
package cn.sydavo.xmgh.project.view.apply.outing;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.outing.OutingBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class OutingApplyDetailActivity extends WorkFlowDetailActivity<OutingApplyDetailPresenter, OutingBean> {

	@BindView(R.id.sdv_avatar)
	SimpleDraweeView sdvAvatar;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_activity)
	TextView tvActivity;
	@BindView(R.id.tv_begin_time)
	TextView tvBeginTime;
	@BindView(R.id.tv_end_time)
	TextView tvEndTime;
	@BindView(R.id.tv_time_length)
	TextView tvTimeLength;
	@BindView(R.id.tv_go_place)
	TextView tvGoPlace;
	@BindView(R.id.tv_reason)
	TextView tvReason;
	@BindView(R.id.tv_org)
	TextView tvOrgName;
	@BindView(R.id.tv_days)
	TextView tvDays;
	@BindView(R.id.tv_apply_time)
	TextView tvApplyTime;

	@Override
	public void toFlowChartPage(OutingBean bean) {
		// The bean argument is ignored; the flow chart opens for the wiId read from this
		// activity's own extras.
		WorkFlowUtil.toFlowChatPage(this,"外出申请",getExtraWiId());
	}

	@Override
	public OutingApplyDetailPresenter createPresenter(String myId, String wiId) {
		return new OutingApplyDetailPresenter(myId, wiId);
	}

	@Override
	public void toEditFormPage(OutingBean bean) {
		// Only the two ids are passed to the form activity, not the bean itself.
		OutingApplyFormActivity.start(getContext(), bean.myId, bean.wiId);
	}

	@Override
	public void setFormData(OutingBean bean) {
		// The portrait is looked up by userName, with an empty string as the third argument.
		PictureHelper.loadPortrait(sdvAvatar,bean.userName,"");
		// Label text and colour both derive from procInstState; the colour helper returns a
		// resource id, which ContextCompat resolves to an actual colour value.
		tvActivity.setText(WorkFlowUtil.getStateName(bean.procInstState));
		tvActivity.setTextColor(ContextCompat.getColor(this,WorkFlowUtil.getProcInstStateColor(bean.procInstState)));
		tvName.setText(bean.userName);
		tvBeginTime.setText(bean.startTime);
		tvEndTime.setText(bean.overTime);
		tvTimeLength.setText(bean.timeLength);
		tvGoPlace.setText(bean.goPlace);
		tvReason.setText(bean.reason);
		tvOrgName.setText(bean.orgName);
		tvDays.setText(bean.dayLength);
		tvApplyTime.setText(bean.applyTime);
	}

	@Override
	public int getFormViewRes() {
		// The layout named here must contain every id bound for this activity, or binding fails.
		return R.layout.activity_outing_apply_detail;
	}
}
