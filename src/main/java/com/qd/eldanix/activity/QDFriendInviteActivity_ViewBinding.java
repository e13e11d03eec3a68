/*
 * Binds a QDFriendInviteActivity to its layout. It stores the title view and a SwipeMenuListView
 * on the activity, forwards list item clicks to the activity's onItemClick(position), and reads a
 * delete-menu colour and three strings from resources. The list view is also kept here so unbind()
 * can remove the item-click listener, and unbind() throws if called twice.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.qd.eldanix.R;

public class QDFriendInviteActivity_ViewBinding implements Unbinder {
  private QDFriendInviteActivity target;

  /**
   * Held apart from the activity field so the listener can still be detached after target has been
   * set to null.
   */
  private View lvListView;

  @UiThread
  public QDFriendInviteActivity_ViewBinding(QDFriendInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDFriendInviteActivity_ViewBinding(final QDFriendInviteActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_fi_title, "field 'viewTitle'");
    view = Utils.findRequiredView(source, R.id.lv_fi_list, "field 'lvList' and method 'onItemClick'");
    // Throws if the view with id lv_fi_list is not a SwipeMenuListView.
    target.lvList = Utils.castView(view, R.id.lv_fi_list, "field 'lvList'", SwipeMenuListView.class);
    lvListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the colour through the context's theme where the platform supports it
    // and through plain resources otherwise.
    target.colorMenuDel = ContextCompat.getColor(context, R.color.colorSwipeMenuDelete);
    target.strDel = res.getString(R.string.conversation_del);
    target.strTitle = res.getString(R.string.friend_invite_title);
    target.strOperationError = res.getString(R.string.operation_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDFriendInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.lvList = null;

    ((AdapterView<?>) lvListView).setOnItemClickListener(null);
    lvListView = null;
  }
}
