/*
 * Connects MemberRecordInfoActivity's side bar, parent layout, search box and search row to its
 * fields, and sends taps on the cancel view to close(). The two-argument constructor does every
 * lookup, and the one-argument form searches the activity's window decor view. A required id that
 * is absent throws during the lookup. unbind then nulls those fields and detaches the listener,
 * and it can succeed only once.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.qd.eldanix.view.QDSideBar;

public class MemberRecordInfoActivity_ViewBinding implements Unbinder {
  private MemberRecordInfoActivity target;

  /**
   * Holds the cancel view, which has no field on the activity, so unbind can still remove its
   * click listener.
   */
  private View tvCancelView;

  @UiThread
  public MemberRecordInfoActivity_ViewBinding(MemberRecordInfoActivity target) {
    // The decor view is the root of the whole window, so any view set in the activity's content
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberRecordInfoActivity_ViewBinding(final MemberRecordInfoActivity target, View source) {
    this.target = target;

    View view;
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", QDSideBar.class);
    target.flParentLayout = Utils.findRequiredViewAsType(source, R.id.fl_contact_parent_layout, "field 'flParentLayout'", FrameLayout.class);
    target.etCondition = Utils.findRequiredViewAsType(source, R.id.et_condition, "field 'etCondition'", EditText.class);
    target.llSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'close'");
    tvCancelView = view;
    // Butterknife's debouncing listener filters out rapid repeat taps, so close() is not run twice
    // by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRecordInfoActivity target = this.target;
    // target is nulled just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideBar = null;
    target.flParentLayout = null;
    target.etCondition = null;
    target.llSearch = null;
    // Detaching the listener drops the anonymous class's hold on the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
