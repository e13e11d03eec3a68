/*
 * Connects AttendancePhoneActivity's @BindView fields and @OnClick methods to views found under a
 * root view, and undoes that in unbind. The bind and unbind TextViews are both fields and click
 * targets, so their views are also kept here so their listeners can be removed later. A required
 * view that is missing makes the lookup throw with the quoted field description.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.SpanClickTextView;

public class AttendancePhoneActivity_ViewBinding implements Unbinder {
  private AttendancePhoneActivity target;

  private View bindClickView;

  private View unbindClickView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  @UiThread
  public AttendancePhoneActivity_ViewBinding(AttendancePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendancePhoneActivity_ViewBinding(final AttendancePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View, cast for the field, and stored so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onBind'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    bindClickView = view;
    // DebouncingOnClickListener ignores a quick second tap, so a double tap does not call onBind
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'tvUnbind' and method 'onUnbind'");
    target.tvUnbind = Utils.castView(view, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
    unbindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnbind();
      }
    });
    // Views with no click handler are found and cast in one call and need no stored reference.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPhoneType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvPhoneType'", TextView.class);
    target.tvNode = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNode'", SpanClickTextView.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerHistory'", RecyclerView.class);
    target.llCurrentPhone = Utils.findRequiredViewAsType(source, R.id.ll_current_bind_phone, "field 'llCurrentPhone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendancePhoneActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBind = null;
    target.tvUnbind = null;
    target.tvPhone = null;
    target.tvPhoneType = null;
    target.tvNode = null;
    target.recyclerHistory = null;
    target.llCurrentPhone = null;

    // Clearing the listeners stops these views from calling back into the activity once the
    // bindings are gone.
    bindClickView.setOnClickListener(null);
    bindClickView = null;
    unbindClickView.setOnClickListener(null);
    unbindClickView = null;
  }
}
