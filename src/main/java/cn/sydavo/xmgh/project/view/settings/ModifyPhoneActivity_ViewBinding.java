/*
 * Connects ModifyPhoneActivity's three view fields to views found under a root view. Clicks on the
 * send-code view are routed to showVerifySuccess and clicks on the submit view to onModifyPhone.
 * The one-argument constructor uses the window's decor view as that root. unbind clears the fields
 * and listeners, and a second call throws.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundTextView;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Kept so unbind can detach the send-code listener; the next field does the same for submit.
   */
  private View view7f09089a;

  private View view7f090ac7;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so binding
    // breaks at construction rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'showVerifySuccess'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", RoundTextView.class);
    view7f09089a = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVerifySuccess();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onModifyPhone'");
    view7f090ac7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second unbind fails fast because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.etPhone = null;
    target.etCode = null;

    view7f09089a.setOnClickListener(null);
    view7f09089a = null;
    view7f090ac7.setOnClickListener(null);
    view7f090ac7 = null;
  }
}
