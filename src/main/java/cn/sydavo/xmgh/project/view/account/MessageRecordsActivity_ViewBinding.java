/*
 * Connects MessageRecordsActivity to its views. The constructor finds the set-read and delete
 * buttons and the bottom bar in the given root, assigns them to the activity's fields, and sends
 * clicks on both buttons to onViewClicked through debouncing listeners. unbind clears those fields
 * and detaches the listeners so the views stop pointing at the activity; calling it again throws
 * IllegalStateException.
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

public class MessageRecordsActivity_ViewBinding implements Unbinder {
  private MessageRecordsActivity target;

  /**
   * Held only so that unbind can remove the click listeners.
   */
  private View setReadView;
  private View deleteView;

  /**
   * Without an explicit root, the window decor view is searched, so the layout must already be
   * inflated.
   */
  @UiThread
  public MessageRecordsActivity_ViewBinding(MessageRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageRecordsActivity_ViewBinding(final MessageRecordsActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception when the id is missing, since every binding here is required.
    view = Utils.findRequiredView(source, R.id.rtv_set_read, "field 'rtvSetRead' and method 'onViewClicked'");
    target.rtvSetRead = Utils.castView(view, R.id.rtv_set_read, "field 'rtvSetRead'", RoundTextView.class);
    setReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_delete, "field 'rtvDelete' and method 'onViewClicked'");
    target.rtvDelete = Utils.castView(view, R.id.rtv_delete, "field 'rtvDelete'", RoundTextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSet = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'llSet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRecordsActivity target = this.target;
    // A cleared target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtvSetRead = null;
    target.rtvDelete = null;
    target.llSet = null;

    setReadView.setOnClickListener(null);
    setReadView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
