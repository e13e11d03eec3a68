/*
 * Binds the remark dialog's time, address, remark and picture-grid views from the inflated layout
 * onto the dialog's fields, and wires the close view to the dialog's onCancel; unbind reverses all
 * of this once.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class ClockActivity$RemarkDialogFragment_ViewBinding implements Unbinder {
  private ClockActivity.RemarkDialogFragment target;

  private View viewTvClose;

  /**
   * Each required lookup fails with the quoted field or method name when the id is missing from
   * the layout or has another view type.
   */
  @UiThread
  public ClockActivity$RemarkDialogFragment_ViewBinding(
      final ClockActivity.RemarkDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddress'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.picRecycler = Utils.findRequiredViewAsType(source, R.id.pic_recycler, "field 'picRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onCancel'");
    viewTvClose = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot ask to dismiss twice.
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
    ClockActivity.RemarkDialogFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvAddress = null;
    target.tvRemark = null;
    target.picRecycler = null;

    // Removing the listener stops the close view from holding a reference to the dialog after
    // unbinding.
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
