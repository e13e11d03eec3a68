/*
 * Binds SearchProxyActivity's search box field and wires the cancel view's click to close, then
 * undoes both on unbind.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class SearchProxyActivity_ViewBinding implements Unbinder {
  private SearchProxyActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the cancel view.
   */
  private View cancelView;

  @UiThread
  public SearchProxyActivity_ViewBinding(SearchProxyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProxyActivity_ViewBinding(final SearchProxyActivity target, View source) {
    this.target = target;

    View view;
    target.etCondition = Utils.findRequiredViewAsType(source, R.id.et_condition, "field 'etCondition'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'close'");
    cancelView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so close is not
    // triggered several times by one rapid burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProxyActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCondition = null;

    // Removing the listener drops its reference to the activity along with the field cleared
    // above.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
