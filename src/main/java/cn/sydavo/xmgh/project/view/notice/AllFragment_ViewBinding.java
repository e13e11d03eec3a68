/*
 * Finds AllFragment's select-all box, index bar and hint text in the inflated view, and sends taps
 * on the box to onClickAll. unbind nulls those fields and detaches the listener, and it may run
 * only once.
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
import cn.sydavo.xmgh.project.widget.indexbar.IndexBar;

/**
 * Binds the three views of AllFragment and sends clicks on the select-all box to onClickAll.
 */
public class AllFragment_ViewBinding implements Unbinder {
  private AllFragment target;

  private View viewSource;

  @UiThread
  public AllFragment_ViewBinding(final AllFragment target, View source) {
    this.target = target;

    View view;
    // The box is fetched as a plain View so the same reference can be cast into the field and kept
    // for removing its listener later.
    view = Utils.findRequiredView(source, R.id.ctv_all, "field 'ctvAll' and method 'onClickAll'");
    target.ctvAll = Utils.castView(view, R.id.ctv_all, "field 'ctvAll'", CheckedTextView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    viewSource = view;
    // DebouncingOnClickListener drops a repeated tap that is posted before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFragment target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvAll = null;
    target.indexBar = null;
    target.tvSideBarHint = null;

    // Detach the listener so the select-all box no longer holds the fragment after unbinding.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
