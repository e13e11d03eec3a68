/*
 * Connects the skin choice dialog's layout to SkinChoiceDialogFragment with ButterKnife. The
 * constructor looks up four display views into the fragment's fields, then attaches click
 * listeners that call onRed, onBlue and onSubmit. It keeps the three clickable views so that
 * unbind can detach their listeners later. The constructor must run after the dialog layout has
 * been inflated, and unbind may be called only once.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class SettingsActivity$SkinChoiceDialogFragment_ViewBinding implements Unbinder {
  private SettingsActivity.SkinChoiceDialogFragment target;

  /**
   * The clickable row views are kept only so that unbind can remove their listeners. The fragment
   * itself does not hold them.
   */
  private View viewRed;

  private View viewBlue;

  private View viewSubmit;

  @UiThread
  public SettingsActivity$SkinChoiceDialogFragment_ViewBinding(
      final SettingsActivity.SkinChoiceDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    target.tvBlue = Utils.findRequiredViewAsType(source, R.id.tv_blue, "field 'tvBlue'", TextView.class);
    target.ivBlue = Utils.findRequiredViewAsType(source, R.id.iv_blue_check, "field 'ivBlue'", ImageView.class);
    target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_red_check, "field 'ivRed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_red, "method 'onRed'");
    viewRed = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap calls onRed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_blue, "method 'onBlue'");
    viewBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlue();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity.SkinChoiceDialogFragment target = this.target;
    // Clearing target first means a second unbind call fails at this check and does not act on
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRed = null;
    target.tvBlue = null;
    target.ivBlue = null;
    target.ivRed = null;

    viewRed.setOnClickListener(null);
    viewRed = null;
    viewBlue.setOnClickListener(null);
    viewBlue = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
