/*
 * Wires ModifyInfoActivity's input field and string resources through ButterKnife. The constructor
 * looks up the et_mi_input view and stores it in the activity's etInput. It forwards that view's
 * clicks to the activity's onClick and its onTextChanged events to the activity's onTextChanged,
 * then copies eleven strings into the activity's fields. unbind reverses this once: it detaches
 * both listeners and clears the field. The binding keeps its own view and watcher references so
 * the detach can happen after the activity field is nulled.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.qd.eldanix.view.QDXEditText;

public class ModifyInfoActivity_ViewBinding implements Unbinder {
  private ModifyInfoActivity target;

  private View etInputView;
  /**
   * Held so unbind can pass this same instance to removeTextChangedListener; a different watcher
   * object would not match, and this one would stay attached.
   */
  private TextWatcher etInputTextWatcher;

  @UiThread
  public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception quoting this description if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.et_mi_input, "field 'etInput', method 'onClick', and method 'onTextChanged'");
    target.etInput = Utils.castView(view, R.id.et_mi_input, "field 'etInput'", QDXEditText.class);
    etInputView = view;
    // The debouncing listener drops rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strEmpty = res.getString(R.string.modify_info_empty_input);
    target.strEmailNotMatch = res.getString(R.string.modify_info_email_not_match);
    target.strMobileNotMatch = res.getString(R.string.modify_info_mobile_not_match);
    target.strModify = res.getString(R.string.modify_info_modify);
    target.strNickName = res.getString(R.string.group_info_nickname);
    target.strEmail = res.getString(R.string.self_email);
    target.strMobile = res.getString(R.string.self_mobile);
    target.strOphone = res.getString(R.string.self_ophone);
    target.strNotRename = res.getString(R.string.modify_info_not_rename);
    target.strModifySuffix = res.getString(R.string.modify_info_modify_suffix);
    target.strModifyTitle = res.getString(R.string.modify_info_modify_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyInfoActivity target = this.target;
    // A second unbind throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;

    etInputView.setOnClickListener(null);
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView = null;
  }
}
