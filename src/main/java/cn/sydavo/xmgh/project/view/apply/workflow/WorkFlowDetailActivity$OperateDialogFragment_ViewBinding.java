/*
 * Binds the operation dialog's list view and cancel button to its fragment, and undoes both. The
 * constructor finds both required views in the source view, stores the list on the fragment's
 * field, and routes cancel-button clicks through a debouncing listener to onCancel. unbind must
 * run at most once per binding, since it clears the target first and throws on a second call.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class WorkFlowDetailActivity$OperateDialogFragment_ViewBinding implements Unbinder {
  private WorkFlowDetailActivity.OperateDialogFragment target;

  private View viewCancel;

  @UiThread
  public WorkFlowDetailActivity$OperateDialogFragment_ViewBinding(
      final WorkFlowDetailActivity.OperateDialogFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFlowDetailActivity.OperateDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener is removed before dropping the reference, so a late click can no longer call
    // onCancel on a fragment whose views are being torn down.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
