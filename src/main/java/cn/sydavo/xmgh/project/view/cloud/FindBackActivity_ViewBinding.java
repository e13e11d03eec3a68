/*
 * Connects FindBackActivity to its layout. It looks up the ll_set bar into llBottomEditView and
 * wires the rtv_delete and rtv_find_back views to onClickDelete and onClickFindBack through
 * DebouncingOnClickListener. It keeps the target and both button views so that unbind can clear
 * the field and detach the listeners.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class FindBackActivity_ViewBinding implements Unbinder {
  private FindBackActivity target;

  private View deleteView;

  private View findBackView;

  @UiThread
  public FindBackActivity_ViewBinding(FindBackActivity target) {
    // The window's decor view is the root searched for views, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindBackActivity_ViewBinding(final FindBackActivity target, View source) {
    this.target = target;

    View view;
    target.llBottomEditView = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'llBottomEditView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_delete, "method 'onClickDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_find_back, "method 'onClickFindBack'");
    findBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindBackActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottomEditView = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    findBackView.setOnClickListener(null);
    findBackView = null;
  }
}
