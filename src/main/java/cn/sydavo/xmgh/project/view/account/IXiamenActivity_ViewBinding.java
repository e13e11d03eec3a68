/*
 * Butter Knife binding for IXiamenActivity: the constructor looks up the required webView and
 * assigns it, and unbind nulls it again.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class IXiamenActivity_ViewBinding implements Unbinder {
  private IXiamenActivity target;

  @UiThread
  public IXiamenActivity_ViewBinding(IXiamenActivity target) {
    // Without an explicit root, views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IXiamenActivity_ViewBinding(IXiamenActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IXiamenActivity target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
