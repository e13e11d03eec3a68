/*
 * Connects DiaryStatActivity's five view fields to a layout root. The one-argument constructor
 * uses the window's decor view, so lookups search the whole activity. The two-argument constructor
 * finds each view by id with Butterknife's required lookups; it checks the type of every view
 * except the two arrows, which stay plain Views. unbind sets every field to null.
 */
package cn.sydavo.xmgh.project.view.diary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.HackyViewPager;

import com.flyco.tablayout.SegmentTabLayout;

public class DiaryStatActivity_ViewBinding implements Unbinder {
  private DiaryStatActivity target;

  @UiThread
  public DiaryStatActivity_ViewBinding(DiaryStatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryStatActivity_ViewBinding(DiaryStatActivity target, View source) {
    this.target = target;

    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segmentTabLayout'", SegmentTabLayout.class);
    target.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'tvTimeDesc'", TextView.class);
    target.vTimePre = Utils.findRequiredView(source, R.id.iv_time_pre, "field 'vTimePre'");
    target.vTimeNext = Utils.findRequiredView(source, R.id.iv_time_next, "field 'vTimeNext'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryStatActivity target = this.target;
    // target is cleared before the fields, so a second call to unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentTabLayout = null;
    target.tvTimeDesc = null;
    target.vTimePre = null;
    target.vTimeNext = null;
    target.viewPager = null;
  }
}
