/*
 * Connects QDMsgReceiverActivity to its layout by setting the title, list and the two action text
 * views. Clicks on the select-all and send views are both routed to the activity's onClick(View),
 * which tells them apart by id. unbind nulls the fields and removes both click listeners, and it
 * throws if it is called again.
 */
package com.qd.eldanix.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDMsgReceiverActivity_ViewBinding implements Unbinder {
  private QDMsgReceiverActivity target;

  private View tvAllView;
  private View tvSendView;

  @UiThread
  public QDMsgReceiverActivity_ViewBinding(QDMsgReceiverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDMsgReceiverActivity_ViewBinding(final QDMsgReceiverActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
    // The same view object is cast into the field and kept in tvAllView, so unbind can remove its
    // listener after the activity's field has been nulled.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // The debouncing listener drops a second click while the first is still being handled, which
    // stops a double tap from toggling the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // Here debouncing also stops a quick double tap from sending before finish takes effect.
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
    QDMsgReceiverActivity target = this.target;
    // A repeated unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.listView = null;
    target.tvAll = null;
    target.tvSend = null;

    // Each listener is detached before its reference is dropped, because these fields are the
    // binding's only handles on the views.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
