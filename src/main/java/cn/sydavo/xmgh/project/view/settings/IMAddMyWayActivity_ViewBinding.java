/*
 * Connects IMAddMyWayActivity to its layout. The two-argument constructor finds the title view and
 * four switch ImageViews by resource id in the given root and stores them in the activity's
 * fields. Each switch also gets a debouncing click listener that calls the activity's matching
 * handler. The switch views are kept here as well, so that unbind can detach their listeners.
 * unbind clears the target first and then every field it set, so a second call throws because the
 * target is already null.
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

public class IMAddMyWayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private IMAddMyWayActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the anonymous listener captures the
   * target activity.
   */
  private View addMeByTelSwitchView;
  private View addMeByGroupSwitchView;
  private View addMeByQrCodeSwitchView;
  private View addMeByCardSwitchView;

  @UiThread
  public IMAddMyWayActivity_ViewBinding(IMAddMyWayActivity activity) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required-view lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IMAddMyWayActivity_ViewBinding(final IMAddMyWayActivity target, View source) {
    this.target = target;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_setting_title, "field 'viewTitle'");

    // The description string appears only in the exception findRequiredView throws when the id is
    // absent from the layout.
    View view = Utils.findRequiredView(source, R.id.iv_add_me_by_tel_switch, "field 'ivAddMeByTelSwitch' and method 'onAddMeByTelSwitch'");
    // castView throws if the view found for this id is not an ImageView.
    target.ivAddMeByTelSwitch = Utils.castView(view, R.id.iv_add_me_by_tel_switch, "field 'ivAddMeByTelSwitch'", ImageView.class);
    addMeByTelSwitchView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession before forwarding one
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddMeByTelSwitch();
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_add_me_by_group_switch, "field 'ivAddMeByGroupSwitch' and method 'onAddMeByGroupSwitch'");
    target.ivAddMeByGroupSwitch = Utils.castView(view, R.id.iv_add_me_by_group_switch, "field 'ivAddMeByGroupSwitch'", ImageView.class);
    addMeByGroupSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddMeByGroupSwitch();
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_add_me_by_qrcode_switch, "field 'ivAddMeByQrCodeSwitch' and method 'onAddMeByQrCodeSwitch'");
    target.ivAddMeByQrCodeSwitch = Utils.castView(view, R.id.iv_add_me_by_qrcode_switch, "field 'ivAddMeByQrCodeSwitch'", ImageView.class);
    addMeByQrCodeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddMeByQrCodeSwitch();
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_add_me_by_card_switch, "field 'ivAddMeByCardSwitch' and method 'onAddMeByCardSwitch'");
    target.ivAddMeByCardSwitch = Utils.castView(view, R.id.iv_add_me_by_card_switch, "field 'ivAddMeByCardSwitch'", ImageView.class);
    addMeByCardSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddMeByCardSwitch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IMAddMyWayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.viewTitle = null;
      target.ivAddMeByTelSwitch = null;
      target.ivAddMeByGroupSwitch = null;
      target.ivAddMeByQrCodeSwitch = null;
      target.ivAddMeByCardSwitch = null;
      this.addMeByTelSwitchView.setOnClickListener(null);
      this.addMeByTelSwitchView = null;
      this.addMeByGroupSwitchView.setOnClickListener(null);
      this.addMeByGroupSwitchView = null;
      this.addMeByQrCodeSwitchView.setOnClickListener(null);
      this.addMeByQrCodeSwitchView = null;
      this.addMeByCardSwitchView.setOnClickListener(null);
      this.addMeByCardSwitchView = null;
    }
  }
}
