/*
 * Connects QDLabelAddActivity to its layout. etName and listView are looked up and assigned to the
 * activity, and the tv_member and title-bar views both send their clicks, with the clicked view,
 * to target.onClick. unbind clears the same fields and listeners, and it throws if it is called a
 * second time.
 */
package com.qd.eldanix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDLabelAddActivity_ViewBinding implements Unbinder {
  private QDLabelAddActivity target;
  
  private View viewTitleRight;
  
  private View viewMember;
  
  @UiThread
  public QDLabelAddActivity_ViewBinding(QDLabelAddActivity activity) {
    // Views are looked up under the window's decor view, so the content view must already be set,
    // or the required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public QDLabelAddActivity_ViewBinding(final QDLabelAddActivity target, View source) {
    this.target = target;
    target.etName = Utils.<EditText>findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.listView = Utils.<ListView>findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.tv_member, "method 'onClick'");
    this.viewMember = view;
    // Clicks are debounced and then passed on with the clicked view, so a single onClick method
    // serves both views.
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    this.viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
  }
  
  @CallSuper
  public void unbind() {
    QDLabelAddActivity target = this.target;
    // A null target means the bindings were already cleared, so this call falls through to the
    // exception.
    if (target != null) {
      this.target = null;
      target.etName = null;
      target.listView = null;
      this.viewMember.setOnClickListener(null);
      this.viewMember = null;
      this.viewTitleRight.setOnClickListener(null);
      this.viewTitleRight = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
