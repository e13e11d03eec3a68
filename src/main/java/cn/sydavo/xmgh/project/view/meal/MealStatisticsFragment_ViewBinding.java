/*
 * Connects MealStatisticsFragment to its layout: the constructor looks up each required view under
 * the given root, stores it in the fragment's fields and attaches click listeners, and unbind
 * reverses all of it. The four View fields keep the clicked views so their listeners can be
 * detached later, so unbind must follow the constructor and may run only once.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.chart.BarVerticalChart;

import com.flyco.tablayout.SegmentTabLayout;

public class MealStatisticsFragment_ViewBinding implements Unbinder {
  private MealStatisticsFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment also gets this view, cast, as
   * ctvCanteen.
   */
  private View ctvCanteenView;

  private View lyZaoView;

  private View lyWuView;

  private View lyWanView;

  /**
   * Each lookup throws if the id is absent from source or, for the typed lookups, if the view has
   * another type, so a layout missing any of these views fails here rather than on first use.
   */
  @UiThread
  public MealStatisticsFragment_ViewBinding(final MealStatisticsFragment target, View source) {
    this.target = target;

    View view;
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segmentTabLayout'", SegmentTabLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", BarVerticalChart.class);
    target.vTimePre = Utils.findRequiredView(source, R.id.iv_time_pre, "field 'vTimePre'");
    target.vTimeNext = Utils.findRequiredView(source, R.id.iv_time_next, "field 'vTimeNext'");
    view = Utils.findRequiredView(source, R.id.ctv_canteen, "field 'ctvCanteen' and method 'showChoiceCanteenDialog'");
    target.ctvCanteen = Utils.castView(view, R.id.ctv_canteen, "field 'ctvCanteen'", CheckedTextView.class);
    ctvCanteenView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // released, so a double tap does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChoiceCanteenDialog();
      }
    });
    target.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'tvTimeDesc'", TextView.class);
    target.tvDinner = Utils.findRequiredViewAsType(source, R.id.tv_dinner, "field 'tvDinner'", TextView.class);
    target.tvLunch = Utils.findRequiredViewAsType(source, R.id.tv_lunch, "field 'tvLunch'", TextView.class);
    target.tvBreakfast = Utils.findRequiredViewAsType(source, R.id.tv_breakfast, "field 'tvBreakfast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_zao, "method 'onTongji'");
    lyZaoView = view;
    // The three layouts share one handler and pass the clicked view, so onTongji can tell them
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTongji(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_wu, "method 'onTongji'");
    lyWuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTongji(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_wan, "method 'onTongji'");
    lyWanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTongji(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MealStatisticsFragment target = this.target;
    // Because target is cleared on the first call, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentTabLayout = null;
    target.mChart = null;
    target.vTimePre = null;
    target.vTimeNext = null;
    target.ctvCanteen = null;
    target.tvTimeDesc = null;
    target.tvDinner = null;
    target.tvLunch = null;
    target.tvBreakfast = null;

    // The listeners capture the fragment, so detaching them stops the views from keeping it
    // reachable after unbind.
    ctvCanteenView.setOnClickListener(null);
    ctvCanteenView = null;
    lyZaoView.setOnClickListener(null);
    lyZaoView = null;
    lyWuView.setOnClickListener(null);
    lyWuView = null;
    lyWanView.setOnClickListener(null);
    lyWanView = null;
  }
}
