/*
 * Binds the leaving report form's views into the activity's fields after the shared apply-form
 * binding has run, and clears those same fields on unbind. Construction finds each view by id
 * under a root view and casts it to the widget type the field expects. Unbind reverses this and
 * then lets the base binding release its own fields. The target is kept only until unbind, so
 * unbind can succeed once.
 */
package cn.sydavo.xmgh.project.view.apply.report;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

public class LeavingReportFormActivity_ViewBinding extends ApplyFormActivity_ViewBinding {
  private LeavingReportFormActivity target;

  @UiThread
  public LeavingReportFormActivity_ViewBinding(LeavingReportFormActivity target) {
    // With no root given, the activity's window decor view is searched, so every id bound below
    // must be somewhere in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeavingReportFormActivity_ViewBinding(LeavingReportFormActivity target, View source) {
    // The base binding runs first, so the shared form fields are set before these form-specific
    // ones.
    super(target, source);

    this.target = target;

    // Each lookup throws, using the quoted field text in its message, when the id is absent or the
    // view is not of the given class. A layout that drops any of these ids therefore fails when
    // the activity binds, not later when the field is used.
    target.iovBegin = Utils.findRequiredViewAsType(source, R.id.iov_begin, "field 'iovBegin'", ItemOptionView.class);
    target.iovEnd = Utils.findRequiredViewAsType(source, R.id.iov_end, "field 'iovEnd'", ItemOptionView.class);
    target.ievTimeLength = Utils.findRequiredViewAsType(source, R.id.iev_time_length, "field 'ievTimeLength'", ItemEditView.class);
    target.ievDays = Utils.findRequiredViewAsType(source, R.id.iev_days, "field 'ievDays'", ItemEditView.class);
    target.ievPlace = Utils.findRequiredViewAsType(source, R.id.iev_go_place, "field 'ievPlace'", ItemEditView.class);
    target.iavReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iavReason'", ItemAreaView.class);
    target.ievOrg = Utils.findRequiredViewAsType(source, R.id.iev_org, "field 'ievOrg'", ItemEditView.class);
    target.ivFormId = Utils.findRequiredViewAsType(source, R.id.iv_formId, "field 'ivFormId'", ItemView.class);
    target.ivWiId = Utils.findRequiredViewAsType(source, R.id.iv_wiId, "field 'ivWiId'", ItemView.class);
    target.ivApplyTime = Utils.findRequiredViewAsType(source, R.id.iv_applyTime, "field 'ivApplyTime'", ItemView.class);
    target.ivCreatTime = Utils.findRequiredViewAsType(source, R.id.iv_creatTime, "field 'ivCreatTime'", ItemView.class);
    target.ivMyId = Utils.findRequiredViewAsType(source, R.id.iv_myId, "field 'ivMyId'", ItemView.class);
    target.ivOrgId = Utils.findRequiredViewAsType(source, R.id.iv_orgId, "field 'ivOrgId'", ItemView.class);
    target.ivUserId = Utils.findRequiredViewAsType(source, R.id.iv_userId, "field 'ivUserId'", ItemView.class);
    target.ivUserName = Utils.findRequiredViewAsType(source, R.id.iv_userName, "field 'ivUserName'", ItemView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the stored reference is cleared before any field is
    // touched. A second unbind then sees null and throws instead of clearing fields twice.
    LeavingReportFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iovBegin = null;
    target.iovEnd = null;
    target.ievTimeLength = null;
    target.ievDays = null;
    target.ievPlace = null;
    target.iavReason = null;
    target.ievOrg = null;
    target.ivFormId = null;
    target.ivWiId = null;
    target.ivApplyTime = null;
    target.ivCreatTime = null;
    target.ivMyId = null;
    target.ivOrgId = null;
    target.ivUserId = null;
    target.ivUserName = null;

    // Runs after this class's fields are nulled, so the base binding clears its shared fields
    // last.
    super.unbind();
  }
}
