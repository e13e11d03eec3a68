/*
 * Binds the email screen's views: the constructor looks up the email text view and the change
 * button under the given root, stores the text view on the activity and sends debounced clicks on
 * the button to gotoModifyPage. unbind undoes this and may run only once.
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

public class MineEmailActivity_ViewBinding implements Unbinder {
  private MineEmailActivity target;

  /**
   * Kept so unbind can detach the click listener from the change button.
   */
  private View viewTvEmailChange;

  @UiThread
  public MineEmailActivity_ViewBinding(MineEmailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEmailActivity_ViewBinding(final MineEmailActivity target, View source) {
    this.target = target;

    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_email_change, "method 'gotoModifyPage'");
    viewTvEmailChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoModifyPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;

    viewTvEmailChange.setOnClickListener(null);
    viewTvEmailChange = null;
  }
}
