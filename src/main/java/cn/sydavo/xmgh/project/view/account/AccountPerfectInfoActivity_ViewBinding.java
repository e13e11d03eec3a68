/*
 * Binds AccountPerfectInfoActivity's form views and wires the checkbox, submit and iXiamen
 * controls to the activity's handlers. Those three views are kept here so unbind can detach their
 * listeners. The one-argument constructor binds against the activity's window decor view, and
 * unbind clears everything and throws if called a second time.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.SingleLineZoomTextView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;

public class AccountPerfectInfoActivity_ViewBinding implements Unbinder {
  private AccountPerfectInfoActivity target;

  private View viewCheckbox;
  private View viewSubmit;
  private View viewGoIxm;

  @UiThread
  public AccountPerfectInfoActivity_ViewBinding(AccountPerfectInfoActivity target) {
    // Uses the decor view as the search root, so it only works once the activity's content view
    // has been set. Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountPerfectInfoActivity_ViewBinding(final AccountPerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ievName = Utils.findRequiredViewAsType(source, R.id.iev_name, "field 'ievName'", ItemEditView.class);
    target.ievSfz = Utils.findRequiredViewAsType(source, R.id.iev_sfz, "field 'ievSfz'", ItemEditView.class);
    target.ievPhone = Utils.findRequiredViewAsType(source, R.id.iev_phone, "field 'ievPhone'", ItemEditView.class);
    target.ievEmail = Utils.findRequiredViewAsType(source, R.id.iev_email, "field 'ievEmail'", ItemEditView.class);
    target.ievPwd = Utils.findRequiredViewAsType(source, R.id.iev_pwd, "field 'ievPwd'", ItemEditView.class);
    target.ievPwdAgain = Utils.findRequiredViewAsType(source, R.id.iev_pwd_again, "field 'ievPwdAgain'", ItemEditView.class);
    // The checkbox is looked up once and used for both the checkBox field and the checked-change
    // handler.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'onCheckedChanged'");
    target.checkBox = Utils.castView(view, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    viewCheckbox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The submit view fills tvSubmit, which onCheckedChanged enables and disables, and it also
    // triggers submit.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.tvAgreementLogin = Utils.findRequiredViewAsType(source, R.id.tv_agreement_login, "field 'tvAgreementLogin'", SingleLineZoomTextView.class);
    // Only a handler is bound for this view, so it is kept solely so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_go_ixm, "method 'iXiamen'");
    viewGoIxm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iXiamen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountPerfectInfoActivity target = this.target;
    // target becomes null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, then the listeners on the three kept views. Removing the
    // listeners also drops the anonymous listeners that captured the activity.
    target.ievName = null;
    target.ievSfz = null;
    target.ievPhone = null;
    target.ievEmail = null;
    target.ievPwd = null;
    target.ievPwdAgain = null;
    target.checkBox = null;
    target.tvSubmit = null;
    target.tvAgreementLogin = null;

    ((CompoundButton) viewCheckbox).setOnCheckedChangeListener(null);
    viewCheckbox = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewGoIxm.setOnClickListener(null);
    viewGoIxm = null;
  }
}
