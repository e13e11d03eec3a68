/*
 * Attaches the two ToggleList views of EventDetailActivity to its fields and clears them again on
 * unbind.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.credit.ToggleList;

public class EventDetailActivity_ViewBinding implements Unbinder {
  private EventDetailActivity target;

  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    // Uses the window's decor view as the root to search, so both views must exist in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a ToggleList, naming
    // the field in the message.
    target.tlBasic = Utils.findRequiredViewAsType(source, R.id.tl_basic, "field 'tlBasic'", ToggleList.class);
    target.tlCredit = Utils.findRequiredViewAsType(source, R.id.tl_credit, "field 'tlCredit'", ToggleList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailActivity target = this.target;
    // A second unbind fails fast instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlBasic = null;
    target.tlCredit = null;
  }
}
