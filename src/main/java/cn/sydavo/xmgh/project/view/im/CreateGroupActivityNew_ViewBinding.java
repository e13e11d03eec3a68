/*
 * Wires a CreateGroupActivityNew to its layout. The constructor looks up required views by id,
 * stores some of them in the activity's fields, and attaches listeners that forward list taps and
 * clicks to activity methods. It also loads one error string. unbind later reverses the view and
 * listener work. The four private View fields keep every view that got a listener, because two of
 * them (search and confirm) have no activity field and unbind must still reach them.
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

public class CreateGroupActivityNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. A null here is how a second unbind
   * call is detected.
   */
  private CreateGroupActivityNew target;

  private View viewContactList;

  private View viewChooseAGroup;

  private View viewContactSearch;

  private View viewConfirm;

  @UiThread
  public CreateGroupActivityNew_ViewBinding(CreateGroupActivityNew target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window. The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivityNew_ViewBinding(final CreateGroupActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.lv_contact_list, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.lv_contact_list, "field 'listView'", ListView.class);
    viewContactList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position is forwarded; the parent, row view and row id are dropped.
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_a_group, "field 'rlChooseAGroup' and method 'toGroupList'");
    target.rlChooseAGroup = view;
    viewChooseAGroup = view;
    // DebouncingOnClickListener suppresses quick repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toGroupList();
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", QDSideBar.class);
    target.flParentLayout = Utils.findRequiredViewAsType(source, R.id.fl_contact_parent_layout, "field 'flParentLayout'", FrameLayout.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_gi_grid, "field 'gvList'", GridView.class);
    // This view has no activity field. It is kept only in viewContactSearch so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.view_contact_search, "method 'toSearch'");
    viewContactSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confir, "method 'onCreateGroup'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateGroup();
      }
    });
    // The string is resolved once here through the source view's context and is not refreshed
    // later.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strUploadError = res.getString(R.string.create_group_upload_icon_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivityNew target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, then listeners are removed. The anonymous listeners capture target,
    // so detaching them stops the views from holding the activity.
    target.listView = null;
    target.rlChooseAGroup = null;
    target.sideBar = null;
    target.flParentLayout = null;
    target.gvList = null;

    ((AdapterView<?>) viewContactList).setOnItemClickListener(null);
    viewContactList = null;
    viewChooseAGroup.setOnClickListener(null);
    viewChooseAGroup = null;
    viewContactSearch.setOnClickListener(null);
    viewContactSearch = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
