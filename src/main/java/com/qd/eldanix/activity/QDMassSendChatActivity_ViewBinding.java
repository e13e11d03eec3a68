/*
 * Connects the views of QDMassSendChatActivity to its fields and handlers. The constructor looks
 * up each required view under the source view, casts it into the matching field of target, and
 * attaches listeners that forward to target.OnClick or target.OnTextChange. The input view gets
 * both a click listener and a text watcher. Each view with a listener is also kept in a field here
 * so unbind can detach it. unbind clears the target's fields, then removes every listener and
 * drops the stored views, and it can run only once.
 */
package com.qd.eldanix.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDMassSendChatActivity_ViewBinding implements Unbinder {
  private QDMassSendChatActivity target;

  private View etInputView;
  private TextWatcher etInputTextWatcher;
  private View ivSmileView;
  private View ivAddView;
  private View btnSendView;

  @UiThread
  public QDMassSendChatActivity_ViewBinding(QDMassSendChatActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDMassSendChatActivity_ViewBinding(final QDMassSendChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and methods for that error.
    view = Utils.findRequiredView(source, R.id.et_chat_input, "field 'etInput', method 'OnClick', and method 'OnTextChange'");
    target.etInput = Utils.castView(view, R.id.et_chat_input, "field 'etInput'", EditText.class);
    etInputView = view;
    // The debouncing listener forwards a click to doClick but drops one that follows another too
    // closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Only onTextChanged forwards; the other two callbacks are required by TextWatcher and do
    // nothing.
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.OnTextChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_chat_smile, "field 'ivSmile' and method 'OnClick'");
    target.ivSmile = Utils.castView(view, R.id.iv_chat_smile, "field 'ivSmile'", ImageView.class);
    ivSmileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_add, "field 'ivAdd' and method 'OnClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_chat_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat_send, "field 'btnSend' and method 'OnClick'");
    target.btnSend = Utils.castView(view, R.id.btn_chat_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These two views get no listeners, so they are not kept for unbind.
    target.llFuncLayout = Utils.findRequiredViewAsType(source, R.id.ll_chat_face_and_func, "field 'llFuncLayout'", LinearLayout.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDMassSendChatActivity target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.ivSmile = null;
    target.ivAdd = null;
    target.btnSend = null;
    target.llFuncLayout = null;
    target.tvMember = null;

    // removeTextChangedListener needs the same watcher instance that was added, which is why it
    // was kept in a field.
    etInputView.setOnClickListener(null);
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView = null;
    ivSmileView.setOnClickListener(null);
    ivSmileView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
