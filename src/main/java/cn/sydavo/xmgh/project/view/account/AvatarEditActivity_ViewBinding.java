/*
 * Wires AvatarEditActivity's layout to its fields and click methods. The constructor looks up
 * mark_view and photo_view into the activity's fields and attaches click listeners for rotate,
 * reset, complete and cancel. It keeps each clicked view so unbind can detach it. unbind may run
 * once; it clears the activity's fields and the listeners so the views stop calling into the
 * activity.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.MarkView;

import me.relex.photodraweeview.PhotoDraweeView;

public class AvatarEditActivity_ViewBinding implements Unbinder {
  private AvatarEditActivity target;

  private View rotateView;

  private View resetView;

  private View completeView;

  private View cancelView;

  @UiThread
  public AvatarEditActivity_ViewBinding(AvatarEditActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarEditActivity_ViewBinding(final AvatarEditActivity target, View source) {
    this.target = target;

    View view;
    // When an id is missing from the layout, the lookup throws an exception that names the field.
    target.markView = Utils.findRequiredViewAsType(source, R.id.mark_view, "field 'markView'", MarkView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_rotate, "method 'rotate'");
    rotateView = view;
    // DebouncingOnClickListener drops a click that arrives right after another debounced click, so
    // a double tap on complete sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'complete'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarEditActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markView = null;
    target.photoView = null;

    rotateView.setOnClickListener(null);
    rotateView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
