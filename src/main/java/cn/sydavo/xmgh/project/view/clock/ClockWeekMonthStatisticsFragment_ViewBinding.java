/*
 * Binds five view fields of the statistics fragment from the fragment's inflated root through
 * ButterKnife and sets them back to null on unbind. Each lookup is required, so a missing id or a
 * mismatched view type fails when the binding is created.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.tablayout.SegmentTabLayout;

public class ClockWeekMonthStatisticsFragment_ViewBinding implements Unbinder {
  private ClockWeekMonthStatisticsFragment target;

  @UiThread
  public ClockWeekMonthStatisticsFragment_ViewBinding(ClockWeekMonthStatisticsFragment target,
      View source) {
    this.target = target;

    target.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'tvTimeDesc'", TextView.class);
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segmentTabLayout'", SegmentTabLayout.class);
    target.vTimePre = Utils.findRequiredView(source, R.id.iv_time_pre, "field 'vTimePre'");
    target.vTimeNext = Utils.findRequiredView(source, R.id.iv_time_next, "field 'vTimeNext'");
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockWeekMonthStatisticsFragment target = this.target;
    // Clearing the target first makes any later unbind throw, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeDesc = null;
    target.segmentTabLayout = null;
    target.vTimePre = null;
    target.vTimeNext = null;
    target.tvCount = null;
  }
}
