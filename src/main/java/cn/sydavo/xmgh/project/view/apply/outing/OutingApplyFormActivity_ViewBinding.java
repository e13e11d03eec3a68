/*
 * Binds the outing form activity's fifteen form widgets from a view tree into the activity's
 * fields, on top of whatever the parent binding sets, and clears them again on unbind. The parent
 * constructor runs first, then each field is looked up by resource id and cast to its widget type.
 * unbind nulls this class's fields before delegating to the parent, and a second unbind call
 * throws.
 */
package cn.sydavo.xmgh.project.view.apply.outing;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

public class OutingApplyFormActivity_ViewBinding extends ApplyFormActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; setting it to null is what marks the binding as
   * cleared.
   */
  private OutingApplyFormActivity target;

  @UiThread
  public OutingApplyFormActivity_ViewBinding(OutingApplyFormActivity target) {
    // The window's decor view is used as the root, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutingApplyFormActivity_ViewBinding(OutingApplyFormActivity target, View source) {
    // The parent binds its shared views first, so they are set before this class's fields.
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is absent under source or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.iovBegin = Utils.findRequiredViewAsType(source, R.id.iov_begin, "field 'iovBegin'", ItemOptionView.class);
    target.iovEnd = Utils.findRequiredViewAsType(source, R.id.iov_end, "field 'iovEnd'", ItemOptionView.class);
    target.ievTimeLength = Utils.findRequiredViewAsType(source, R.id.iev_time_length, "field 'ievTimeLength'", ItemEditView.class);
    target.ievDays = Utils.findRequiredViewAsType(source, R.id.iev_days, "field 'ievDays'", ItemEditView.class);
    target.ievPlace = Utils.findRequiredViewAsType(source, R.id.iev_place, "field 'ievPlace'", ItemEditView.class);
    target.iavReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iavReason'", ItemAreaView.class);
    target.ievOrgName = Utils.findRequiredViewAsType(source, R.id.iev_org_name, "field 'ievOrgName'", ItemEditView.class);
    target.ivOrgId = Utils.findRequiredViewAsType(source, R.id.iv_org_id, "field 'ivOrgId'", ItemView.class);
    target.ivApplyTime = Utils.findRequiredViewAsType(source, R.id.iv_apply_time, "field 'ivApplyTime'", ItemView.class);
    target.ivCreateTime = Utils.findRequiredViewAsType(source, R.id.iv_create_time, "field 'ivCreateTime'", ItemView.class);
    target.ivUserId = Utils.findRequiredViewAsType(source, R.id.iv_user_id, "field 'ivUserId'", ItemView.class);
    target.ivUserName = Utils.findRequiredViewAsType(source, R.id.iv_user_name, "field 'ivUserName'", ItemView.class);
    target.ivFormId = Utils.findRequiredViewAsType(source, R.id.iv_form_id, "field 'ivFormId'", ItemView.class);
    target.ivMyId = Utils.findRequiredViewAsType(source, R.id.iv_my_id, "field 'ivMyId'", ItemView.class);
    target.ivWiId = Utils.findRequiredViewAsType(source, R.id.iv_wi_id, "field 'ivWiId'", ItemView.class);
  }

  @Override
  public void unbind() {
    OutingApplyFormActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iovBegin = null;
    target.iovEnd = null;
    target.ievTimeLength = null;
    target.ievDays = null;
    target.ievPlace = null;
    target.iavReason = null;
    target.ievOrgName = null;
    target.ivOrgId = null;
    target.ivApplyTime = null;
    target.ivCreateTime = null;
    target.ivUserId = null;
    target.ivUserName = null;
    target.ivFormId = null;
    target.ivMyId = null;
    target.ivWiId = null;

    // The parent's fields are cleared last, after this class's own.
    super.unbind();
  }
}
