/*
 * Binds the notice statistics activity's two date buttons and two bar charts from its view tree,
 * and routes taps on the date buttons to the activity's selectDateBegin and selectDateEnd through
 * debouncing listeners. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. unbind clears the activity's four view fields, detaches both
 * listeners, and may run only once per binding.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.chart.BarVerticalChart;

import com.flyco.roundview.RoundTextView;

public class NoticeStatisticsActivity_ViewBinding implements Unbinder {
  private NoticeStatisticsActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was attached to.
   */
  private View viewDateBegin;

  private View viewDateEnd;

  @UiThread
  public NoticeStatisticsActivity_ViewBinding(NoticeStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeStatisticsActivity_ViewBinding(final NoticeStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the view tree; the description names both
    // the field and the click method so that failure points at the right binding.
    view = Utils.findRequiredView(source, R.id.rtv_date_begin, "field 'rtvDateBegin' and method 'selectDateBegin'");
    target.rtvDateBegin = Utils.castView(view, R.id.rtv_date_begin, "field 'rtvDateBegin'", RoundTextView.class);
    viewDateBegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateBegin();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_date_end, "field 'rtvDateEnd' and method 'selectDateEnd'");
    target.rtvDateEnd = Utils.castView(view, R.id.rtv_date_end, "field 'rtvDateEnd'", RoundTextView.class);
    viewDateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateEnd();
      }
    });
    // The charts get no listeners, so they need no saved view for unbind.
    target.chartReceive = Utils.findRequiredViewAsType(source, R.id.chart_receive, "field 'chartReceive'", BarVerticalChart.class);
    target.chartPublic = Utils.findRequiredViewAsType(source, R.id.chart_public, "field 'chartPublic'", BarVerticalChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeStatisticsActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtvDateBegin = null;
    target.rtvDateEnd = null;
    target.chartReceive = null;
    target.chartPublic = null;

    viewDateBegin.setOnClickListener(null);
    viewDateBegin = null;
    viewDateEnd.setOnClickListener(null);
    viewDateEnd = null;
  }
}
