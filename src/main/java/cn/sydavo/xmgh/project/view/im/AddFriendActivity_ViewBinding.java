/*
 * Connects AddFriendActivity's view fields and click handlers to the views under a root view and
 * takes that wiring apart again in unbind.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  private View ivQrView;
  private View tvSearchView;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set or the
   * required lookups below will fail.
   */
  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws, with the quoted
    // field description in the message.
    target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
    // iv_qr is both a field and a click target, so it is found once, cast for the field, and kept
    // in ivQrView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'ivQr' and method 'loadQrCode'");
    target.ivQr = Utils.castView(view, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    ivQrView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start two
    // QR builds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'toSearch'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
  }

  /**
   * Works only once: a second call finds target null and throws. It drops the activity's view
   * references and the two click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvAvatar = null;
    target.tvName = null;
    target.tvCertification = null;
    target.ivQr = null;

    ivQrView.setOnClickListener(null);
    ivQrView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
