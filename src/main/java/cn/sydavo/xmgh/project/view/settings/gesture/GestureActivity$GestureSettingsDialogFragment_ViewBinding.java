/*
 * Connects GestureSettingsDialogFragment to its layout. The back icon, prompt text,
 * LockPatternView, portrait and name field are looked up in source and stored in the fragment's
 * fields, and back-icon clicks call onBack. unbind clears all five fields and the listener.
 */
package cn.sydavo.xmgh.project.view.settings.gesture;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.lock.LockPatternView;

import com.facebook.drawee.view.SimpleDraweeView;

public class GestureActivity$GestureSettingsDialogFragment_ViewBinding implements Unbinder {
  private GestureActivity.GestureSettingsDialogFragment target;

  private View backView;

  @UiThread
  public GestureActivity$GestureSettingsDialogFragment_ViewBinding(
      final GestureActivity.GestureSettingsDialogFragment target, View source) {
    this.target = target;

    View view;
    // Only the back icon gets a listener; the other four views are just assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBack();
      }
    });
    // Each lookup throws if the dialog layout lacks the id or the view is of another type, so the
    // layout must contain all five ids.
    target.tvGestureSet = Utils.findRequiredViewAsType(source, R.id.tv_gesture_set, "field 'tvGestureSet'", TextView.class);
    target.lpvLock = Utils.findRequiredViewAsType(source, R.id.lpv_lock, "field 'lpvLock'", LockPatternView.class);
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureActivity.GestureSettingsDialogFragment target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvGestureSet = null;
    target.lpvLock = null;
    target.icHead = null;
    target.tv_name = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
