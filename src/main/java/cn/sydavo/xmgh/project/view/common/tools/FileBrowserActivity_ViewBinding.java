/*
 * Connects a FileBrowserActivity to its layout: it looks up the fragment container as a
 * FrameLayout and loads the not-supported string resource into the activity's fields. unbind then
 * clears the view field and can run only once.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class FileBrowserActivity_ViewBinding implements Unbinder {
  private FileBrowserActivity target;

  @UiThread
  public FileBrowserActivity_ViewBinding(FileBrowserActivity target) {
    // With no root view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileBrowserActivity_ViewBinding(FileBrowserActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'frameLayout'", FrameLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The string resource is not cleared in unbind, because it holds no reference to a view.
    target.strNotSupport = res.getString(R.string.file_not_support);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileBrowserActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
