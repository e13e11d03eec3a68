/*
 * Connects AddressDialogFragment to its layout. It fills the three wheel fields and attaches click
 * handlers that call onCancel and onComplete. The constructor binds once, and unbind clears the
 * fields and listeners, throwing if it is called a second time.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.contrarywind.view.WheelView;

public class AddressDialogFragment_ViewBinding implements Unbinder {
  private AddressDialogFragment target;

  /**
   * The cancel and complete views are kept so that unbind can detach their listeners.
   */
  private View view7f090867;

  private View view7f0908b4;

  @UiThread
  public AddressDialogFragment_ViewBinding(final AddressDialogFragment target, View source) {
    this.target = target;

    View view;
    target.wVProvince = Utils.findRequiredViewAsType(source, R.id.province, "field 'wVProvince'", WheelView.class);
    target.wVCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'wVCity'", WheelView.class);
    target.wVDistrict = Utils.findRequiredViewAsType(source, R.id.district, "field 'wVDistrict'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    view7f090867 = view;
    // DebouncingOnClickListener filters rapid repeat clicks on either button before the fragment
    // method runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onComplete'");
    view7f0908b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressDialogFragment target = this.target;
    // The target is nulled first, so a second unbind fails this check instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wVProvince = null;
    target.wVCity = null;
    target.wVDistrict = null;

    view7f090867.setOnClickListener(null);
    view7f090867 = null;
    view7f0908b4.setOnClickListener(null);
    view7f0908b4 = null;
  }
}
