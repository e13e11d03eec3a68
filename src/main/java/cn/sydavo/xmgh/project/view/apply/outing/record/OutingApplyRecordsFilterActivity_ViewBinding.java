/*
 * Wires OutingApplyRecordsFilterActivity's annotated fields and click handlers to views in its
 * layout, using butterknife's Unbinder contract. The constructor looks up the four filter views
 * and two buttons and attaches debounced listeners that call reset and submit. unbind reverses
 * this and may be called only once.
 */
package cn.sydavo.xmgh.project.view.apply.outing.record;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.filter.OptionFilterView;
import cn.sydavo.xmgh.project.widget.filter.TimeFilterView;

public class OutingApplyRecordsFilterActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind call is detected.
	 */
	private OutingApplyRecordsFilterActivity target;

	private View view7f090a74;

	private View view7f090ac7;

	@UiThread
	public OutingApplyRecordsFilterActivity_ViewBinding(OutingApplyRecordsFilterActivity target) {
		// With no explicit root, views are looked up under the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OutingApplyRecordsFilterActivity_ViewBinding(final OutingApplyRecordsFilterActivity target, View source) {
		this.target = target;

		View view;
		// butterknife raises an error naming the given field text when the id is absent or the
		// view has the wrong type.
		target.applyTime = Utils.findRequiredViewAsType(source, R.id.tfv_apply_time, "field 'applyTime'", TimeFilterView.class);
		target.overTime = Utils.findRequiredViewAsType(source, R.id.tfv_over_time, "field 'overTime'", TimeFilterView.class
		);
		target.status = Utils.findRequiredViewAsType(source, R.id.ofv_status, "field 'status'", OptionFilterView.class);
		target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
		view7f090a74 = view;
		// DebouncingOnClickListener drops a click that follows closely on another, which keeps
		// submit from running twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.reset();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
		view7f090ac7 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.submit();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		OutingApplyRecordsFilterActivity target = this.target;
		// A second call fails here, because the target was cleared by the first.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.applyTime = null;
		target.overTime = null;
		target.status = null;
		target.etReason = null;

		// Listeners are removed so the buttons no longer hold the activity.
		view7f090a74.setOnClickListener(null);
		view7f090a74 = null;
		view7f090ac7.setOnClickListener(null);
		view7f090ac7 = null;
	}
}
