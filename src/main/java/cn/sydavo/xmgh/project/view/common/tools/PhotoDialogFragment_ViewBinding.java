/*
 * Connects the cancel, camera and album views of a PhotoDialogFragment to its methods of the same
 * names. It keeps each view so that unbind can detach its listener, and unbind can run only once.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class PhotoDialogFragment_ViewBinding implements Unbinder {
  private PhotoDialogFragment target;

  private View cancelView;
  private View cameraView;
  private View albumView;

  @UiThread
  public PhotoDialogFragment_ViewBinding(final PhotoDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so all three ids must exist.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    // The debouncing listener drops a second click that arrives in the same frame, so one tap
    // cannot open the camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'camera'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'album'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.album();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second unbind; target is cleared first, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the fragment, so a bound view no longer
    // keeps the fragment alive.
    cancelView.setOnClickListener(null);
    cancelView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    albumView.setOnClickListener(null);
    albumView = null;
  }
}
