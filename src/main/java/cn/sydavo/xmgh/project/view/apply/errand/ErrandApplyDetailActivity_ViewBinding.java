/*
 * Binds the thirteen form views of ErrandApplyDetailActivity on top of what
 * WorkFlowDetailActivity_ViewBinding binds. The constructor lets the parent bind first, then finds
 * each view by id and assigns it to the matching activity field. unbind() clears its own fields
 * and then calls the parent's unbind.
 */
package cn.sydavo.xmgh.project.view.apply.errand;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public class ErrandApplyDetailActivity_ViewBinding extends WorkFlowDetailActivity_ViewBinding {
  /**
   * Kept apart from the parent's reference with the subclass type, so these fields can be set and
   * a repeated unbind detected here.
   */
  private ErrandApplyDetailActivity target;

  @UiThread
  public ErrandApplyDetailActivity_ViewBinding(ErrandApplyDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrandApplyDetailActivity_ViewBinding(ErrandApplyDetailActivity target, View source) {
    // The parent binds its shared workflow views first; only then are the form views looked up.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name appears in that error.
    target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrgName'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    target.tvInvitor = Utils.findRequiredViewAsType(source, R.id.tv_invitor, "field 'tvInvitor'", TextView.class);
    target.tvBPerson = Utils.findRequiredViewAsType(source, R.id.tv_b_person, "field 'tvBPerson'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrandApplyDetailActivity target = this.target;
    // A second call throws, since the target is nulled just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvAvatar = null;
    target.tvName = null;
    target.tvActivity = null;
    target.tvApplyTime = null;
    target.tvOrgName = null;
    target.tvPlace = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvDays = null;
    target.tvWay = null;
    target.tvInvitor = null;
    target.tvBPerson = null;
    target.tvReason = null;

    // The parent is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
