/*
 * Connects the login screen's views to the activity's fields and sends taps and checkbox changes
 * to the activity's handler methods, then removes both on unbind. The constructor searches the
 * given root for each required view and casts it to the field's type. For every view that gets a
 * listener, it also keeps a private reference so that unbind can detach that listener later. Call
 * unbind only once, after binding: it clears target first, so a second call fails.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.SingleLineZoomTextView;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.textfield.TextInputLayout;

public class LegalPersonLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that the bindings were already
   * cleared.
   */
  private LegalPersonLoginActivity target;

  /**
   * These seven View fields hold exactly the views that received listeners, including the two that
   * have no matching activity field, so unbind can reach them after the activity's fields are
   * nulled.
   */
  private View cbRememberLoginStateView;

  private View ivPwdHideView;

  private View tvCodeView;

  private View tvLoginView;

  private View ivCodeView;

  private View txForgetPwdView;

  private View tvIxiamenView;

  @UiThread
  public LegalPersonLoginActivity_ViewBinding(LegalPersonLoginActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole window;
    // the activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LegalPersonLoginActivity_ViewBinding(final LegalPersonLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string names
    // both the field and the handler method, so the error points at what needs the view.
    view = Utils.findRequiredView(source, R.id.cb_remember_login_state, "field 'cbRememberLoginState' and method 'OnCheckedChangeListener'");
    target.cbRememberLoginState = Utils.castView(view, R.id.cb_remember_login_state, "field 'cbRememberLoginState'", CheckBox.class);
    cbRememberLoginStateView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnCheckedChangeListener(button, checked);
      }
    });
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.llRandomCode = Utils.findRequiredViewAsType(source, R.id.ll_random_code, "field 'llRandomCode'", LinearLayout.class);
    target.llSmsCode = Utils.findRequiredViewAsType(source, R.id.ll_sms_code, "field 'llSmsCode'", LinearLayout.class);
    target.tvAgreementLogin = Utils.findRequiredViewAsType(source, R.id.tv_agreement_login, "field 'tvAgreementLogin'", SingleLineZoomTextView.class);
    target.loginTypeTitle = Utils.findRequiredViewAsType(source, R.id.tl_login_type, "field 'loginTypeTitle'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_hide, "field 'imgPwdHide' and method 'pwdToggleVisible'");
    target.imgPwdHide = Utils.castView(view, R.id.iv_pwd_hide, "field 'imgPwdHide'", ImageView.class);
    ivPwdHideView = view;
    // The debouncing listener ignores a click that arrives before the main thread has finished
    // handling the previous debounced click, which stops double taps from running the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pwdToggleVisible();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'refreshCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", RoundTextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.refreshCode();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AppCompatEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", AppCompatEditText.class);
    target.etRandomCode = Utils.findRequiredViewAsType(source, R.id.et_random_code, "field 'etRandomCode'", AppCompatEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatEditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", AppCompatEditText.class);
    target.tlName = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'tlName'", TextInputLayout.class);
    target.tlPwd = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tlPwd'", TextInputLayout.class);
    // tlPhone is bound as a LinearLayout, unlike the other tl fields, so the activity's field type
    // must accept a LinearLayout or the cast fails here.
    target.tlPhone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'tlPhone'", LinearLayout.class);
    target.tlSmsCode = Utils.findRequiredViewAsType(source, R.id.til_sms_code, "field 'tlSmsCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'login'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login();
      }
    });
    // Bound as a plain View with no cast, so this field may hold any view type.
    target.lyLoginStatus = Utils.findRequiredView(source, R.id.ly_login_check, "field 'lyLoginStatus'");
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'refreshCodeImg'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.refreshCodeImg();
      }
    });
    // This view and the next one are bound only for their click handlers; no activity field
    // receives them, so only the private reference keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.tx_forget_pwd, "method 'forgetPwd'");
    txForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ixiamen, "method 'loginByIXiamen'");
    tvIxiamenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginByIXiamen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalPersonLoginActivity target = this.target;
    // Guard against a repeated call: target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a second call is stopped by the guard above even if this
    // call later throws.
    this.target = null;

    target.cbRememberLoginState = null;
    target.llPassword = null;
    target.llRandomCode = null;
    target.llSmsCode = null;
    target.tvAgreementLogin = null;
    target.loginTypeTitle = null;
    target.imgPwdHide = null;
    target.tvCode = null;
    target.etName = null;
    target.etPwd = null;
    target.etRandomCode = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.tlName = null;
    target.tlPwd = null;
    target.tlPhone = null;
    target.tlSmsCode = null;
    target.tvLogin = null;
    target.lyLoginStatus = null;
    target.ivCode = null;

    ((CompoundButton) cbRememberLoginStateView).setOnCheckedChangeListener(null);
    cbRememberLoginStateView = null;
    ivPwdHideView.setOnClickListener(null);
    ivPwdHideView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    txForgetPwdView.setOnClickListener(null);
    txForgetPwdView = null;
    tvIxiamenView.setOnClickListener(null);
    tvIxiamenView = null;
  }
}
