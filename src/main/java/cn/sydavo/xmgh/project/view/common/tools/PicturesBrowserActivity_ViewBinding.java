/*
 * Binds PicturesBrowserActivity's two annotated fields to views looked up by id, and clears them
 * again on unbind.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.pelnetro.image.zoomable.ZoomableDraweeViewSupport;

public class PicturesBrowserActivity_ViewBinding implements Unbinder {
  private PicturesBrowserActivity target;

  @UiThread
  public PicturesBrowserActivity_ViewBinding(PicturesBrowserActivity target) {
    // With no explicit root, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturesBrowserActivity_ViewBinding(PicturesBrowserActivity target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is missing from the layout or the view has the
    // wrong type; the string names the field in that error.
    target.vContainer = Utils.findRequiredView(source, R.id.ll_container, "field 'vContainer'");
    target.zoomableDraweeViewSupport = Utils.findRequiredViewAsType(source, R.id.zoomView, "field 'zoomableDraweeViewSupport'", ZoomableDraweeViewSupport.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturesBrowserActivity target = this.target;
    // A second unbind fails fast, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vContainer = null;
    target.zoomableDraweeViewSupport = null;
  }
}
