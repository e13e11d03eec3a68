/*
 * Binds a QDFriendInviteHandleActivity to its layout. The constructor finds each required view
 * under a root view and stores it in the activity's fields. It sends clicks on the info area and
 * on the agree and refuse buttons to the activity's single onClick, then loads four strings from
 * resources. Call unbind once after construction: it nulls the activity fields and removes the
 * listeners using the views kept here, and a second call throws.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDFriendInviteHandleActivity_ViewBinding implements Unbinder {
  private QDFriendInviteHandleActivity target;

  /**
   * Each ...View field keeps the clickable view so that unbind can still remove its listener after
   * the activity's own field has been nulled.
   */
  private View viewInfoView;

  private View btnAgreeView;

  private View btnRefuseView;

  @UiThread
  public QDFriendInviteHandleActivity_ViewBinding(QDFriendInviteHandleActivity target) {
    // Using the window's decor view as the root means the content view must already be set, or
    // every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDFriendInviteHandleActivity_ViewBinding(final QDFriendInviteHandleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the quoted text names the
    // member in that error message.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_fh_title, "field 'viewTitle'");
    view = Utils.findRequiredView(source, R.id.view_fh_info, "field 'viewInfo' and method 'onClick'");
    target.viewInfo = view;
    viewInfoView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_fh_desc, "field 'tvDesc'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_fh_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_fh_agree, "field 'btnAgree' and method 'onClick'");
    // Lookup and cast are separate steps because the untyped view is also kept for the listener;
    // castView throws if the view is not a Button.
    target.btnAgree = Utils.castView(view, R.id.btn_fh_agree, "field 'btnAgree'", Button.class);
    btnAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fh_refuse, "field 'btnRefuse' and method 'onClick'");
    target.btnRefuse = Utils.castView(view, R.id.btn_fh_refuse, "field 'btnRefuse'", Button.class);
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Strings are read through the root view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAgree = res.getString(R.string.friend_invite_had_allow_1);
    target.strRefuse = res.getString(R.string.friend_invite_had_refuse_1);
    target.strTag = res.getString(R.string.friend_invite_tag);
    target.strOperationError = res.getString(R.string.operation_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDFriendInviteHandleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.viewInfo = null;
    target.tvDesc = null;
    target.tvInfo = null;
    target.btnAgree = null;
    target.btnRefuse = null;

    // Listeners are detached through the kept references because the activity's matching fields
    // were nulled just above.
    viewInfoView.setOnClickListener(null);
    viewInfoView = null;
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
  }
}
