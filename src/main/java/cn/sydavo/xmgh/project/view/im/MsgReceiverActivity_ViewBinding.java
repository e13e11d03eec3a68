/*
 * Binds MsgReceiverActivity's list view and its select-all and send buttons. Both buttons go to
 * the activity's onClick, which tells them apart by view id. unbind detaches the click listeners
 * and clears the fields, once.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class MsgReceiverActivity_ViewBinding implements Unbinder {
  private MsgReceiverActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still detach the listeners after those
   * fields are nulled.
   */
  private View tvAllView;
  private View tvSendView;

  @UiThread
  public MsgReceiverActivity_ViewBinding(MsgReceiverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgReceiverActivity_ViewBinding(final MsgReceiverActivity target, View source) {
    this.target = target;

    View view;
    // The list is looked up and cast in one step; a missing id or a view that is not a ListView
    // fails at once.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // The debouncing listener drops a quick second tap before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgReceiverActivity target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvAll = null;
    target.tvSend = null;

    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
