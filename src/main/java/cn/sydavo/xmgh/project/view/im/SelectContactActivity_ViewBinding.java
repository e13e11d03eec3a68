/*
 * Connects SelectContactActivity's fields and handlers to its views. The constructor looks up each
 * required view by id, casts it into the matching field, and routes clicks on four views to
 * onClick and list item taps to onItemClick with the tapped position. unbind clears those fields
 * and listeners and may be called only once.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class SelectContactActivity_ViewBinding implements Unbinder {
  private SelectContactActivity target;

  private View rlGroupView;
  private View lvListView;
  private View contactView;
  private View linkmanView;
  private View searchView;

  @UiThread
  public SelectContactActivity_ViewBinding(SelectContactActivity target) {
    // Binds against the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectContactActivity_ViewBinding(final SelectContactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_sc_group, "field 'rlGroup' and method 'onClick'");
    target.rlGroup = Utils.castView(view, R.id.rl_sc_group, "field 'rlGroup'", RelativeLayout.class);
    rlGroupView = view;
    // Butter Knife's debouncing listener drops a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_sc_list, "field 'lvList' and method 'onItemClick'");
    target.lvList = Utils.castView(view, R.id.lv_sc_list, "field 'lvList'", ListView.class);
    lvListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    // Bound to a field with no listener, so it is not kept for unbind.
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_contact_bottom_layout, "field 'rlBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_sc_contact, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sc_linkman, "method 'onClick'");
    linkmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_sc_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContactActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGroup = null;
    target.lvList = null;
    target.rlBottomLayout = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the activity.
    rlGroupView.setOnClickListener(null);
    rlGroupView = null;
    ((AdapterView<?>) lvListView).setOnItemClickListener(null);
    lvListView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    linkmanView.setOnClickListener(null);
    linkmanView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
