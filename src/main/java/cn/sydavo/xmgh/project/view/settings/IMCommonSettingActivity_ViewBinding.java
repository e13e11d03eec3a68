/*
 * Binds IMCommonSettingActivity to its layout. The constructor finds the title view and the two
 * switch ImageViews in the given root and assigns them to the activity's fields. Clicks on each
 * switch go through a debouncing listener to onTelReceiverSwitch or onEnterSendSwitch. The two
 * switch views are kept here so unbind can remove those listeners; unbind nulls the target before
 * clearing fields, so calling it twice throws.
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

public class IMCommonSettingActivity_ViewBinding implements Unbinder {
  private IMCommonSettingActivity target;

  private View telReceiverSwitchView;
  private View enterSendSwitchView;

  @UiThread
  public IMCommonSettingActivity_ViewBinding(IMCommonSettingActivity activity) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IMCommonSettingActivity_ViewBinding(final IMCommonSettingActivity target, View source) {
    this.target = target;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_setting_title, "field 'viewTitle'");

    View view = Utils.findRequiredView(source, R.id.iv_tel_receiver_switch, "field 'ivTelReceiverSwitch' and method 'onTelReceiverSwitch'");
    // The required-view lookup throws if the id is missing, and castView throws if the view is not
    // an ImageView.
    target.ivTelReceiverSwitch = Utils.castView(view, R.id.iv_tel_receiver_switch, "field 'ivTelReceiverSwitch'", ImageView.class);
    telReceiverSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTelReceiverSwitch();
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_enter_send_switch, "field 'ivEnterSendSwitch' and method 'onEnterSendSwitch'");
    target.ivEnterSendSwitch = Utils.castView(view, R.id.iv_enter_send_switch, "field 'ivEnterSendSwitch'", ImageView.class);
    enterSendSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEnterSendSwitch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IMCommonSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Nulling the target first marks the binding as spent, which the null check above relies on.
      this.target = null;
      target.viewTitle = null;
      target.ivTelReceiverSwitch = null;
      target.ivEnterSendSwitch = null;
      this.telReceiverSwitchView.setOnClickListener(null);
      this.telReceiverSwitchView = null;
      this.enterSendSwitchView.setOnClickListener(null);
      this.enterSendSwitchView = null;
    }
  }
}
