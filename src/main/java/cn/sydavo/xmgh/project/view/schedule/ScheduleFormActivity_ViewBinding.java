/*
 * ButterKnife binding for ScheduleFormActivity. It stores eighteen views into the activity's
 * fields: three text areas, eight option rows including begin date, end date and duration, a
 * whole-day switcher, four recycler views, the attachment header and the "more" text. It attaches
 * debounced click listeners that route the "more" view to showMoreView and the camera, image and
 * attachment views to onAttrChoice. unbind clears every field and listener once and throws if
 * called again.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemSwitcherView;

public class ScheduleFormActivity_ViewBinding implements Unbinder {
  private ScheduleFormActivity target;

  /**
   * Holds the tv_more view so that unbind can detach its listener.
   */
  private View view7f0909c8;

  /**
   * Holds the fl_image view so that unbind can detach its listener.
   */
  private View view7f09024b;

  /**
   * Holds the fl_camera view so that unbind can detach its listener.
   */
  private View view7f09023d;

  /**
   * Holds the fl_attr view so that unbind can detach its listener.
   */
  private View view7f09023a;

  @UiThread
  public ScheduleFormActivity_ViewBinding(ScheduleFormActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleFormActivity_ViewBinding(final ScheduleFormActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view, or one of the wrong type, raises an error that
    // names the field in the quoted string.
    target.iavContent = Utils.findRequiredViewAsType(source, R.id.iav_content, "field 'iavContent'", ItemAreaView.class);
    target.iavNote = Utils.findRequiredViewAsType(source, R.id.iav_note, "field 'iavNote'", ItemAreaView.class);
    target.iavAddress = Utils.findRequiredViewAsType(source, R.id.iav_address, "field 'iavAddress'", ItemAreaView.class);
    target.iovLabel = Utils.findRequiredViewAsType(source, R.id.iov_label, "field 'iovLabel'", ItemOptionView.class);
    target.iovImportant = Utils.findRequiredViewAsType(source, R.id.iov_important, "field 'iovImportant'", ItemOptionView.class);
    target.iovRepeatType = Utils.findRequiredViewAsType(source, R.id.iov_repeat_type, "field 'iovRepeatType'", ItemOptionView.class);
    target.iovRemindFun = Utils.findRequiredViewAsType(source, R.id.iov_remind_fun, "field 'iovRemindFun'", ItemOptionView.class);
    target.isvWholeDay = Utils.findRequiredViewAsType(source, R.id.isv_whole_day, "field 'isvWholeDay'", ItemSwitcherView.class);
    target.recyclerRemindTimeBefore = Utils.findRequiredViewAsType(source, R.id.recycler_remind_time_before, "field 'recyclerRemindTimeBefore'", RecyclerView.class);
    target.recyclerRemindTimeAfter = Utils.findRequiredViewAsType(source, R.id.recycler_remind_time_after, "field 'recyclerRemindTimeAfter'", RecyclerView.class);
    target.recyclerRemindTimeExpire = Utils.findRequiredViewAsType(source, R.id.recycler_remind_time_expire, "field 'recyclerRemindTimeExpire'", RecyclerView.class);
    target.tvAttrHeader = Utils.findRequiredViewAsType(source, R.id.tv_attr_header, "field 'tvAttrHeader'", TextView.class);
    target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_attr, "field 'attrRecycler'", RecyclerView.class);
    target.iovRepeatTag = Utils.findRequiredViewAsType(source, R.id.iov_repeat_tag, "field 'iovRepeatTag'", ItemOptionView.class);
    target.iovBeginDate = Utils.findRequiredViewAsType(source, R.id.iov_begin_date, "field 'iovBeginDate'", ItemOptionView.class);
    target.iovEndDate = Utils.findRequiredViewAsType(source, R.id.iov_end_date, "field 'iovEndDate'", ItemOptionView.class);
    target.iovDuration = Utils.findRequiredViewAsType(source, R.id.iov_duration, "field 'iovDuration'", ItemOptionView.class);
    // tv_more is both a field and a click target. It is found once, then cast for the field, and
    // the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'showMoreView'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view7f0909c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreView();
      }
    });
    // The camera, image and attachment views share onAttrChoice. Each passes the clicked view p0,
    // so the handler receives the view that was pressed.
    view = Utils.findRequiredView(source, R.id.fl_camera, "method 'onAttrChoice'");
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttrChoice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_image, "method 'onAttrChoice'");
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttrChoice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_attr, "method 'onAttrChoice'");
    view7f09023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttrChoice(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it nulls every field it set and removes the four click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScheduleFormActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iavContent = null;
    target.iavNote = null;
    target.iavAddress = null;
    target.iovLabel = null;
    target.iovImportant = null;
    target.iovRepeatType = null;
    target.iovRemindFun = null;
    target.isvWholeDay = null;
    target.recyclerRemindTimeBefore = null;
    target.recyclerRemindTimeAfter = null;
    target.recyclerRemindTimeExpire = null;
    target.tvAttrHeader = null;
    target.attrRecycler = null;
    target.iovRepeatTag = null;
    target.iovBeginDate = null;
    target.iovEndDate = null;
    target.iovDuration = null;
    // tvMore is cleared along with the other fields, although its listener is removed separately
    // below.
    target.tvMore = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer call into it.
    view7f0909c8.setOnClickListener(null);
    view7f0909c8 = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;
  }
}
