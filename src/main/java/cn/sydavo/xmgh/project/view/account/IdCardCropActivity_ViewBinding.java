/*
 * Butter Knife binding for IdCardCropActivity. The constructor looks up the four required views
 * and attaches debounced click listeners that call rotate, reset, complete and cancel. The clicked
 * views are kept in fields so that unbind can remove their listeners as well as null the
 * activity's view fields, after which the binding cannot be used again.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class IdCardCropActivity_ViewBinding implements Unbinder {
  private IdCardCropActivity target;

  /**
   * Kept only so unbind can detach the listeners set in the constructor.
   */
  private View rotateView;
  private View resetView;
  private View completeView;
  private View cancelView;

  @UiThread
  public IdCardCropActivity_ViewBinding(IdCardCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdCardCropActivity_ViewBinding(IdCardCropActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.photoDraweeView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoDraweeView'", PhotoDraweeView.class);
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    target.ivSample = Utils.findRequiredViewAsType(source, R.id.iv_sample, "field 'ivSample'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_warn_tip, "field 'tvTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_rotate, "method 'rotate'");
    rotateView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has handled the current one, so a fast double tap on complete does not start two saves.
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
    IdCardCropActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoDraweeView = null;
    target.ivMark = null;
    target.ivSample = null;
    target.tvTip = null;

    // Removing the listeners drops their references to the activity, so the views no longer point
    // back at it after unbind.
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
