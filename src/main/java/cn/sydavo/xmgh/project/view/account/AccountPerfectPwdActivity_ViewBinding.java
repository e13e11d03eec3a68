/*
 * Binds AccountPerfectPwdActivity's phone, email and two password fields to views in the layout,
 * and routes the submit button to submit through DebouncingOnClickListener. unbind clears those
 * fields and the click listener. unbind may run only once, because a second call finds target null
 * and throws IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;

public class AccountPerfectPwdActivity_ViewBinding implements Unbinder {
  private AccountPerfectPwdActivity target;

  private View viewSubmit;

  @UiThread
  public AccountPerfectPwdActivity_ViewBinding(AccountPerfectPwdActivity target) {
    // With no root given, the activity's window decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountPerfectPwdActivity_ViewBinding(final AccountPerfectPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is missing or of another type, and names the
    // field in its message.
    target.ievPhone = Utils.findRequiredViewAsType(source, R.id.iov_phone, "field 'ievPhone'", ItemOptionView.class);
    target.ievEmail = Utils.findRequiredViewAsType(source, R.id.iov_emal, "field 'ievEmail'", ItemOptionView.class);
    target.ievPwd = Utils.findRequiredViewAsType(source, R.id.iev_pwd, "field 'ievPwd'", ItemEditView.class);
    target.ievPwdAgain = Utils.findRequiredViewAsType(source, R.id.iev_pwd_again, "field 'ievPwdAgain'", ItemEditView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    // Kept so that unbind can remove the click listener later.
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountPerfectPwdActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ievPhone = null;
    target.ievEmail = null;
    target.ievPwd = null;
    target.ievPwdAgain = null;

    // Removing the listener stops the button from calling back into the activity after unbind.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
