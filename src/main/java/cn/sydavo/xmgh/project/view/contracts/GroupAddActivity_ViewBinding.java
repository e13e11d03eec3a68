/*
 * Finds the group-add screen's index bar, hint text, address list and confirm button in a view
 * tree, stores them in the activity's fields, and wires the confirm button to onConfirmClick. The
 * one-argument constructor searches the window's decor view. unbind may run at most once: it nulls
 * each field and detaches the click listener.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.indexbar.IndexBar;

import com.flyco.roundview.RoundTextView;

public class GroupAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private GroupAddActivity target;

  /**
   * Kept separately so unbind can still remove the listener after the activity's rtvConfirm field
   * is cleared.
   */
  private View rtvConfirmView;

  @UiThread
  public GroupAddActivity_ViewBinding(GroupAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAddActivity_ViewBinding(final GroupAddActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the tree or the view has another type, so the layout must
    // contain all four views.
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onConfirmClick'");
    target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", RoundTextView.class);
    rtvConfirmView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap triggers onConfirmClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexBar = null;
    target.tvSideBarHint = null;
    target.rvAddressList = null;
    target.rtvConfirm = null;

    rtvConfirmView.setOnClickListener(null);
    rtvConfirmView = null;
  }
}
