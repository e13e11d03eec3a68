/*
 * Binds AddUnionActivity's four detail labels and routes the join button to onAddUnion through
 * DebouncingOnClickListener. unbind clears those fields and the listener. A second unbind throws
 * IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class AddUnionActivity_ViewBinding implements Unbinder {
  private AddUnionActivity target;

  private View viewAddUnion;

  @UiThread
  public AddUnionActivity_ViewBinding(AddUnionActivity target) {
    // With no root given, the activity's window decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUnionActivity_ViewBinding(final AddUnionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the field, if the view is missing or is not a TextView.
    target.tvUnionName = Utils.findRequiredViewAsType(source, R.id.tv_union_name, "field 'tvUnionName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCreater = Utils.findRequiredViewAsType(source, R.id.tv_creater, "field 'tvCreater'", TextView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_union, "method 'onAddUnion'");
    // Kept so that unbind can detach the click listener.
    viewAddUnion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddUnion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUnionActivity target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnionName = null;
    target.tvTime = null;
    target.tvCreater = null;
    target.tvMemberCount = null;

    // Detaching the listener stops the join button from calling onAddUnion once bindings are
    // cleared.
    viewAddUnion.setOnClickListener(null);
    viewAddUnion = null;
  }
}
