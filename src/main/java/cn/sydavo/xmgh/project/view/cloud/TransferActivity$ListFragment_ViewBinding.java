/*
 * Binds the transfer-list fragment's two headers and two lists to its fields by view id, and
 * clears them again. The constructor assigns each view from source; unbind nulls those fields and
 * the stored target.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class TransferActivity$ListFragment_ViewBinding implements Unbinder {
  private TransferActivity.ListFragment target;

  @UiThread
  public TransferActivity$ListFragment_ViewBinding(TransferActivity.ListFragment target,
      View source) {
    this.target = target;

    // A required lookup fails when the id is missing or the view has another type. The quoted
    // field name is used in that error.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rvDoing = Utils.findRequiredViewAsType(source, R.id.rv_doing, "field 'rvDoing'", RecyclerView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.rvComplete = Utils.findRequiredViewAsType(source, R.id.rv_complete, "field 'rvComplete'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferActivity.ListFragment target = this.target;
    // target is nulled by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.rvDoing = null;
    target.tvComplete = null;
    target.rvComplete = null;
  }
}
