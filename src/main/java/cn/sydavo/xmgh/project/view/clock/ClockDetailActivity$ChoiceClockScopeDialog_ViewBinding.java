/*
 * Binds the views of the place-choice dialog in ClockDetailActivity. The constructor puts the
 * required RecyclerView into the dialog's field and routes taps on the close view to onChoice.
 * unbind clears those references and the click listener. It works only once: a second call finds
 * the target already cleared and throws.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class ClockDetailActivity$ChoiceClockScopeDialog_ViewBinding implements Unbinder {
  private ClockDetailActivity.ChoiceClockScopeDialog target;

  private View ivCloseView;

  @UiThread
  public ClockDetailActivity$ChoiceClockScopeDialog_ViewBinding(
      final ClockDetailActivity.ChoiceClockScopeDialog target, View source) {
    this.target = target;

    // Looks up the view by ID and checks its type; the description string names the field in the
    // error thrown when the view is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onChoice'");
    ivCloseView = view;
    // The debouncing listener drops rapid repeat taps before they reach onChoice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockDetailActivity.ChoiceClockScopeDialog target = this.target;
    // The nulled target field doubles as the unbound flag, so a second unbind fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
