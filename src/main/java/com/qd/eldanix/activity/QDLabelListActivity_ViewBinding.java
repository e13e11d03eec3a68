/*
 * Connects QDLabelListActivity's fields and handlers to its layout. btnAddLabel and listView are
 * looked up and assigned. The add button and the title-bar button both call onClick(), and row
 * taps call onItemClick with the tapped position. unbind clears the fields and listeners, and a
 * second call throws.
 */
package com.qd.eldanix.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDLabelListActivity_ViewBinding implements Unbinder {
  private QDLabelListActivity target;
  
  private View viewAddLabel;
  
  private View viewTitleRight;
  
  private View viewList;
  
  @UiThread
  public QDLabelListActivity_ViewBinding(QDLabelListActivity activity) {
    // Views are looked up under the window's decor view, so the layout must already be set before
    // binding.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public QDLabelListActivity_ViewBinding(final QDLabelListActivity target, View source) {
    this.target = target;
    // A missing view, or one of the wrong type, makes binding fail here rather than on first use.
    View view = Utils.findRequiredView(source, R.id.btn_add_label, "field 'btnAddLabel' and method 'onClick'");
    target.btnAddLabel = Utils.castView(view, R.id.btn_add_label, "field 'btnAddLabel'", Button.class);
    this.viewAddLabel = view;
    // The debouncing listener drops a repeated click that arrives before the next frame, so one
    // tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onClick();
          }
        });
    view = Utils.findRequiredView(source, R.id.lv_list, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.lv_list, "field 'listView'", ListView.class);
    this.viewList = view;
    ((AdapterView)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
          public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            target.onItemClick(position);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    this.viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onClick();
          }
        });
  }
  
  @CallSuper
  public void unbind() {
    QDLabelListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target != null) {
      this.target = null;
      target.btnAddLabel = null;
      target.listView = null;
      this.viewAddLabel.setOnClickListener(null);
      this.viewAddLabel = null;
      ((AdapterView)this.viewList).setOnItemClickListener(null);
      this.viewList = null;
      this.viewTitleRight.setOnClickListener(null);
      this.viewTitleRight = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
