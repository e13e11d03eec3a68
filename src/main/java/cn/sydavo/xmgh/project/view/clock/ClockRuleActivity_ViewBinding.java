/*
 * Connects ClockRuleActivity to its layout. The constructor looks up each bound view in source,
 * stores it in the matching activity field, and hooks the three rule switchers to onDisplayChange
 * through debouncing click listeners. unbind reverses this by clearing the activity fields,
 * removing the listeners and dropping the view references; a second call throws
 * IllegalStateException. Every lookup is required and throws when an id is missing or has the
 * wrong type, so construction must happen after the content view is set.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ClockRuleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a repeated unbind.
   */
  private ClockRuleActivity target;

  /**
   * These three fields keep the switcher views, assigned in time, friendly, scope order, so unbind
   * can clear their listeners.
   */
  private View view7f090174;

  private View view7f090172;

  private View view7f090173;

  /**
   * Searches from the window's decor view, so any view in the activity's hierarchy can be found.
   */
  @UiThread
  public ClockRuleActivity_ViewBinding(ClockRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockRuleActivity_ViewBinding(final ClockRuleActivity target, View source) {
    this.target = target;

    // One local is reused for each switcher; it is copied into its own field before its listener
    // is set.
    View view;
    target.llWifiContainer = Utils.findRequiredViewAsType(source, R.id.ll_wifi_container, "field 'llWifiContainer'", LinearLayout.class);
    target.llLocationContainer = Utils.findRequiredViewAsType(source, R.id.ll_location_container, "field 'llLocationContainer'", LinearLayout.class);
    target.vsFriendlyRuleContent = Utils.findRequiredViewAsType(source, R.id.ll_clock_friendly_rule, "field 'vsFriendlyRuleContent'", LinearLayout.class);
    target.vsTimeRuleContent = Utils.findRequiredViewAsType(source, R.id.ll_clock_time_rule, "field 'vsTimeRuleContent'", LinearLayout.class);
    target.vsScopeRuleContent = Utils.findRequiredViewAsType(source, R.id.ll_clock_scrope_rule, "field 'vsScopeRuleContent'", LinearLayout.class);
    target.tvWorkingHours = Utils.findRequiredViewAsType(source, R.id.tv_working_hours, "field 'tvWorkingHours'", TextView.class);
    target.tvLateAndEarly = Utils.findRequiredViewAsType(source, R.id.tv_late_and_early, "field 'tvLateAndEarly'", TextView.class);
    target.tvHumaneRule = Utils.findRequiredViewAsType(source, R.id.tv_humane_rule, "field 'tvHumaneRule'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'ivHead'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_clock_time_rule_switcher, "method 'onDisplayChange'");
    view7f090174 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not toggle a
    // section twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDisplayChange(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_clock_friendly_rule_switcher, "method 'onDisplayChange'");
    view7f090172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDisplayChange(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_clock_scrope_rule_switcher, "method 'onDisplayChange'");
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDisplayChange(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockRuleActivity target = this.target;
    // Makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWifiContainer = null;
    target.llLocationContainer = null;
    target.vsFriendlyRuleContent = null;
    target.vsTimeRuleContent = null;
    target.vsScopeRuleContent = null;
    target.tvWorkingHours = null;
    target.tvLateAndEarly = null;
    target.tvHumaneRule = null;
    target.tvGroupName = null;
    target.ivHead = null;
    target.tvName = null;

    // Removing the listeners stops the switchers from holding references back to the activity.
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
  }
}
