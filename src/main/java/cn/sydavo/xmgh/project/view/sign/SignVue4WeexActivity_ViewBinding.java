/*
 * Binds the view with id webView, found under the activity's decor view or under a given root, to
 * SignVue4WeexActivity's webView field. unbind clears the field and may be called once; a second
 * call throws IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.sign;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class SignVue4WeexActivity_ViewBinding implements Unbinder {
  private SignVue4WeexActivity target;

  @UiThread
  public SignVue4WeexActivity_ViewBinding(SignVue4WeexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignVue4WeexActivity_ViewBinding(SignVue4WeexActivity target, View source) {
    this.target = target;

    // Butter Knife throws here if no view with this id exists under source or if the view is not a
    // WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignVue4WeexActivity target = this.target;
    // target is nulled on the first unbind, so this check rejects every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
