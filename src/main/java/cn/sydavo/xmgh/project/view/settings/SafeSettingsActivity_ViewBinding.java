/*
 * Wires eight rows of SafeSettingsActivity by id to debouncing click listeners, each of which
 * calls the matching no-argument handler; unbind detaches them. No view is assigned to an activity
 * field, so the rows are held only in private fields kept for unbind.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class SafeSettingsActivity_ViewBinding implements Unbinder {
  private SafeSettingsActivity target;

  /**
   * Held only so that unbind can detach the listener; the activity has no field for this row.
   */
  private View tvModifyPwdView;

  private View tvModifyPhoneView;

  private View tvAuthView;

  private View tvGestureView;

  private View tvFingerView;

  private View tvFaceView;

  private View tvVpnView;

  private View tvDeviceView;

  /**
   * Resolves every id against the window's decor view.
   */
  @UiThread
  public SafeSettingsActivity_ViewBinding(SafeSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This constructor lets a caller pass a different root view; all eight ids must be present under
   * it.
   */
  @UiThread
  public SafeSettingsActivity_ViewBinding(final SafeSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id; the string names the handler for that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "method 'onModifyPwd'");
    tvModifyPwdView = view;
    // The listener ignores its view argument, since each handler serves a single row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_phone, "method 'onModifyPhone'");
    tvModifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth, "method 'onAuth'");
    tvAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gesture, "method 'onGesture'");
    tvGestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGesture();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finger, "method 'onFinger'");
    tvFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinger();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_face, "method 'onFace'");
    tvFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vpn, "method 'onVpn'");
    tvVpnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVpn();
      }
    });
    // This is the last row. If any of the eight lookups fails, it throws before the later
    // listeners are attached, and the earlier ones stay in place.
    view = Utils.findRequiredView(source, R.id.tv_device, "method 'onDevice'");
    tvDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDevice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No local copy of the target is taken, since there are no activity fields to null. The null
    // check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener releases the activity reference it captured, and then the view
    // reference is cleared.
    tvModifyPwdView.setOnClickListener(null);
    tvModifyPwdView = null;
    tvModifyPhoneView.setOnClickListener(null);
    tvModifyPhoneView = null;
    tvAuthView.setOnClickListener(null);
    tvAuthView = null;
    tvGestureView.setOnClickListener(null);
    tvGestureView = null;
    tvFingerView.setOnClickListener(null);
    tvFingerView = null;
    tvFaceView.setOnClickListener(null);
    tvFaceView = null;
    tvVpnView.setOnClickListener(null);
    tvVpnView = null;
    tvDeviceView.setOnClickListener(null);
    tvDeviceView = null;
  }
}
