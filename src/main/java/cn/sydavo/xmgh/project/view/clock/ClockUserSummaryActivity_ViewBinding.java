/*
 * Binds nine view fields of the summary activity from its layout through ButterKnife and clears
 * them again on unbind. The two-argument constructor looks up each view by id under the given root
 * and casts it to the field's type, so a missing id or a wrong view type fails when the binding is
 * created. unbind then sets the same fields back to null.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.clock.RuleView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SegmentTabLayout;

public class ClockUserSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; after that it is null, which marks the binding as cleared.
   */
  private ClockUserSummaryActivity target;

  @UiThread
  public ClockUserSummaryActivity_ViewBinding(ClockUserSummaryActivity target) {
    // With no root given, lookups search the activity's whole window decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockUserSummaryActivity_ViewBinding(ClockUserSummaryActivity target, View source) {
    this.target = target;

    target.ctvDrawerSwitcher = Utils.findRequiredViewAsType(source, R.id.ctv_drawer_switcher, "field 'ctvDrawerSwitcher'", CheckedTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    target.sivAvatar = Utils.findRequiredViewAsType(source, R.id.siv_avatar, "field 'sivAvatar'", SimpleDraweeView.class);
    target.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'tvTimeDesc'", TextView.class);
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segmentTabLayout'", SegmentTabLayout.class);
    target.vTimePre = Utils.findRequiredView(source, R.id.iv_time_pre, "field 'vTimePre'");
    target.vTimeNext = Utils.findRequiredView(source, R.id.iv_time_next, "field 'vTimeNext'");
    target.ruleView = Utils.findRequiredViewAsType(source, R.id.rule_view, "field 'ruleView'", RuleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockUserSummaryActivity target = this.target;
    // A second unbind call throws instead of passing silently, because the first call already
    // dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvDrawerSwitcher = null;
    target.tvName = null;
    target.tvCalendar = null;
    target.sivAvatar = null;
    target.tvTimeDesc = null;
    target.segmentTabLayout = null;
    target.vTimePre = null;
    target.vTimeNext = null;
    target.ruleView = null;
  }
}
