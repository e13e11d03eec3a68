/*
 * Binds the splash screen's four view fields by looking up each id in a view tree and casting it
 * to the field's type, then clears them on unbind. The one-argument constructor uses the activity
 * window's decor view as that tree. A missing or mistyped view makes the constructor throw, and
 * unbind works only once per binding.
 */
package cn.sydavo.xmgh.project.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", SimpleDraweeView.class);
    target.flAdvContainer = Utils.findRequiredViewAsType(source, R.id.fl_adv_container, "field 'flAdvContainer'", FrameLayout.class);
    target.ivAdv = Utils.findRequiredViewAsType(source, R.id.iv_adv, "field 'ivAdv'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target already nulled by the first call and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gif = null;
    target.flAdvContainer = null;
    target.ivAdv = null;
    target.tvSkip = null;
  }
}
