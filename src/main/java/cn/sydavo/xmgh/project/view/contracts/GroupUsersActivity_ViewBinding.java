/*
 * Finds the group-members screen's index bar, hint text, member list and remove button in a view
 * tree, stores them in the activity's fields, and routes remove-button taps to onRemove. The
 * one-argument constructor searches the activity's decor view. unbind clears all four fields and
 * the listener, and throws if called a second time.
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

public class GroupUsersActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here means the bindings are already cleared.
   */
  private GroupUsersActivity target;

  /**
   * Holds the remove button separately so its listener can be detached after rtvRemove is nulled.
   */
  private View rtvRemoveView;

  @UiThread
  public GroupUsersActivity_ViewBinding(GroupUsersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupUsersActivity_ViewBinding(final GroupUsersActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is absent or the view is not of the requested type, so the
    // layout must contain these views.
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.rvGroupUsers = Utils.findRequiredViewAsType(source, R.id.rv_group_users, "field 'rvGroupUsers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rtv_remove, "field 'rtvRemove' and method 'onRemove'");
    target.rtvRemove = Utils.castView(view, R.id.rtv_remove, "field 'rtvRemove'", RoundTextView.class);
    rtvRemoveView = view;
    // Debounced, so repeated quick taps call onRemove once instead of sending duplicate remove
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemove();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupUsersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexBar = null;
    target.tvSideBarHint = null;
    target.rvGroupUsers = null;
    target.rtvRemove = null;

    rtvRemoveView.setOnClickListener(null);
    rtvRemoveView = null;
  }
}
