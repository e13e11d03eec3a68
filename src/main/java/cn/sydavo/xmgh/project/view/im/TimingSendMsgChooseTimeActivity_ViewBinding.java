/*
 * Binds TimingSendMsgChooseTimeActivity to its views. tv_time becomes the tvTime field, and
 * rl_choose_time and tv_next get click listeners that call chooseTime and onNext. The two
 * clickable views are kept in fields so unbind can detach their listeners and release the
 * activity. unbind works once and throws if repeated.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class TimingSendMsgChooseTimeActivity_ViewBinding implements Unbinder {
  private TimingSendMsgChooseTimeActivity target;

  private View view2131297943;

  private View view2131298810;

  @UiThread
  public TimingSendMsgChooseTimeActivity_ViewBinding(TimingSendMsgChooseTimeActivity target) {
    // Uses the window's decor view as the root for finding every view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimingSendMsgChooseTimeActivity_ViewBinding(final TimingSendMsgChooseTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // Also checks that the view is a TextView, failing with the description if it is absent or of
    // another type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_time, "method 'chooseTime'");
    view2131297943 = view;
    // Debounced, so a quick second tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onNext'");
    view2131298810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingSendMsgChooseTimeActivity target = this.target;
    // A null target means unbind already ran; nulling it first makes a repeat call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the field so the activity no longer holds the bound TextView.
    target.tvTime = null;

    view2131297943.setOnClickListener(null);
    view2131297943 = null;
    view2131298810.setOnClickListener(null);
    view2131298810 = null;
  }
}
