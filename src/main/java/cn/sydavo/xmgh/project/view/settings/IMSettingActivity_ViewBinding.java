/*
 * Click-only binding for IMSettingActivity. The constructor finds three entry views in the given
 * root and gives each a debouncing listener that calls onMyFile, onSecrete or onCommon. No
 * activity fields are assigned, so unbind has no target fields to clear. It only nulls the target,
 * then removes and drops each stored listener.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class IMSettingActivity_ViewBinding implements Unbinder {


  private IMSettingActivity target;

  /**
   * Held solely so unbind can detach the listeners, which capture the target activity.
   */
  private View myFileView;
  private View secretView;
  private View commonView;

  @UiThread
  public IMSettingActivity_ViewBinding(IMSettingActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IMSettingActivity_ViewBinding(final IMSettingActivity target, View source) {
    this.target = target;
    // Throws if the layout lacks this id, naming the handler method in the message.
    View view = Utils.findRequiredView(source, R.id.tv_im_my_file, "method 'onMyFile'");
    this.myFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyFile();
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_im_secret, "method 'onSecrete'");
    this.secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSecrete();
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_im_common, "method 'onCommon'");
    this.commonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCommon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks the field directly; no local copy of the target is needed since none of its fields
    // are touched.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      this.myFileView.setOnClickListener(null);
      this.myFileView = null;
      this.secretView.setOnClickListener(null);
      this.secretView = null;
      this.commonView.setOnClickListener(null);
      this.commonView = null;
    }
  }
}
