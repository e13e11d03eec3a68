/*
 * Connects RecycleBinActivity's annotated fields and click handlers to views found under a given
 * root view, and undoes that in unbind. The single-argument constructor uses the window's decor
 * view as the root.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class RecycleBinActivity_ViewBinding implements Unbinder {
  private RecycleBinActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View viewSource;

  private View viewSource1;

  @UiThread
  public RecycleBinActivity_ViewBinding(RecycleBinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecycleBinActivity_ViewBinding(final RecycleBinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes the description string, naming the field
    // and method, when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rtv_clear, "field 'vClear' and method 'onClickclear'");
    target.vClear = view;
    viewSource = view;
    // The debouncing listener ignores repeat clicks that come too quickly after one it has
    // accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickclear();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_restore, "field 'vRestore' and method 'onClickRestore'");
    target.vRestore = view;
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRestore();
      }
    });
    target.llBottomEditView = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llBottomEditView'", LinearLayout.class);
    target.tvRecycleBinTips = Utils.findRequiredViewAsType(source, R.id.tvRecycleBinTips, "field 'tvRecycleBinTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleBinActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vClear = null;
    target.vRestore = null;
    target.llBottomEditView = null;
    target.tvRecycleBinTips = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
