/*
 * Links each view field of PwdWayFragment to its layout view and routes taps on the three option
 * rows to the fragment's onClick. unbind then clears every field and listener. The rl* fields hold
 * the rv_* rows and the rv* fields hold the rl_* rounded layouts, matching the names used in the
 * fragment.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundRelativeLayout;

public class PwdWayFragment_ViewBinding implements Unbinder {
  private PwdWayFragment target;

  private View rlPhone;

  private View rlEmail;

  private View rlMan;

  /**
   * Each lookup throws if the id is missing, so the layout must contain all eleven views.
   */
  @UiThread
  public PwdWayFragment_ViewBinding(final PwdWayFragment target, View source) {
    this.target = target;

    View view;
    // Each tappable view is also kept in this class's own field so unbind can remove its listener
    // after the fragment field is nulled. The debouncing listener ignores rapid repeat taps before
    // calling onClick.
    view = Utils.findRequiredView(source, R.id.rv_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = view;
    rlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_email, "field 'rlEmail' and method 'onClick'");
    target.rlEmail = view;
    rlEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_man, "field 'rlMan' and method 'onClick'");
    target.rlMan = view;
    rlMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views only get recolored or filled with text, so they are cast to their type and get
    // no listener.
    target.rvPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rvPhone'", RoundRelativeLayout.class);
    target.rvEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rvEmail'", RoundRelativeLayout.class);
    target.rvMan = Utils.findRequiredViewAsType(source, R.id.rl_man, "field 'rvMan'", RoundRelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tx_email_title, "field 'tvEmailTitle'", TextView.class);
    target.emailInfo = Utils.findRequiredViewAsType(source, R.id.tx_email_info, "field 'emailInfo'", TextView.class);
    target.tvMobileTitle = Utils.findRequiredViewAsType(source, R.id.tv_mobile_title, "field 'tvMobileTitle'", TextView.class);
    target.phoneInfo = Utils.findRequiredViewAsType(source, R.id.tx_phone_info, "field 'phoneInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is used because this.target is nulled before the fragment's fields are cleared.
    // A second call throws.
    PwdWayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPhone = null;
    target.rlEmail = null;
    target.rlMan = null;
    target.rvPhone = null;
    target.rvEmail = null;
    target.rvMan = null;
    target.tvTip = null;
    target.tvEmailTitle = null;
    target.emailInfo = null;
    target.tvMobileTitle = null;
    target.phoneInfo = null;

    // Listeners are removed after the fields are cleared, using this class's copies, which are
    // then dropped too.
    rlPhone.setOnClickListener(null);
    rlPhone = null;
    rlEmail.setOnClickListener(null);
    rlEmail = null;
    rlMan.setOnClickListener(null);
    rlMan = null;
  }
}
