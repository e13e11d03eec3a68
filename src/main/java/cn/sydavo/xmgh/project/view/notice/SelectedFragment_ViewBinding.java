/*
 * Binds the recyclerView field of SelectedFragment to the R.id.recyclerView view under the given
 * root. It clears the field again on unbind, and a second unbind throws.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

/**
 * Binds the list of SelectedFragment (the picker's chosen entries).
 */
public class SelectedFragment_ViewBinding implements Unbinder {
  private SelectedFragment target;

  @UiThread
  public SelectedFragment_ViewBinding(SelectedFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the view or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedFragment target = this.target;
    // The target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
