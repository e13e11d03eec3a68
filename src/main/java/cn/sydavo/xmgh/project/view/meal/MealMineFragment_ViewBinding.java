/*
 * Connects MealMineFragment's annotated fields and click handlers to views found in the inflated
 * layout. The constructor assigns each field by id and attaches click listeners that call
 * onCalendar or onTongji. It keeps each clicked view so that unbind can later detach its listener.
 * unbind clears the target link, every bound field and every listener. Calling it a second time
 * throws, because the target is already null.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SegmentTabLayout;

public class MealMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private MealMineFragment target;

  private View viewCalendar;

  private View viewZao;

  private View viewWu;

  private View viewWan;

  @UiThread
  public MealMineFragment_ViewBinding(final MealMineFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the id is missing from the layout
    // or the view has the wrong type.
    target.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'tvTimeDesc'", TextView.class);
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segmentTabLayout'", SegmentTabLayout.class);
    target.vTimePre = Utils.findRequiredView(source, R.id.iv_time_pre, "field 'vTimePre'");
    target.vTimeNext = Utils.findRequiredView(source, R.id.iv_time_next, "field 'vTimeNext'");
    target.sivAvatar = Utils.findRequiredViewAsType(source, R.id.siv_avatar, "field 'sivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDinner = Utils.findRequiredViewAsType(source, R.id.tv_dinner, "field 'tvDinner'", TextView.class);
    target.tvLunch = Utils.findRequiredViewAsType(source, R.id.tv_lunch, "field 'tvLunch'", TextView.class);
    target.tvBreakfast = Utils.findRequiredViewAsType(source, R.id.tv_breakfast, "field 'tvBreakfast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_calendar, "method 'onCalendar'");
    viewCalendar = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // opens the calendar screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_zao, "method 'onTongji'");
    viewZao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The three meal rows share onTongji, which tells them apart by the clicked view's id.
        target.onTongji(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_wu, "method 'onTongji'");
    viewWu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTongji(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_wan, "method 'onTongji'");
    viewWan = view;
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
    MealMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeDesc = null;
    target.segmentTabLayout = null;
    target.vTimePre = null;
    target.vTimeNext = null;
    target.sivAvatar = null;
    target.tvName = null;
    target.tvDinner = null;
    target.tvLunch = null;
    target.tvBreakfast = null;

    // Removing the listeners drops their captured references to the fragment along with the stored
    // views.
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewZao.setOnClickListener(null);
    viewZao = null;
    viewWu.setOnClickListener(null);
    viewWu = null;
    viewWan.setOnClickListener(null);
    viewWan = null;
  }
}
