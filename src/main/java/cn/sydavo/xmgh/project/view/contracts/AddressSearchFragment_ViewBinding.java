/*
 * Binds an AddressSearchFragment's view fields to views found under a given root view and sends
 * clicks on the two "more" rows to the fragment's onViewClicked. unbind then undoes both. The
 * constructor looks up each id through Utils, which throws when an id is missing or the view has
 * another type, so the layout must contain all ten ids. The two clickable views are also kept in
 * this object, so unbind can still detach their listeners after the fragment's fields are cleared.
 * Each binding can be unbound only once.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class AddressSearchFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  private AddressSearchFragment target;

  /**
   * Kept apart from target.rlPersonMore because unbind nulls the fragment field first but must
   * still remove the listener from this view.
   */
  private View rlPersonMoreView;

  private View rlGroupMoreView;

  @UiThread
  public AddressSearchFragment_ViewBinding(final AddressSearchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_person_more, "field 'rlPersonMore' and method 'onViewClicked'");
    target.rlPersonMore = Utils.castView(view, R.id.rl_person_more, "field 'rlPersonMore'", RelativeLayout.class);
    rlPersonMoreView = view;
    // Both rows share onViewClicked, and the fragment tells them apart by the clicked view passed
    // in; the debouncing listener filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_group_more, "field 'rlGroupMore' and method 'onViewClicked'");
    target.rlGroupMore = Utils.castView(view, R.id.rl_group_more, "field 'rlGroupMore'", RelativeLayout.class);
    rlGroupMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    target.tvMorePerson = Utils.findRequiredViewAsType(source, R.id.tv_more_person, "field 'tvMorePerson'", TextView.class);
    target.tvMoreGroup = Utils.findRequiredViewAsType(source, R.id.tv_more_group, "field 'tvMoreGroup'", TextView.class);
    target.ivRightPerson = Utils.findRequiredViewAsType(source, R.id.iv_right_person, "field 'ivRightPerson'", ImageView.class);
    target.ivRightGroup = Utils.findRequiredViewAsType(source, R.id.iv_right_group, "field 'ivRightGroup'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSearchFragment target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPersonMore = null;
    target.llPerson = null;
    target.rvPerson = null;
    target.rlGroupMore = null;
    target.llGroup = null;
    target.rvGroup = null;
    target.tvMorePerson = null;
    target.tvMoreGroup = null;
    target.ivRightPerson = null;
    target.ivRightGroup = null;

    // Clearing the listeners drops the anonymous classes, which hold the final target reference to
    // the fragment.
    rlPersonMoreView.setOnClickListener(null);
    rlPersonMoreView = null;
    rlGroupMoreView.setOnClickListener(null);
    rlGroupMoreView = null;
  }
}
