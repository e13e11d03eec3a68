/*
 * Binds the overtime form's views to fields of OvertimeApplyFormActivity, on top of the fields
 * that ApplyFormActivity_ViewBinding binds. The constructor lets the parent bind first, then looks
 * up each overtime view by its resource id under the source view. unbind sets the same fields to
 * null and then hands over to the parent. A binding can be unbound only once; a second call
 * throws.
 */
package cn.sydavo.xmgh.project.view.apply.overtime;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

public class OvertimeApplyFormActivity_ViewBinding extends ApplyFormActivity_ViewBinding {
  /**
   * Kept so that unbind can reach the activity; it is set to null on unbind, and that null is how
   * a repeated unbind is detected.
   */
  private OvertimeApplyFormActivity target;

  @UiThread
  public OvertimeApplyFormActivity_ViewBinding(OvertimeApplyFormActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // window content. The layout must already be set, because each lookup is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OvertimeApplyFormActivity_ViewBinding(OvertimeApplyFormActivity target, View source) {
    // The parent binds the fields shared by all apply forms from the same source before the
    // overtime-specific fields are bound.
    super(target, source);

    this.target = target;

    // Each lookup is required: Butter Knife throws if the id is missing under source or the view
    // is not of the given class. The quoted field name is used in that error message.
    target.iovBegin = Utils.findRequiredViewAsType(source, R.id.iov_begin, "field 'iovBegin'", ItemOptionView.class);
    target.iovEnd = Utils.findRequiredViewAsType(source, R.id.iov_end, "field 'iovEnd'", ItemOptionView.class);
    target.ievOrg = Utils.findRequiredViewAsType(source, R.id.iev_org, "field 'ievOrg'", ItemEditView.class);
    target.iavReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iavReason'", ItemAreaView.class);
    target.ievTimeLength = Utils.findRequiredViewAsType(source, R.id.iev_time_length, "field 'ievTimeLength'", ItemEditView.class);
    target.ievDays = Utils.findRequiredViewAsType(source, R.id.iev_days, "field 'ievDays'", ItemEditView.class);
    target.ivApplyTime = Utils.findRequiredViewAsType(source, R.id.iv_applyTime, "field 'ivApplyTime'", ItemView.class);
    target.ivCreateTime = Utils.findRequiredViewAsType(source, R.id.iv_createTime, "field 'ivCreateTime'", ItemView.class);
    target.ivMyId = Utils.findRequiredViewAsType(source, R.id.iv_myId, "field 'ivMyId'", ItemView.class);
    target.ivOrgId = Utils.findRequiredViewAsType(source, R.id.iv_orgId, "field 'ivOrgId'", ItemView.class);
    target.ivOvertimeData = Utils.findRequiredViewAsType(source, R.id.iv_overtimeData, "field 'ivOvertimeData'", ItemView.class);
    target.ivFormId = Utils.findRequiredViewAsType(source, R.id.iv_formId, "field 'ivFormId'", ItemView.class);
    target.ivUserId = Utils.findRequiredViewAsType(source, R.id.iv_userId, "field 'ivUserId'", ItemView.class);
    target.ivUserName = Utils.findRequiredViewAsType(source, R.id.iv_userName, "field 'ivUserName'", ItemView.class);
    target.ivWiId = Utils.findRequiredViewAsType(source, R.id.iv_wiId, "field 'ivWiId'", ItemView.class);
  }

  @Override
  public void unbind() {
    OvertimeApplyFormActivity target = this.target;
    // Guards against double unbinding: the first call clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding already counts as unbound while they are being
    // released.
    this.target = null;

    target.iovBegin = null;
    target.iovEnd = null;
    target.ievOrg = null;
    target.iavReason = null;
    target.ievTimeLength = null;
    target.ievDays = null;
    target.ivApplyTime = null;
    target.ivCreateTime = null;
    target.ivMyId = null;
    target.ivOrgId = null;
    target.ivOvertimeData = null;
    target.ivFormId = null;
    target.ivUserId = null;
    target.ivUserName = null;
    target.ivWiId = null;

    // Runs last, after this class's own fields are released, so the parent can clear the inherited
    // fields.
    super.unbind();
  }
}
