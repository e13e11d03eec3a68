/*
 * Connects AddListFragment to its layout: the constructor finds the self-group label, group name
 * and select-all box under the given root, stores them in the fragment and routes clicks on the
 * label and the box to onTvOrgClick and onViewClicked. unbind clears those fields and detaches
 * both listeners, and may be called only once.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class AddListFragment_ViewBinding implements Unbinder {
  private AddListFragment target;

  private View tvSelfGroupView;

  private View ctvAllView;

  @UiThread
  public AddListFragment_ViewBinding(final AddListFragment target, View source) {
    this.target = target;

    View view;
    // The label is kept both as the fragment's typed field and as a plain view here, so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_self_group, "field 'tvSelfGroup' and method 'onTvOrgClick'");
    target.tvSelfGroup = Utils.castView(view, R.id.tv_self_group, "field 'tvSelfGroup'", TextView.class);
    tvSelfGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvOrgClick();
      }
    });
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_all, "field 'ctvAll' and method 'onViewClicked'");
    target.ctvAll = Utils.castView(view, R.id.ctv_all, "field 'ctvAll'", CheckedTextView.class);
    ctvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddListFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelfGroup = null;
    target.tvGroupName = null;
    target.ctvAll = null;

    // The anonymous listeners hold the fragment, so they are removed along with the fields.
    tvSelfGroupView.setOnClickListener(null);
    tvSelfGroupView = null;
    ctvAllView.setOnClickListener(null);
    ctvAllView = null;
  }
}
