/*
 * Binds three views of the photo menu dialog's layout to its cancel, camera and album methods, in
 * ButterKnife's binder form. The constructor finds each view by id, keeps it in a field and sets a
 * debouncing click listener that calls the matching method on the target. unbind clears the target
 * first and then removes each listener, so a second unbind throws.
 */
package cn.sydavo.xmgh.project.view.h5;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class PhotoMenuDialogFragment_ViewBinding implements Unbinder {
  private PhotoMenuDialogFragment target;

  private View tvCancelView;

  private View tvCameraView;

  private View tvAlbumView;

  @UiThread
  public PhotoMenuDialogFragment_ViewBinding(final PhotoMenuDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the quoted text names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'camera'");
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.camera();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'album'");
    tvAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.album();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvAlbumView.setOnClickListener(null);
    tvAlbumView = null;
  }
}
