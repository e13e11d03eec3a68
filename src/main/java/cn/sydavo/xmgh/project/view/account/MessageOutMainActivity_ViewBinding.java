package cn.sydavo.xmgh.project.view.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundTextView;

public class MessageOutMainActivity_ViewBinding implements Unbinder {
  private MessageOutMainActivity target;

  private View rtvSetReadView;

  @UiThread
  public MessageOutMainActivity_ViewBinding(MessageOutMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageOutMainActivity_ViewBinding(final MessageOutMainActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click method. castView throws if the view is not a
    // RoundTextView.
    view = Utils.findRequiredView(source, R.id.rtv_set_read, "field 'rtvSetRead' and method 'onSetRead'");
    target.rtvSetRead = Utils.castView(view, R.id.rtv_set_read, "field 'rtvSetRead'", RoundTextView.class);
    // Kept apart from the field so unbind can still detach the listener after the field is
    // cleared.
    rtvSetReadView = view;
    // Debounced so a quick double tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetRead();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageOutMainActivity target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rtvSetRead = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    rtvSetReadView.setOnClickListener(null);
    rtvSetReadView = null;
  }
}
