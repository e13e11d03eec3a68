/*
 * Binds the select-friend screen's views, click handlers and one string resource to a
 * SelectFriendActivity, and detaches them again in unbind. The constructor finds each required
 * view under the source root, stores it on the target and wires a listener that calls into the
 * activity. Views that carry listeners are also kept in this binding's own fields, so unbind can
 * clear those listeners after it has nulled the target's view fields. unbind may run only once per
 * binding.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.qd.eldanix.view.QDSideBar;

public class SelectFriendActivity_ViewBinding implements Unbinder {
  private SelectFriendActivity target;

  /**
   * Kept only so unbind can remove the item-click listener; the other three ...Ref fields serve
   * the same purpose for click listeners.
   */
  private View listViewRef;

  private View rlChooseAGroupRef;

  private View contactSearchRef;

  private View confirRef;

  @UiThread
  public SelectFriendActivity_ViewBinding(SelectFriendActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's inflated hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFriendActivity_ViewBinding(final SelectFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the id is absent,
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.lv_contact_list, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.lv_contact_list, "field 'listView'", ListView.class);
    listViewRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is forwarded; the parent, view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_a_group, "field 'rlChooseAGroup' and method 'toGroupList'");
    target.rlChooseAGroup = view;
    rlChooseAGroupRef = view;
    // ButterKnife's debouncing listener collapses rapid repeated clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGroupList();
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", QDSideBar.class);
    target.flParentLayout = Utils.findRequiredViewAsType(source, R.id.fl_contact_parent_layout, "field 'flParentLayout'", FrameLayout.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_gi_grid, "field 'gvList'", GridView.class);
    // This view is bound only for its click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.view_contact_search, "method 'toSearch'");
    contactSearchRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confir, "method 'onCreateGroup'");
    confirRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateGroup();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The error text is read once at bind time from the source view's context resources.
    target.strUploadError = res.getString(R.string.create_group_upload_icon_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFriendActivity target = this.target;
    // A second unbind call fails here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.rlChooseAGroup = null;
    target.sideBar = null;
    target.flParentLayout = null;
    target.gvList = null;

    ((AdapterView<?>) listViewRef).setOnItemClickListener(null);
    listViewRef = null;
    rlChooseAGroupRef.setOnClickListener(null);
    rlChooseAGroupRef = null;
    contactSearchRef.setOnClickListener(null);
    contactSearchRef = null;
    confirRef.setOnClickListener(null);
    confirRef = null;
  }
}
