/*
 * Assigns RangeSearchFragment's selection count label from its view tree and routes debounced taps
 * on the confirm button to onConfirm. unbind nulls the label, detaches the listener and throws if
 * called a second time.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class RangeSearchFragment_ViewBinding implements Unbinder {
  private RangeSearchFragment target;

  /**
   * Kept so unbind can detach the listener from the same button.
   */
  private View viewConfirm;

  @UiThread
  public RangeSearchFragment_ViewBinding(final RangeSearchFragment target, View source) {
    this.target = target;

    View view;
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    // Only the click method is bound here; the fragment keeps no field for the confirm button.
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "method 'onConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RangeSearchFragment target = this.target;
    // target is nulled on the first unbind, so a second one fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelected = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
