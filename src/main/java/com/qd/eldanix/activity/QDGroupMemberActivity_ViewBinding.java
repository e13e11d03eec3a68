/*
 * Looks up the group-member screen's views in a given view tree and stores them in the activity's
 * fields. It wires the search view and the title's right-hand view to the activity's onClick, and
 * list row taps to its onItemClick, then loads the screen's strings from resources. Every lookup
 * is required, so the activity's layout must already be set when the constructor runs. unbind
 * reverses this once, clearing the view fields and all three listeners; a second call throws.
 */
package com.qd.eldanix.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDGroupMemberActivity_ViewBinding implements Unbinder {
  private QDGroupMemberActivity target;

  /**
   * Held apart from target.viewSearch so unbind can still detach the listener after that field has
   * been cleared.
   */
  private View viewGmSearch;

  private View viewGmList;

  private View viewTitleRight;

  @UiThread
  public QDGroupMemberActivity_ViewBinding(QDGroupMemberActivity target) {
    // The window's decor view is used as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDGroupMemberActivity_ViewBinding(final QDGroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_gm_title, "field 'viewTitle'");
    view = Utils.findRequiredView(source, R.id.view_gm_search, "field 'viewSearch' and method 'onClick'");
    target.viewSearch = view;
    viewGmSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_gm_list, "field 'lvList' and method 'onItemClick'");
    // castView checks that the found view is a ListView before assigning it; the same view is then
    // cast to AdapterView to attach the row listener.
    target.lvList = Utils.castView(view, R.id.lv_gm_list, "field 'lvList'", ListView.class);
    viewGmList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is forwarded; the parent, row view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    // The title's right-hand view has no activity field; only its click is bound, and the
    // reference is kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Resources res = source.getContext().getResources();
    target.strTitle = res.getString(R.string.group_member_title);
    target.strOwner = res.getString(R.string.group_member_owner);
    target.strManager = res.getString(R.string.group_member_manager);
    target.strOwnerCannotManager = res.getString(R.string.group_member_owner_cannot_manager);
    target.strWarn = res.getString(R.string.group_member_warn_set_manager);
    target.strSure = res.getString(R.string.title_sure);
    target.strOperationError = res.getString(R.string.operation_error);
    target.strCannotSelectSelf = res.getString(R.string.group_member_cannot_select_self);
    target.strMemberEmpty = res.getString(R.string.group_member_selected_list_zero);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDGroupMemberActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a repeated unbind reaches the exception above instead of
    // clearing listeners twice.
    this.target = null;

    target.viewTitle = null;
    target.viewSearch = null;
    target.lvList = null;

    viewGmSearch.setOnClickListener(null);
    viewGmSearch = null;
    ((AdapterView<?>) viewGmList).setOnItemClickListener(null);
    viewGmList = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
