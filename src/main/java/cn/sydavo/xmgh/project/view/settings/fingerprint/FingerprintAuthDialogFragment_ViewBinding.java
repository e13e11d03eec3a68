/*
 * Connects a FingerprintAuthDialogFragment to its inflated view. It fills the tip and
 * cancel-button fields from source and sends cancel-button clicks to onCancelEvent; unbind clears
 * the fields and the listener.
 */
package cn.sydavo.xmgh.project.view.settings.fingerprint;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class FingerprintAuthDialogFragment_ViewBinding implements Unbinder {
  private FingerprintAuthDialogFragment target;

  private View cancelView;

  @UiThread
  public FingerprintAuthDialogFragment_ViewBinding(final FingerprintAuthDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and throws if the id is missing or the view is
    // of another type.
    target.tv_fingerprint_tip_content = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_tip_content, "field 'tv_fingerprint_tip_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fingerprint_button_cancel, "field 'tv_fingerprint_button_cancel' and method 'onCancelEvent'");
    target.tv_fingerprint_button_cancel = Utils.castView(view, R.id.tv_fingerprint_button_cancel, "field 'tv_fingerprint_button_cancel'", TextView.class);
    // The button view is kept so unbind can remove its click listener after the fragment's fields
    // are cleared.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerprintAuthDialogFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fingerprint_tip_content = null;
    target.tv_fingerprint_button_cancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
