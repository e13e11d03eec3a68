/*
 * Ties the views of the miss-meal summary form layout to fields of MissMealSumFormActivity and
 * wires its load-sum button, after ApplyFormActivity_ViewBinding has bound the shared form views.
 * The constructor looks up each view by id under the given root and stores it in the activity; a
 * missing id throws at once. unbind reverses this by clearing each field and the click listener
 * and then calling the parent's unbind. It may run only once per binding; a second call throws.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemPlaceHolderView;

public class MissMealSumFormActivity_ViewBinding extends ApplyFormActivity_ViewBinding {
	/**
	 * Holds the activity until unbind; null afterwards is what marks the bindings as cleared.
	 */
	private MissMealSumFormActivity target;

	/**
	 * Kept as a field only so unbind can detach the click listener from this view.
	 */
	private View tvLoadSum;

	@UiThread
	public MissMealSumFormActivity_ViewBinding(MissMealSumFormActivity target) {
		// The window's decor view is the root, so every id is searched across the whole activity
		// window.
		this(target,target.getWindow().getDecorView());
	}

	@UiThread
	public MissMealSumFormActivity_ViewBinding(final MissMealSumFormActivity target,
			View source) {
		// The parent binds the shared form fields first; the lookups below cover only this form's
		// own views.
		super(target, source);
		this.target = target;

		// Each description string names the field or method in the exception thrown when the id is
		// absent from the layout.
		target.iovApplyTime = Utils.findRequiredViewAsType(source, R.id.iov_apply_time, "field 'iovApplyTime'", ItemOptionView.class);
		target.ievMissDinnerSum = Utils.findRequiredViewAsType(source,R.id.iev_miss_dinner_sum, "field 'ievMissDinnerSum'", ItemEditView.class);
		target.ievCompSum = Utils.findRequiredViewAsType(source, R.id.iev_comp_sum, "field 'ievCompSum'", ItemEditView.class);
		target.ievMissCount = Utils.findRequiredViewAsType(source, R.id.iev_miss_count, "field 'ievMissCount'", ItemEditView.class);
		target.ievTransactor = Utils.findRequiredViewAsType(source, R.id.iev_transactor, "field 'ievTransactor'", ItemEditView.class);
		target.ievDepartment = Utils.findRequiredViewAsType(source, R.id.iev_department, "field 'ievDepartment'", ItemEditView.class);
		target.llSummary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'llSummary'", LinearLayout.class);

		target.ivMyId = Utils.findRequiredViewAsType(source,R.id.iv_myId, "field 'ivMyId'", ItemPlaceHolderView.class);
		target.ivWiId = Utils.findRequiredViewAsType(source, R.id.iv_wiId, "field 'ivWiId'", ItemPlaceHolderView.class);
		target.ivUserName = Utils.findRequiredViewAsType(source, R.id.iv_userName, "field 'ivUserName'", ItemPlaceHolderView.class);
		target.ivUserId = Utils.findRequiredViewAsType(source, R.id.iv_userId, "field 'ivUserId'", ItemPlaceHolderView.class);
		target.ivOrgName = Utils.findRequiredViewAsType(source, R.id.iv_org_name, "field 'ivOrgName'", ItemPlaceHolderView.class);
		target.ivOrgId = Utils.findRequiredViewAsType(source, R.id.iv_org_id, "field 'ivOrgId'", ItemPlaceHolderView.class);
		target.ivApplyTime = Utils.findRequiredViewAsType(source, R.id.iv_applyTime, "field 'ivApplyTime'", ItemPlaceHolderView.class);
		target.ivCreateTime = Utils.findRequiredViewAsType(source, R.id.iv_createTime, "field 'ivCreateTime'", ItemPlaceHolderView.class);
		target.recyclerDetail = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerDetail'", RecyclerView.class);
		tvLoadSum = Utils.findRequiredView(source, R.id.tv_load_sum, "method 'onTvLoadSum'");
		// A debouncing listener ignores a further click arriving before the current one has been
		// handled, so a double tap does not call onTvLoadSum twice.
		tvLoadSum.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onTvLoadSum();
			}
		});
	}

	@Override
	public void unbind() {
		MissMealSumFormActivity target = this.target;
		// A second unbind fails here with a clear message instead of failing on the already-null
		// view further down.
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.iovApplyTime = null;
		target.ievMissDinnerSum = null;
		target.ievCompSum = null;
		target.ievMissCount = null;
		target.ievTransactor = null;
		target.ievDepartment = null;
		target.llSummary = null;

		target.ivMyId = null;
		target.ivWiId = null;
		target.ivUserName = null;
		target.ivUserId = null;
		target.ivOrgName = null;
		target.ivOrgId = null;
		target.ivApplyTime = null;
		target.ivCreateTime = null;
		target.recyclerDetail = null;
		// Removing the listener drops the anonymous class's reference to the activity, so the view
		// no longer keeps the activity reachable.
		tvLoadSum.setOnClickListener(null);
		tvLoadSum = null;

		super.unbind();
	}
}
