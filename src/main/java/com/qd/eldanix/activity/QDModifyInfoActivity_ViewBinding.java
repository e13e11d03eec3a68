/*
 * Connects QDModifyInfoActivity to its layout through ButterKnife's Utils helpers. The constructor
 * finds each required view under the source root and assigns it to the activity's fields. It
 * routes clicks on the input and on the title's right-hand button to the activity's onClick, and
 * forwards text changes on the input to onTextChanged. It also copies a fixed set of string
 * resources into the activity. unbind undoes the field assignments and listeners, and it may run
 * only once per binding.
 */
package com.qd.eldanix.activity;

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

import com.qd.eldanix.R;
import com.qd.eldanix.view.QDXEditText;

public class QDModifyInfoActivity_ViewBinding implements Unbinder {
  private QDModifyInfoActivity target;

  private View etInputView;
  private TextWatcher etInputTextWatcher;
  private View titleRightView;

  @UiThread
  public QDModifyInfoActivity_ViewBinding(QDModifyInfoActivity target) {
    // Uses the window's decor view as the root, so every lookup below searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDModifyInfoActivity_ViewBinding(final QDModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_mi_title, "field 'viewTitle'");
    // A single lookup serves the field, the click listener and the text watcher, and
    // findRequiredView throws if the id is absent. The view is kept in etInputView because unbind
    // needs it to detach both listeners.
    view = Utils.findRequiredView(source, R.id.et_mi_input, "field 'etInput', method 'onClick', and method 'onTextChanged'");
    target.etInput = Utils.castView(view, R.id.et_mi_input, "field 'etInput'", QDXEditText.class);
    etInputView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click has
    // finished being handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only onTextChanged is forwarded, and the other two callbacks do nothing. The watcher is held
    // in a field because removeTextChangedListener must be given this same instance.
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
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Strings are resolved once, from the source view's context, when the binding is built, so the
    // activity's str fields keep those values until it is bound again.
    Resources res = source.getContext().getResources();
    target.strSave = res.getString(R.string.title_save);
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
    QDModifyInfoActivity target = this.target;
    // Calling unbind a second time fails here, because the line below clears target on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.etInput = null;

    // Listeners are detached before the stored view references are nulled, since these references
    // are the only route back to the views.
    etInputView.setOnClickListener(null);
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
