/*
 * Binds CreditEventActivity's views with ButterKnife. The constructor looks up the toggle list and
 * the checkbox in the source view, assigns them to the activity's fields and routes checkbox
 * clicks to onViewClicked. unbind reverses all of this, and it can run only once.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.credit.ToggleList;

public class CreditEventActivity_ViewBinding implements Unbinder {
  private CreditEventActivity target;

  private View ctvEventView;

  @UiThread
  public CreditEventActivity_ViewBinding(CreditEventActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditEventActivity_ViewBinding(final CreditEventActivity target, View source) {
    this.target = target;

    View view;
    target.tlBasic = Utils.findRequiredViewAsType(source, R.id.tl_basic, "field 'tlBasic'", ToggleList.class);
    // Required lookups throw if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ctv_event, "field 'ctvEvent' and method 'onViewClicked'");
    target.ctvEvent = Utils.castView(view, R.id.ctv_event, "field 'ctvEvent'", CheckedTextView.class);
    ctvEventView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditEventActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlBasic = null;
    target.ctvEvent = null;

    ctvEventView.setOnClickListener(null);
    ctvEventView = null;
  }
}
