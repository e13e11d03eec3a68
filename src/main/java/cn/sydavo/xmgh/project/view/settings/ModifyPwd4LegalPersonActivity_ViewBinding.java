/*
 * Binds ModifyPwd4LegalPersonActivity's eight view fields to views found under a root view and
 * attaches debouncing click listeners. Submit, forgot-password and the three eye icons all call
 * onPwdInputVisibleClick with the clicked view, which the handler switches on by id. The code
 * button calls requestSmsCode. The SMS-code item view is bound but gets no listener. The
 * one-argument constructor uses the window's decor view as the root. unbind clears the fields,
 * detaches every listener and throws if the bindings were already cleared.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.ClearEditText;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;

import com.flyco.roundview.RoundTextView;

public class ModifyPwd4LegalPersonActivity_ViewBinding implements Unbinder {
  private ModifyPwd4LegalPersonActivity target;

  /**
   * These six view fields keep each clicked view so unbind can detach its listener; the three eye
   * icons have no activity field and are held only here.
   */
  private View view7f090ac7;

  private View view7f090920;

  private View view7f0903ff;

  private View view7f09089a;

  private View view7f0903fc;

  private View view7f0903fd;

  @UiThread
  public ModifyPwd4LegalPersonActivity_ViewBinding(ModifyPwd4LegalPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwd4LegalPersonActivity_ViewBinding(final ModifyPwd4LegalPersonActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // renamed view breaks binding at construction rather than at first click.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onPwdInputVisibleClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", RoundTextView.class);
    view7f090ac7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the shared handler can tell its five sources apart
        // by id.
        target.onPwdInputVisibleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "field 'tvForgetPsw' and method 'onPwdInputVisibleClick'");
    target.tvForgetPsw = Utils.castView(view, R.id.tv_forget_psw, "field 'tvForgetPsw'", TextView.class);
    view7f090920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwdInputVisibleClick(p0);
      }
    });
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", ClearEditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", ClearEditText.class);
    target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", ClearEditText.class);
    // The code button calls requestSmsCode directly without the view, since that handler has a
    // single source.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'requestSmsCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", RoundTextView.class);
    view7f09089a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestSmsCode();
      }
    });
    target.ievSmsCode = Utils.findRequiredViewAsType(source, R.id.iev_sms_code, "field 'ievSmsCode'", ItemEditView.class);
    target.ievMobile = Utils.findRequiredViewAsType(source, R.id.iev_mobile, "field 'ievMobile'", ItemEditView.class);
    // The eye icons are looked up without a cast because only their click is used, not a typed
    // field.
    view = Utils.findRequiredView(source, R.id.iv_old_pwd, "method 'onPwdInputVisibleClick'");
    view7f0903ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwdInputVisibleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_pwd, "method 'onPwdInputVisibleClick'");
    view7f0903fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwdInputVisibleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_pwd_again, "method 'onPwdInputVisibleClick'");
    view7f0903fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwdInputVisibleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwd4LegalPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a second unbind throws instead of writing to a detached
    // activity.
    this.target = null;

    target.tvSubmit = null;
    target.tvForgetPsw = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewPwdAgain = null;
    target.tvCode = null;
    target.ievSmsCode = null;
    target.ievMobile = null;

    // Listeners are removed so the views no longer reference the activity through this binding
    // after unbinding.
    view7f090ac7.setOnClickListener(null);
    view7f090ac7 = null;
    view7f090920.setOnClickListener(null);
    view7f090920 = null;
    view7f09089a.setOnClickListener(null);
    view7f09089a = null;
    view7f0903ff.setOnClickListener(null);
    view7f0903ff = null;
    view7f0903fc.setOnClickListener(null);
    view7f0903fc = null;
    view7f0903fd.setOnClickListener(null);
    view7f0903fd = null;
  }
}
