/*
 * Connects FingerprintActivity to its layout: looks up ctv_finger, stores it in the activity's
 * ctvFinger field and sends its clicks to onGesture; unbind undoes both.
 */
package cn.sydavo.xmgh.project.view.settings.fingerprint;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class FingerprintActivity_ViewBinding implements Unbinder {
  private FingerprintActivity target;

  private View ctvFingerView;

  @UiThread
  public FingerprintActivity_ViewBinding(FingerprintActivity target) {
    // For an activity, the decor view is the root of the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FingerprintActivity_ViewBinding(final FingerprintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no ctv_finger, and the field and method names go
    // into the message.
    view = Utils.findRequiredView(source, R.id.ctv_finger, "field 'ctvFinger' and method 'onGesture'");
    target.ctvFinger = Utils.castView(view, R.id.ctv_finger, "field 'ctvFinger'", CheckedTextView.class);
    ctvFingerView = view;
    // The debouncing listener ignores a fast repeat click, so a quick double tap does not call
    // onGesture twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGesture(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerprintActivity target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvFinger = null;

    ctvFingerView.setOnClickListener(null);
    ctvFingerView = null;
  }
}
