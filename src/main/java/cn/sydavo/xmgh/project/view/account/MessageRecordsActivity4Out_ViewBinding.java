/*
 * Connects MessageRecordsActivity4Out to its views. The constructor finds the set-read and delete
 * buttons and the bottom bar in the given root view, stores them in the activity's fields, and
 * routes clicks on both buttons to onViewClicked through debouncing listeners. unbind clears those
 * fields and listeners so the views no longer point at the activity; a second call throws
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

public class MessageRecordsActivity4Out_ViewBinding implements Unbinder {
  private MessageRecordsActivity4Out target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View setReadView;
  private View deleteView;

  /**
   * With no root given, the activity's window decor view is searched, so the content view must
   * already be set.
   */
  @UiThread
  public MessageRecordsActivity4Out_ViewBinding(MessageRecordsActivity4Out target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageRecordsActivity4Out_ViewBinding(final MessageRecordsActivity4Out target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so each bound view is required to be present.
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
    MessageRecordsActivity4Out target = this.target;
    // Guards against a second unbind after target was cleared.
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
