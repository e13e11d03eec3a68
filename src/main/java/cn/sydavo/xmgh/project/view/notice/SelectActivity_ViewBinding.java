/*
 * Links SelectActivity's annotated fields to views in its layout and routes taps on the confirm
 * button to onConfirm. unbind reverses this and can run only once.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.HackyViewPager;

import com.flyco.roundview.RoundTextView;
import com.google.android.material.tabs.TabLayout;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  private View viewConfirm;

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target) {
    // Uses the activity window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or of the wrong type; the quoted name appears in the error
    // message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", HackyViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onConfirm'");
    target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", RoundTextView.class);
    viewConfirm = view;
    // The debouncing listener drops rapid repeat taps, so onConfirm is not called twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpRecord = null;
    target.rtvConfirm = null;

    // Removing the listener stops the button from holding a reference to the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
