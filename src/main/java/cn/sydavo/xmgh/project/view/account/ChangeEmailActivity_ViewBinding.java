/*
 * Connects ChangeEmailActivity to its layout: it looks up the email field, code field and code
 * button by id and stores them in the activity's fields. It wires clicks on the code button to
 * requestCode and on the finish button to submit. unbind undoes all of this once.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundTextView;

public class ChangeEmailActivity_ViewBinding implements Unbinder {
  private ChangeEmailActivity target;

  /**
   * Click-listener views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View tvCodeView;
  private View tvFinishView;

  @UiThread
  public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target) {
    // Binds against the window's decor view, so every id must be present in the activity's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeEmailActivity_ViewBinding(final ChangeEmailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time if the layout lacks the id or the view has a
    // different type.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etEmail'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'requestCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", RoundTextView.class);
    tvCodeView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'submit'");
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeEmailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etCode = null;
    target.tvCode = null;

    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
