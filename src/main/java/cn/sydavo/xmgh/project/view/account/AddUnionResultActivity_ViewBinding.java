/*
 * Binds AddUnionResultActivity's message label and routes the confirm button to onConfirClick
 * through DebouncingOnClickListener. unbind clears both, and a second call throws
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

public class AddUnionResultActivity_ViewBinding implements Unbinder {
  private AddUnionResultActivity target;

  private View viewConfirm;

  @UiThread
  public AddUnionResultActivity_ViewBinding(AddUnionResultActivity target) {
    // With no root given, the activity's window decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUnionResultActivity_ViewBinding(final AddUnionResultActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails, naming the field, if the view is missing or is not a TextView.
    target.tvUnionName = Utils.findRequiredViewAsType(source, R.id.tv_union_name, "field 'tvUnionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confir, "method 'onConfirClick'");
    // Kept so that unbind can remove the click listener.
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUnionResultActivity target = this.target;
    // target is nulled right after this check, so only the first unbind passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnionName = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
