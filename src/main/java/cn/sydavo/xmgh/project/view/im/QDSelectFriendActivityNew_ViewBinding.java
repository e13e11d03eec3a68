/*
 * Connects QDSelectFriendActivityNew's title view and list view to views found under a source
 * view, using ButterKnife's Utils. List item taps are routed to the activity's onItemClick with
 * only the position. When built from the activity alone, the window's decor view is the source.
 * unbind clears the fields and the listener once.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class QDSelectFriendActivityNew_ViewBinding implements Unbinder {
  private QDSelectFriendActivityNew target;

  /**
   * Kept so unbind can detach the item listener after the activity's listView field has been
   * cleared.
   */
  private View viewLvSlList;

  @UiThread
  public QDSelectFriendActivityNew_ViewBinding(QDSelectFriendActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDSelectFriendActivityNew_ViewBinding(final QDSelectFriendActivityNew target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_sl_title, "field 'viewTitle'");
    view = Utils.findRequiredView(source, R.id.lv_sl_list, "field 'listView' and method 'onItemClick'");
    // castView checks that the found view really is a ListView before it is stored and cast to
    // AdapterView below.
    target.listView = Utils.castView(view, R.id.lv_sl_list, "field 'listView'", ListView.class);
    viewLvSlList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QDSelectFriendActivityNew target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.listView = null;

    ((AdapterView<?>) viewLvSlList).setOnItemClickListener(null);
    viewLvSlList = null;
  }
}
