/*
 * Butter Knife binding for CloudCatalogActivity. It finds tv_title in the given view, by default
 * the window's decor view, and assigns it to tvTitle. unbind clears the field, and a second unbind
 * throws IllegalStateException because target is already null.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class CloudCatalogActivity_ViewBinding implements Unbinder {
  private CloudCatalogActivity target;

  @UiThread
  public CloudCatalogActivity_ViewBinding(CloudCatalogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudCatalogActivity_ViewBinding(CloudCatalogActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudCatalogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
