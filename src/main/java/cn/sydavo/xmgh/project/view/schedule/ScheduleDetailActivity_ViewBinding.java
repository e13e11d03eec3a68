/*
 * Binds ScheduleDetailActivity's annotated fields to views and routes one click to its handler,
 * under Butter Knife's Unbinder contract. The constructor looks up each id in the source view,
 * which defaults to the activity's decor view, and assigns the matching field. unbind clears every
 * field and detaches the listener, and it may be called only once.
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

public class ScheduleDetailActivity_ViewBinding implements Unbinder {
  private ScheduleDetailActivity target;

  /**
   * Kept so unbind can detach the click listener set on the primary-operate view.
   */
  private View view7f090a3a;

  @UiThread
  public ScheduleDetailActivity_ViewBinding(ScheduleDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleDetailActivity_ViewBinding(final ScheduleDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is absent or the view has the
    // wrong type, instead of leaving the field null.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvImportant = Utils.findRequiredViewAsType(source, R.id.tv_important, "field 'tvImportant'", TextView.class);
    target.tvRepeatType = Utils.findRequiredViewAsType(source, R.id.tv_repeat_type, "field 'tvRepeatType'", TextView.class);
    target.tvIsWholeDay = Utils.findRequiredViewAsType(source, R.id.tv_is_whole_day, "field 'tvIsWholeDay'", TextView.class);
    target.llIsWholeDayContainer = Utils.findRequiredView(source, R.id.ll_whole_day_container, "field 'llIsWholeDayContainer'");
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvRemindFun = Utils.findRequiredViewAsType(source, R.id.tv_remind_fun, "field 'tvRemindFun'", TextView.class);
    target.tvRemindTimeBefore = Utils.findRequiredViewAsType(source, R.id.tv_remind_time_before, "field 'tvRemindTimeBefore'", TextView.class);
    target.tvRemindTimeAfter = Utils.findRequiredViewAsType(source, R.id.tv_remind_time_after, "field 'tvRemindTimeAfter'", TextView.class);
    target.tvRemindTimeExpire = Utils.findRequiredViewAsType(source, R.id.tv_remind_time_expire, "field 'tvRemindTimeExpire'", TextView.class);
    target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_attr, "field 'attrRecycler'", RecyclerView.class);
    // This view is both a field and the click target; the debouncing listener forwards its clicks
    // to doComplete.
    view7f090a3a = Utils.findRequiredView(source, R.id.tv_primary_operate, "field 'vPrimaryOperate' and method 'doComplete'");
    target.vPrimaryOperate = view7f090a3a;
    view7f090a3a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doComplete();
      }
    });
    target.llRepeatTagContainer = Utils.findRequiredView(source, R.id.ll_repeat_tag_container, "field 'llRepeatTagContainer'");
    target.tvRepeatTag = Utils.findRequiredViewAsType(source, R.id.tv_repeat_tag, "field 'tvRepeatTag'", TextView.class);
    target.llDurationContainer = Utils.findRequiredView(source, R.id.ll_duration_container, "field 'llDurationContainer'");
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleDetailActivity target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvLabel = null;
    target.tvLocation = null;
    target.tvNote = null;
    target.tvImportant = null;
    target.tvRepeatType = null;
    target.tvIsWholeDay = null;
    target.llIsWholeDayContainer = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvRemindFun = null;
    target.tvRemindTimeBefore = null;
    target.tvRemindTimeAfter = null;
    target.tvRemindTimeExpire = null;
    target.attrRecycler = null;
    target.vPrimaryOperate = null;
    target.llRepeatTagContainer = null;
    target.tvRepeatTag = null;
    target.llDurationContainer = null;
    target.tvDuration = null;

    // Removing the listener drops its reference to the activity.
    view7f090a3a.setOnClickListener(null);
    view7f090a3a = null;
  }
}
