/*
 * Finds a MassChatActivity's pull-to-refresh list, bottom layout and delete button, storing the
 * first two in the activity and routing button clicks to its onClick, then clears all of them on
 * unbind. The one-argument constructor searches the window's decor view, so views must already be
 * inflated; unbind may run only once.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MassChatActivity_ViewBinding implements Unbinder {
  private MassChatActivity target;

  /**
   * Kept so unbind can remove the click listener from the tv_del view.
   */
  private View viewDelete;

  @UiThread
  public MassChatActivity_ViewBinding(MassChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MassChatActivity_ViewBinding(final MassChatActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", PullToRefreshListView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_chat_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onClick'");
    viewDelete = view;
    // The debouncing wrapper forwards accepted clicks to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MassChatActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.llBottomLayout = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
