/*
 * Connects ClockDailyStatisticsFragment's fields to views in the given root, and routes taps on
 * the day label to onSelectDay through a debouncing listener. unbind() nulls those fields, clears
 * the click listener and can run only once.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.google.android.material.tabs.TabLayout;

public class ClockDailyStatisticsFragment_ViewBinding implements Unbinder {
  private ClockDailyStatisticsFragment target;

  private View tvDayView;

  @UiThread
  public ClockDailyStatisticsFragment_ViewBinding(final ClockDailyStatisticsFragment target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The day label is both stored in tvDay and kept in tvDayView, so unbind can later remove its
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onSelectDay'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDay();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.ivTabMoreIndicator = Utils.findRequiredViewAsType(source, R.id.iv_tab_more_indicator, "field 'ivTabMoreIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockDailyStatisticsFragment target = this.target;
    // A second unbind throws instead of failing silently, since target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvDay = null;
    target.recyclerView = null;
    target.ivTabMoreIndicator = null;

    tvDayView.setOnClickListener(null);
    tvDayView = null;
  }
}
