/*
 * Connects a GestureFragment's four required views from a caller-supplied root view. It also sends
 * debounced clicks on the back button to onBack. There is no decor-view constructor, so the
 * inflated layout must be passed in, as ButterKnife.bind(this, view) does in onCreateView. unbind
 * nulls the four fields, detaches the back listener and clears the target; a repeated call throws
 * IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.settings.gesture;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.lock.LockPatternView;

import com.facebook.drawee.view.SimpleDraweeView;

public class GestureFragment_ViewBinding implements Unbinder {
  private GestureFragment target;

  private View view7f090377;

  @UiThread
  public GestureFragment_ViewBinding(final GestureFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the view and casts it in one step; if the view is missing or
    // has another type, it fails with the quoted field description.
    target.lpvLock = Utils.findRequiredViewAsType(source, R.id.lpv_lock, "field 'lpvLock'", LockPatternView.class);
    target.tvGestureSet = Utils.findRequiredViewAsType(source, R.id.tv_gesture_set, "field 'tvGestureSet'", TextView.class);
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f090377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lpvLock = null;
    target.tvGestureSet = null;
    target.icHead = null;
    target.tv_name = null;

    view7f090377.setOnClickListener(null);
    view7f090377 = null;
  }
}
