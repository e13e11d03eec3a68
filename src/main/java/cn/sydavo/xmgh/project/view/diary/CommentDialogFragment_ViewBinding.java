/*
 * Connects CommentDialogFragment's two view fields to a layout root. The constructor looks up each
 * one by id with Butterknife's required lookup, which fails if the view is missing or of another
 * type. unbind sets both fields back to null and throws if it is called a second time.
 */
package cn.sydavo.xmgh.project.view.diary;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class CommentDialogFragment_ViewBinding implements Unbinder {
  private CommentDialogFragment target;

  @UiThread
  public CommentDialogFragment_ViewBinding(CommentDialogFragment target, View source) {
    this.target = target;

    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etComment = null;
    target.tvSend = null;
  }
}
