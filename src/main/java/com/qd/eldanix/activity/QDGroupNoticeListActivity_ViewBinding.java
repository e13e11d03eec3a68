/*
 * Binds the group-notice list screen without any click listeners. The title, a swipe-menu list and
 * a ViewStub for the empty state are assigned to the activity, along with a delete-menu colour and
 * seven strings read from resources. Because nothing is listened to, unbind only nulls the three
 * view fields, and it throws if called a second time.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.qd.eldanix.R;

public class QDGroupNoticeListActivity_ViewBinding implements Unbinder {
  private QDGroupNoticeListActivity target;

  @UiThread
  public QDGroupNoticeListActivity_ViewBinding(QDGroupNoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDGroupNoticeListActivity_ViewBinding(QDGroupNoticeListActivity target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredView(source, R.id.view_gnl_title, "field 'viewTitle'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_gnl_list, "field 'listView'", SwipeMenuListView.class);
    // Bound as a ViewStub, so the empty-state layout is not inflated at bind time.
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", ViewStub.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The colour is resolved through ContextCompat into a packed colour int, while the strings
    // below come from the plain Resources object.
    target.colorMenuDel = ContextCompat.getColor(context, R.color.colorSwipeMenuDelete);
    target.strTitle = res.getString(R.string.group_info_notice);
    target.strIssue = res.getString(R.string.group_notice_issue);
    target.strDel = res.getString(R.string.conversation_del);
    target.strGetError = res.getString(R.string.group_notice_get_error);
    target.strDelError = res.getString(R.string.group_notice_delete_error);
    target.strIssueSuccess = res.getString(R.string.group_notice_issue_success);
    target.strIssueFailed = res.getString(R.string.group_notice_issue_failed);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDGroupNoticeListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so a repeated call fails at the check above.
    this.target = null;

    target.viewTitle = null;
    target.listView = null;
    target.viewEmpty = null;
  }
}
