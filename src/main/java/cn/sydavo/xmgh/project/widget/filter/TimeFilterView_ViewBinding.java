/*
 * TimeFilterView's ButterKnife.bind(this) builds this class. It finds the title, tag layout, begin
 * and end labels and pick row by id, stores them in the view's fields, and routes clicks on the
 * begin and end views to onClickBeginTime and onClickEndTime. The two clicked views are kept here
 * so that unbind can detach their listeners as well as clear the fields.
 */
package cn.sydavo.xmgh.project.widget.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.flow.FlowTagLayout;

public class TimeFilterView_ViewBinding implements Unbinder {
  private TimeFilterView target;

  private View viewTimeBegin;

  private View viewTimeEnd;

  @UiThread
  public TimeFilterView_ViewBinding(TimeFilterView target) {
    this(target, target);
  }

  @UiThread
  public TimeFilterView_ViewBinding(final TimeFilterView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flowTagLayoutTime = Utils.findRequiredViewAsType(source, R.id.flow_tag_layout_time, "field 'flowTagLayoutTime'", FlowTagLayout.class);
    // One lookup serves both the field and the click handler for this id. castView fails if the
    // view is not a TextView.
    View view = Utils.findRequiredView(source, R.id.ll_time_begin, "field 'tvTimeBegin' and method 'onClickBeginTime'");
    target.tvTimeBegin = Utils.castView(view, R.id.ll_time_begin, "field 'tvTimeBegin'", TextView.class);
    viewTimeBegin = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBeginTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_end, "field 'tvTimeEnd' and method 'onClickEndTime'");
    target.tvTimeEnd = Utils.castView(view, R.id.ll_time_end, "field 'tvTimeEnd'", TextView.class);
    viewTimeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEndTime();
      }
    });
    target.llTimePick = Utils.findRequiredViewAsType(source, R.id.ll_time_pick, "field 'llTimePick'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeFilterView target = this.target;
    // Unbinding a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.flowTagLayoutTime = null;
    target.tvTimeBegin = null;
    target.tvTimeEnd = null;
    target.llTimePick = null;

    // Listeners are removed through the kept views, because the view's own fields were already set
    // to null above.
    viewTimeBegin.setOnClickListener(null);
    viewTimeBegin = null;
    viewTimeEnd.setOnClickListener(null);
    viewTimeEnd = null;
  }
}
