/*
 * Wires LoginActivity's view fields and its click and check handlers to the views of a source
 * view, and later detaches them. The constructor looks up each id under the source, stores the
 * cast view in the activity's field, and for views that get a handler also keeps the raw view in a
 * private field so unbind can remove that listener. Lookups fail fast: a missing id or a view of
 * the wrong class throws, and the quoted description names the field or method in the message.
 * Unbind may run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here marks the bindings as released,
     * which is what makes a second unbind throw.
     */
    private LoginActivity target;

    /**
     * Each of these holds one view whose listener was installed, so unbind can clear that exact
     * listener even after the activity fields are nulled.
     */
    private View view7f090140;
    private View view7f09040f;
    private View view7f09089a;
    private View view7f09098d;
    private View view7f090b36;
    private View view7f090964;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the window's whole decor view, so the ids are found only once the activity's
        // content has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler because this one view serves both;
        // it is only used in the exception text when the id is missing.
        view = Utils.findRequiredView(source, R.id.cb_remember_login_state, "field 'cbRememberLoginState' and method 'OnCheckedChangeListener'");
        target.cbRememberLoginState = Utils.castView(view, R.id.cb_remember_login_state, "field 'cbRememberLoginState'", CheckBox.class);
        view7f090140 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChangeListener(p0, p1);
            }
        });
        target.checkboxAgreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'checkboxAgreement'", CheckBox.class);
        target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
        target.llSmsCode = Utils.findRequiredViewAsType(source, R.id.ll_sms_code, "field 'llSmsCode'", LinearLayout.class);
        target.tvAgreementLogin = Utils.findRequiredViewAsType(source, R.id.tv_agreement_login, "field 'tvAgreementLogin'", SingleLineZoomTextView.class);
        target.loginTypeTitle = Utils.findRequiredViewAsType(source, R.id.tl_login_type, "field 'loginTypeTitle'", CommonTabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_pwd_hide, "field 'imgPwdHide' and method 'pwdToggleVisible'");
        target.imgPwdHide = Utils.castView(view, R.id.iv_pwd_hide, "field 'imgPwdHide'", ImageView.class);
        view7f09040f = view;
        // The debouncing listener drops repeat clicks that arrive before its reset runs, so a fast
        // double tap on these views calls the activity handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pwdToggleVisible();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'refreshCode'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", RoundTextView.class);
        view7f09089a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshCode();
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AppCompatEditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", AppCompatEditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatEditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", AppCompatEditText.class);
        target.tlName = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'tlName'", TextInputLayout.class);
        target.tlPwd = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tlPwd'", TextInputLayout.class);
        target.tlPhone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'tlPhone'", TextInputLayout.class);
        target.tlSmsCode = Utils.findRequiredViewAsType(source, R.id.til_sms_code, "field 'tlSmsCode'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'login'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        view7f09098d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        // Bound as a plain View, so no class check is made for this field.
        target.lyLoginStatus = Utils.findRequiredView(source, R.id.ly_login_check, "field 'lyLoginStatus'");
        // Views bound only for a click handler get no activity field; the private view field is
        // their only reference here.
        view = Utils.findRequiredView(source, R.id.tx_forget_pwd, "method 'forgetPwd'");
        view7f090b36 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ixiamen, "method 'loginByIXiamen'");
        view7f090964 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginByIXiamen();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // The target is read into a local first, so the activity fields can still be cleared after
        // this.target is nulled and a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbRememberLoginState = null;
        target.checkboxAgreement = null;
        target.llPassword = null;
        target.llSmsCode = null;
        target.tvAgreementLogin = null;
        target.loginTypeTitle = null;
        target.imgPwdHide = null;
        target.tvCode = null;
        target.etName = null;
        target.etPwd = null;
        target.etPhone = null;
        target.etSmsCode = null;
        target.tlName = null;
        target.tlPwd = null;
        target.tlPhone = null;
        target.tlSmsCode = null;
        target.tvLogin = null;
        target.lyLoginStatus = null;

        ((CompoundButton) view7f090140).setOnCheckedChangeListener(null);
        view7f090140 = null;
        view7f09040f.setOnClickListener(null);
        view7f09040f = null;
        view7f09089a.setOnClickListener(null);
        view7f09089a = null;
        view7f09098d.setOnClickListener(null);
        view7f09098d = null;
        view7f090b36.setOnClickListener(null);
        view7f090b36 = null;
        view7f090964.setOnClickListener(null);
        view7f090964 = null;
    }
}
