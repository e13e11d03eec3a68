/*
 * Binds the activity's bottom bar and its two buttons from the given root view into the activity's
 * fields, and sends both buttons' clicks to onViewClicked through debouncing listeners. unbind
 * reverses this by clearing the fields and listeners, and may run only once per binding.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundTextView;

public class MessageRecordsActivity4Law_ViewBinding implements Unbinder {
  private MessageRecordsActivity4Law target;

  private View viewSetRead;

  private View viewDelete;

  @UiThread
  public MessageRecordsActivity4Law_ViewBinding(MessageRecordsActivity4Law target) {
    // This form binds against the window's decor view, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageRecordsActivity4Law_ViewBinding(final MessageRecordsActivity4Law target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the message, if the id is missing
    // from source, so the layout must contain all three views.
    view = Utils.findRequiredView(source, R.id.rtv_set_read, "field 'rtvSetRead' and method 'onViewClicked'");
    target.rtvSetRead = Utils.castView(view, R.id.rtv_set_read, "field 'rtvSetRead'", RoundTextView.class);
    viewSetRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_delete, "field 'rtvDelete' and method 'onViewClicked'");
    target.rtvDelete = Utils.castView(view, R.id.rtv_delete, "field 'rtvDelete'", RoundTextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSet = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'llSet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRecordsActivity4Law target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtvSetRead = null;
    target.rtvDelete = null;
    target.llSet = null;

    viewSetRead.setOnClickListener(null);
    viewSetRead = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
