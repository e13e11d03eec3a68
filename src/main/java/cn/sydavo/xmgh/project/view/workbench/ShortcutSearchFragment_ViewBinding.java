/*
 * Binds views to a ShortcutSearchFragment with the same pattern, but with a different set of
 * fields. Besides the history, apply and message views it also stores tvAppAll, tvMsgAll and
 * space2, and it has no service grid fields. The three click targets call onSearchMsgAll,
 * onSearchAppAll and clearHistories through debounced listeners. unbind nulls each stored field
 * and detaches those listeners.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.flow.FlowTagLayout;

public class ShortcutSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value makes a second unbind throw.
   */
  private ShortcutSearchFragment target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View msgAllClickView;
  private View appAllClickView;
  private View clearClickView;

  @UiThread
  public ShortcutSearchFragment_ViewBinding(final ShortcutSearchFragment target, View source) {
    this.target = target;

    // Each required lookup throws at bind time if the id is absent or the view is not of the
    // requested class.
    target.tvAppAll = Utils.findRequiredViewAsType(source, R.id.tv_app_all, "field 'tvAppAll'", TextView.class);
    target.tvMsgAll = Utils.findRequiredViewAsType(source, R.id.tv_msg_all, "field 'tvMsgAll'", TextView.class);
    target.llHistorySearch = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'llHistorySearch'", LinearLayout.class);
    target.flowSearch = Utils.findRequiredViewAsType(source, R.id.flow_search, "field 'flowSearch'", FlowTagLayout.class);
    target.rvApplySearch = Utils.findRequiredViewAsType(source, R.id.rv_apply_search, "field 'rvApplySearch'", RecyclerView.class);
    // Looked up once because the view is both stored as rlMsgAll and made clickable.
    View viewMsgAll = Utils.findRequiredView(source, R.id.rl_msg_all, "field 'rlMsgAll' and method 'onSearchMsgAll'");
    target.rlMsgAll = Utils.castView(viewMsgAll, R.id.rl_msg_all, "field 'rlMsgAll'", RelativeLayout.class);
    msgAllClickView = viewMsgAll;
    viewMsgAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchMsgAll();
      }
    });
    target.space2 = Utils.findRequiredViewAsType(source, R.id.space_2, "field 'space2'", Space.class);
    target.rvMsgSearch = Utils.findRequiredViewAsType(source, R.id.rv_msg_search, "field 'rvMsgSearch'", RecyclerView.class);
    target.llMsgSearch = Utils.findRequiredViewAsType(source, R.id.ll_msg_search, "field 'llMsgSearch'", LinearLayout.class);
    View viewAppAll = Utils.findRequiredView(source, R.id.rl_app_all, "method 'onSearchAppAll'");
    appAllClickView = viewAppAll;
    // Debounced, so rapid repeated taps on the row call onSearchAppAll once.
    viewAppAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchAppAll();
      }
    });
    View viewHistoryClear = Utils.findRequiredView(source, R.id.iv_search_clear, "method 'clearHistories'");
    clearClickView = viewHistoryClear;
    viewHistoryClear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearHistories();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ShortcutSearchFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvAppAll = null;
    target.tvMsgAll = null;
    target.llHistorySearch = null;
    target.flowSearch = null;
    target.rvApplySearch = null;
    target.rlMsgAll = null;
    target.space2 = null;
    target.rvMsgSearch = null;
    target.llMsgSearch = null;

    // Detaching the listeners first means a late click cannot reach a fragment whose view fields
    // are already null.
    msgAllClickView.setOnClickListener(null);
    msgAllClickView = null;
    appAllClickView.setOnClickListener(null);
    appAllClickView = null;
    clearClickView.setOnClickListener(null);
    clearClickView = null;
  }
}
