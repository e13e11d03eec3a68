/*
 * Connects QDModifyNoteActivity to its layout, setting its title, note input and status fields and
 * loading four strings. A click on the title's right-hand button calls the activity's no-argument
 * onClick. unbind clears these fields and the listener, and a second call throws.
 */
package com.qd.eldanix.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDModifyNoteActivity_ViewBinding implements Unbinder {
  private QDModifyNoteActivity target;

  private View titleRightView;

  @UiThread
  public QDModifyNoteActivity_ViewBinding(QDModifyNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDModifyNoteActivity_ViewBinding(final QDModifyNoteActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_mn_title, "field 'viewTitle'");
    // findRequiredViewAsType throws if the id is missing or the view cannot be cast to EditText,
    // so a layout mismatch fails here during binding, not later.
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_mn_input, "field 'etNote'", EditText.class);
    target.tvStat = Utils.findRequiredViewAsType(source, R.id.tv_mn_stat, "field 'tvStat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other bindings, this one calls onClick without passing the view, so the
        // activity's handler takes no parameter.
        target.onClick();
      }
    });

    Resources res = source.getContext().getResources();
    target.strSave = res.getString(R.string.title_save);
    target.strSuccess = res.getString(R.string.note_success);
    target.strFailed = res.getString(R.string.note_failed);
    target.strTooLonger = res.getString(R.string.input_length_too_longer);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDModifyNoteActivity target = this.target;
    // Guards against a double unbind. Clearing target first means a repeated call reaches the
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.etNote = null;
    target.tvStat = null;

    // This button is stored only here, so this line is where its listener gets released.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
