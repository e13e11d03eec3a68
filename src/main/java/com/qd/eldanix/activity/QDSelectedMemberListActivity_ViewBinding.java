/*
 * Binds the selected-member screen's title view and list into fields, routes taps on the title's
 * right-hand view through a debounced listener to onClick, and loads two strings. unbind clears
 * the fields and the listener, and a second call throws.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDSelectedMemberListActivity_ViewBinding implements Unbinder {
  private QDSelectedMemberListActivity target;

  private View viewTitleRight;

  @UiThread
  public QDSelectedMemberListActivity_ViewBinding(QDSelectedMemberListActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDSelectedMemberListActivity_ViewBinding(final QDSelectedMemberListActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_gm_title, "field 'viewTitle'");
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_gm_list, "field 'lvList'", ListView.class);
    // The activity gets no field for this view, so viewTitleRight is the only reference kept, and
    // unbind needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because onClick takes no arguments.
        target.onClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are read once from the source view's resources when binding.
    target.strTitle = res.getString(R.string.selected_title_name);
    target.strSure = res.getString(R.string.title_sure);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDSelectedMemberListActivity target = this.target;
    // Precondition: unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.lvList = null;

    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
