/*
 * Binds ChoiceDeptDialogFragment's views from its inflated layout. The constructor looks up the
 * required recycler and cancel views, failing fast if either id is missing, and wires cancel to
 * onCancel through a debouncing click listener. unbind clears those references and the listener so
 * the fragment's views can be released; it may be called only once.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class ChoiceDeptDialogFragment_ViewBinding implements Unbinder {
  private ChoiceDeptDialogFragment target;

  /**
   * Kept so unbind can detach the cancel listener.
   */
  private View view2131298407;

  @UiThread
  public ChoiceDeptDialogFragment_ViewBinding(final ChoiceDeptDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    view2131298407 = view;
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
    ChoiceDeptDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131298407.setOnClickListener(null);
    view2131298407 = null;
  }
}
