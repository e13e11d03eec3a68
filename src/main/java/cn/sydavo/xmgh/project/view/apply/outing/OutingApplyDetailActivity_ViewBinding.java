/*
 * Binds the outing detail views to the activity's fields on top of the base workflow bindings, and
 * clears them again in unbind. Construction is marked for the UI thread. After unbind the binding
 * holds no reference to the activity.
 */
package cn.sydavo.xmgh.project.view.apply.outing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public class OutingApplyDetailActivity_ViewBinding extends WorkFlowDetailActivity_ViewBinding {
	private OutingApplyDetailActivity target;

	@UiThread
	public OutingApplyDetailActivity_ViewBinding(OutingApplyDetailActivity target) {
		// With no explicit source view, the window's decor view is the root searched for every id.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OutingApplyDetailActivity_ViewBinding(OutingApplyDetailActivity target, View source) {
		// The base class binds its own fields first, before this form's views are looked up.
		super(target, source);
		this.target = target;

		// Each lookup fails with an exception naming the field if the id is missing from the
		// layout or the view is not of the declared type. A layout change that drops one of these
		// ids therefore breaks the screen at bind time.
		target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
		target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
		target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
		target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
		target.tvGoPlace = Utils.findRequiredViewAsType(source, R.id.tv_go_place, "field 'tvGoPlace'", TextView.class);
		target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
		target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrgName'", TextView.class);
		target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
		target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
	}

	@Override
	public void unbind() {
		OutingApplyDetailActivity target = this.target;
		// A second call throws, because target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field lets the activity drop its view references after unbinding.
		target.sdvAvatar = null;
		target.tvName = null;
		target.tvActivity = null;
		target.tvBeginTime = null;
		target.tvEndTime = null;
		target.tvTimeLength = null;
		target.tvGoPlace = null;
		target.tvReason = null;
		target.tvOrgName = null;
		target.tvDays = null;
		target.tvApplyTime = null;

		// The parent bindings are released last, after this class has dropped its own references.
		super.unbind();
	}
}
