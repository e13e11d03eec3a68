/*
 * Wires the views of ModifyPwdActivity by resource id. It fills the five annotated fields and
 * attaches one debouncing click listener to each of five clickable views, all forwarding to
 * onPwdInputVisibleClick. unbind undoes both. The clickable views are kept in private fields only
 * so that unbind can detach their listeners.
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

import com.flyco.roundview.RoundTextView;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View tvSubmitView;

  private View tvForgetPswView;

  private View ivOldPwdView;

  private View ivNewPwdView;

  private View ivNewPwdAgainView;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the whole activity
   * content.
   */
  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onPwdInputVisibleClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", RoundTextView.class);
    tvSubmitView = view;
    // The debouncing listener filters out rapid repeated clicks and forwards the clicked view, so
    // the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPwdInputVisibleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "field 'tvForgetPsw' and method 'onPwdInputVisibleClick'");
    target.tvForgetPsw = Utils.castView(view, R.id.tv_forget_psw, "field 'tvForgetPsw'", TextView.class);
    tvForgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPwdInputVisibleClick(v);
      }
    });
    // The three edit fields are only assigned, since none of them has a click binding.
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", ClearEditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", ClearEditText.class);
    target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", ClearEditText.class);
    // The eye icons have no field on the activity; only their views are kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_old_pwd, "method 'onPwdInputVisibleClick'");
    ivOldPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPwdInputVisibleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_pwd, "method 'onPwdInputVisibleClick'");
    ivNewPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPwdInputVisibleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_pwd_again, "method 'onPwdInputVisibleClick'");
    ivNewPwdAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPwdInputVisibleClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above fails on any later call.
    this.target = null;

    target.tvSubmit = null;
    target.tvForgetPsw = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewPwdAgain = null;

    // Each listener is detached because each anonymous listener captures the activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvForgetPswView.setOnClickListener(null);
    tvForgetPswView = null;
    ivOldPwdView.setOnClickListener(null);
    ivOldPwdView = null;
    ivNewPwdView.setOnClickListener(null);
    ivNewPwdView = null;
    ivNewPwdAgainView.setOnClickListener(null);
    ivNewPwdAgainView = null;
  }
}
