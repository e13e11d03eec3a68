/*
 * Connects MineFriendActivity's annotated fields and handlers to views found under a root view. It
 * assigns listView, sideBar and flParentLayout, sends list item taps to onItemClick(position), and
 * sends search view clicks to toSearch(). The two clickable views are kept so unbind() can detach
 * their listeners and null the activity's fields.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.qd.eldanix.view.QDSideBar;

public class MineFriendActivity_ViewBinding implements Unbinder {
  private MineFriendActivity target;

  private View listViewClickView;

  private View searchClickView;

  @UiThread
  public MineFriendActivity_ViewBinding(MineFriendActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFriendActivity_ViewBinding(final MineFriendActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is absent. The string names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.lv_contact_list, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.lv_contact_list, "field 'listView'", ListView.class);
    listViewClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", QDSideBar.class);
    target.flParentLayout = Utils.findRequiredViewAsType(source, R.id.fl_contact_parent_layout, "field 'flParentLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.view_contact_search, "method 'toSearch'");
    searchClickView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one is
    // handled, so the search does not open twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFriendActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.sideBar = null;
    target.flParentLayout = null;

    ((AdapterView<?>) listViewClickView).setOnItemClickListener(null);
    listViewClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
