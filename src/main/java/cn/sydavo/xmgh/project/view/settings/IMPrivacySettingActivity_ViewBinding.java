/*
 * Binds IMPrivacySettingActivity's views. The friend-verification switch is stored in the
 * activity's ivAddFriendVerifySwitch field and also wired for clicks. The add-me-way and blacklist
 * entries get click wiring only, to onSecrete and onCommon. Each listener is a
 * DebouncingOnClickListener, and each clicked view is kept in a field so unbind can remove its
 * listener.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

/**
 * desc   : 隐私
 */

public class IMPrivacySettingActivity_ViewBinding implements Unbinder {

  private IMPrivacySettingActivity target;

  private View addFriendVerifySwitchView;
  /**
   * These two views have no activity field, so this reference is the only way unbind can reach
   * them.
   */
  private View addMeWayView;
  private View blacklistView;

  @UiThread
  public IMPrivacySettingActivity_ViewBinding(IMPrivacySettingActivity activity) {
    // Uses the window's decor view as the root, which holds the content only after setContentView.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IMPrivacySettingActivity_ViewBinding(final IMPrivacySettingActivity target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.iv_add_friend_verify_switch, "field 'ivAddFriendVerifySwitch' and method 'onAddFriendVerifySwitch'");
    target.ivAddFriendVerifySwitch = Utils.castView(view, R.id.iv_add_friend_verify_switch, "field 'ivAddFriendVerifySwitch'", ImageView.class);
    addFriendVerifySwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddFriendVerifySwitch();
      }
    });

    // The description names only the method because no field is bound for this view.
    view = Utils.findRequiredView(source, R.id.tv_add_me_way, "method 'onSecrete'");
    this.addMeWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSecrete();
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_blacklist, "method 'onCommon'");
    this.blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCommon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a repeat call throws instead of touching cleared
    // views.
    IMPrivacySettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.ivAddFriendVerifySwitch = null;
      this.addFriendVerifySwitchView.setOnClickListener(null);
      this.addFriendVerifySwitchView = null;
      this.addMeWayView.setOnClickListener(null);
      this.addMeWayView = null;
      this.blacklistView.setOnClickListener(null);
      this.blacklistView = null;
    }
  }
}
