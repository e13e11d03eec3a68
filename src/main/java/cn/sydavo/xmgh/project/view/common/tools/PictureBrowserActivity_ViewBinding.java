/*
 * Connects a PictureBrowserActivity to its layout: it looks up the container view and the zoomable
 * image view and stores them in the activity's fields. unbind nulls both fields and throws if it
 * is called a second time.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.pelnetro.image.zoomable.ZoomableDraweeViewSupport;

public class PictureBrowserActivity_ViewBinding implements Unbinder {
  private PictureBrowserActivity target;

  @UiThread
  public PictureBrowserActivity_ViewBinding(PictureBrowserActivity target) {
    // Searches the whole window through the decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureBrowserActivity_ViewBinding(PictureBrowserActivity target, View source) {
    this.target = target;

    target.vContainer = Utils.findRequiredView(source, R.id.ll_container, "field 'vContainer'");
    // findRequiredViewAsType throws if the view is missing or is not a ZoomableDraweeViewSupport.
    target.zoomableDraweeViewSupport = Utils.findRequiredViewAsType(source, R.id.zoomView, "field 'zoomableDraweeViewSupport'", ZoomableDraweeViewSupport.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureBrowserActivity target = this.target;
    // target is set to null on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vContainer = null;
    target.zoomableDraweeViewSupport = null;
  }
}
