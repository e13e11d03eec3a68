/*
 * Binds MinePhoneActivity. The modify button is stored as a RoundTextView in tvModifyPhone and
 * wired through a debouncing listener to onModifyPhone. The number label is stored in tvBindMobile
 * with no listener. Only the button view is kept here, since it is the only one whose listener
 * unbind must remove.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundTextView;

/**
 * desc   : 手机号
 */
public class MinePhoneActivity_ViewBinding implements Unbinder {
  private MinePhoneActivity target;

  private View modifyPhoneView;

  @UiThread
  public MinePhoneActivity_ViewBinding(MinePhoneActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MinePhoneActivity_ViewBinding(final MinePhoneActivity target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.tv_modify_phone, "field 'tvModifyPhone' and method 'onModifyPhone'");
    target.tvModifyPhone = Utils.castView(view, R.id.tv_modify_phone, "field 'tvModifyPhone'", RoundTextView.class);
    modifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onModifyPhone();
      }
    });
    // findRequiredViewAsType finds and casts in one step, throwing if the id is missing or the
    // view is not a TextView.
    target.tvBindMobile = Utils.findRequiredViewAsType(source, R.id.tv_bind_mobile, "field 'tvBindMobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePhoneActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Nulls the target before clearing, so a second unbind hits the check above and throws.
      this.target = null;
      target.tvModifyPhone = null;
      target.tvBindMobile = null;
      this.modifyPhoneView.setOnClickListener(null);
      this.modifyPhoneView = null;
    }
  }
}
