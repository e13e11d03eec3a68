/*
 * Connects GroupMemberActivity's search entry view to its onClick handler through ButterKnife, and
 * removes that listener again on unbind.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  private View viewSearch;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // When only the activity is given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks view_gm_search; the description string names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.view_gm_search, "method 'onClick'");
    viewSearch = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
