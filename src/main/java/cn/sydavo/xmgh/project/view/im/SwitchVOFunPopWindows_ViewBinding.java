/*
 * Connects SwitchVOFunPopWindows to its content view. Two required views become its
 * tvSwitchFunVideo and tvSwitchAudio fields, and three views get click listeners that call
 * switchVideo, switchVoice and cancel. Each clicked view is also kept in a field of its own so
 * unbind can clear its listener. unbind works once; a second call throws because target is already
 * null.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class SwitchVOFunPopWindows_ViewBinding implements Unbinder {
  private SwitchVOFunPopWindows target;

  private View view2131299024;

  private View view2131299025;

  private View view2131298407;

  @UiThread
  public SwitchVOFunPopWindows_ViewBinding(final SwitchVOFunPopWindows target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_switch_fun_video, "field 'tvSwitchFunVideo' and method 'switchVideo'");
    target.tvSwitchFunVideo = view;
    view2131299024 = view;
    // DebouncingOnClickListener ignores a quick repeat tap, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_voice, "field 'tvSwitchAudio' and method 'switchVoice'");
    target.tvSwitchAudio = view;
    view2131299025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVoice();
      }
    });
    // The cancel view is only listened to, not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view2131298407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchVOFunPopWindows target = this.target;
    // A null target marks bindings already cleared. Nulling it before clearing makes any repeat
    // call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSwitchFunVideo = null;
    target.tvSwitchAudio = null;

    // Clearing the listeners drops the anonymous classes' references to target.
    view2131299024.setOnClickListener(null);
    view2131299024 = null;
    view2131299025.setOnClickListener(null);
    view2131299025 = null;
    view2131298407.setOnClickListener(null);
    view2131298407 = null;
  }
}
