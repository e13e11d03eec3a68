/*
 * Connects FaceActivity's ctv_face view to both its ctvFace field and its onFace handler, and
 * clears both again on unbind.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class FaceActivity_ViewBinding implements Unbinder {
  private FaceActivity target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View view7f090179;

  @UiThread
  public FaceActivity_ViewBinding(FaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceActivity_ViewBinding(final FaceActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; findRequiredView fails if the id is
    // absent, and castView checks that the view is a CheckedTextView.
    view = Utils.findRequiredView(source, R.id.ctv_face, "field 'ctvFace' and method 'onFace'");
    target.ctvFace = Utils.castView(view, R.id.ctv_face, "field 'ctvFace'", CheckedTextView.class);
    view7f090179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as onFace's argument; DebouncingOnClickListener drops taps
        // that arrive too quickly after another.
        target.onFace(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceActivity target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvFace = null;

    view7f090179.setOnClickListener(null);
    view7f090179 = null;
  }
}
