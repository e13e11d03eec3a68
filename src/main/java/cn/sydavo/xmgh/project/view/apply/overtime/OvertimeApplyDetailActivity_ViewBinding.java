/*
 * Connects the detail activity's annotated view fields to views found by id under a root view, on
 * top of the bindings the workflow base class makes. It clears those fields again on unbind.
 */
package cn.sydavo.xmgh.project.view.apply.overtime;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public class OvertimeApplyDetailActivity_ViewBinding extends WorkFlowDetailActivity_ViewBinding {
	private OvertimeApplyDetailActivity target;

	@UiThread
	public OvertimeApplyDetailActivity_ViewBinding(OvertimeApplyDetailActivity target) {
		// With no root given, the activity window's decor view is searched, so every id must be
		// present in the inflated content.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OvertimeApplyDetailActivity_ViewBinding(OvertimeApplyDetailActivity target, View source) {
		// The base bindings are made first; unbind mirrors this by clearing this class's fields
		// before delegating to the base.
		super(target, source);

		this.target = target;

		// Each lookup is required: a missing id or a view of the wrong class throws at bind time
		// with the field name in the message, rather than leaving a null field.
		target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
		target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
		target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrgName'", TextView.class);
		target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
		target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
		target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
		target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
		target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
	}

	@Override
	public void unbind() {
		OvertimeApplyDetailActivity target = this.target;
		// A second unbind is rejected, because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.sdvAvatar = null;
		target.tvName = null;
		target.tvActivity = null;
		target.tvApplyTime = null;
		target.tvOrgName = null;
		target.tvBeginTime = null;
		target.tvEndTime = null;
		target.tvTimeLength = null;
		target.tvDays = null;
		target.tvReason = null;

		super.unbind();
	}
}
