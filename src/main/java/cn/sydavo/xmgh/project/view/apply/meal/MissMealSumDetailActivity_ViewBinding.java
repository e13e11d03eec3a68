/*
 * Binds the miss-meal summary detail screen's views to fields on its activity with ButterKnife. It
 * extends the workflow detail binding, so the base class binds its own views first. The
 * constructor looks up each view by id under the source view. unbind clears these fields and then
 * hands off to the base unbind.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public class MissMealSumDetailActivity_ViewBinding extends WorkFlowDetailActivity_ViewBinding {
  private MissMealSumDetailActivity target;

  @UiThread
  public MissMealSumDetailActivity_ViewBinding(MissMealSumDetailActivity target) {
    // The one-argument form uses the window's decor view as the search root, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissMealSumDetailActivity_ViewBinding(MissMealSumDetailActivity target, View source) {
    // The base binding runs first, so the inherited workflow fields are filled before the fields
    // specific to this screen.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type. The quoted field name is used only in that error message.
    target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
    target.tvApplyMonth = Utils.findRequiredViewAsType(source, R.id.tv_apply_month, "field 'tvApplyMonth'", TextView.class);
    target.tvApplyDepartment = Utils.findRequiredViewAsType(source, R.id.tv_apply_department, "field 'tvApplyDepartment'", TextView.class);
    target.tvCompDay = Utils.findRequiredViewAsType(source, R.id.tv_comp_day, "field 'tvCompDay'", TextView.class);
    target.tvMissDay = Utils.findRequiredViewAsType(source, R.id.tv_miss_day, "field 'tvMissDay'", TextView.class);
    target.tvMissCount = Utils.findRequiredViewAsType(source, R.id.tv_miss_count, "field 'tvMissCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tvSheetId = Utils.findRequiredViewAsType(source, R.id.tv_sheetId, "field 'tvSheetId'", TextView.class);
  }

  @Override
  public void unbind() {
    MissMealSumDetailActivity target = this.target;
    // Clearing target right after the check means a second unbind on the same binding fails fast
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvAvatar = null;
    target.tvUnit = null;
    target.tvDepartment = null;
    target.tvApplyDate = null;
    target.tvApplyMonth = null;
    target.tvApplyDepartment = null;
    target.tvCompDay = null;
    target.tvMissDay = null;
    target.tvMissCount = null;
    target.tvName = null;
    target.tvActivity = null;
    target.tvSheetId = null;

    // The base fields are released only after this class has cleared its own fields.
    super.unbind();
  }
}
