/*
 * Connects a GestureActivity's views to its fields and click handlers. The one-argument
 * constructor searches from the window's decor view. The two-argument constructor stores the
 * checked text view in ctvGesture and attaches debounced listeners that call onGesture and
 * onGesturePath. unbind must run once after binding: it clears the field, detaches both listeners
 * and drops the target.
 */
package cn.sydavo.xmgh.project.view.settings.gesture;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class GestureActivity_ViewBinding implements Unbinder {
  private GestureActivity target;

  private View view7f09017b;

  private View view7f090924;

  @UiThread
  public GestureActivity_ViewBinding(GestureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureActivity_ViewBinding(final GestureActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method, and appears in the error if
    // R.id.ctv_gesture is missing from the view tree.
    view = Utils.findRequiredView(source, R.id.ctv_gesture, "field 'ctvGesture' and method 'onGesture'");
    target.ctvGesture = Utils.castView(view, R.id.ctv_gesture, "field 'ctvGesture'", CheckedTextView.class);
    view7f09017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGesture(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gesture_path, "method 'onGesturePath'");
    view7f090924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGesturePath(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvGesture = null;

    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    view7f090924.setOnClickListener(null);
    view7f090924 = null;
  }
}
