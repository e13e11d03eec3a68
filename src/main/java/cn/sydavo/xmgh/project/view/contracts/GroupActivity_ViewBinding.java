/*
 * Connects GroupActivity's remove button. The constructor finds rtv_remove in the given view tree,
 * which defaults to the window's decor view. It assigns that view to the activity's rtvRemove
 * field and sends its debounced clicks to onRemove. unbind releases the field and the listener,
 * and it may run only once: a second call throws IllegalStateException because target is already
 * null.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundTextView;

public class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;

  private View rtvRemoveView;

  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupActivity_ViewBinding(final GroupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rtv_remove, "field 'rtvRemove' and method 'onRemove'");
    target.rtvRemove = Utils.castView(view, R.id.rtv_remove, "field 'rtvRemove'", RoundTextView.class);
    // Kept so that unbind can detach the click listener after the activity field has been cleared.
    rtvRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemove();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtvRemove = null;

    rtvRemoveView.setOnClickListener(null);
    rtvRemoveView = null;
  }
}
