/*
 * Stores the dialog's recycler view in its field and forwards taps on the cancel text to onCancel.
 * The cancel view is kept here so unbind can detach its listener. unbind clears target first, so a
 * second call throws.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class ApplyLackDialogFragment_ViewBinding implements Unbinder {
  private ApplyLackDialogFragment target;

  private View cancelView;

  @UiThread
  public ApplyLackDialogFragment_ViewBinding(final ApplyLackDialogFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyLackDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    target.recyclerView=null;
    cancelView.setOnClickListener(null);
    cancelView=null;
  }
}
