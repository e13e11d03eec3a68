/*
 * Wires PwdInfoFragment's views by id: btnNext with a debounced click that calls submit(), the two
 * ItemEditView fields, and ivCode with a debounced click that calls refreshCode(). unbind clears
 * all four fields and both listeners.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;

public class PwdInfoFragment_ViewBinding implements Unbinder {
  private PwdInfoFragment target;

  private View view7f0909fa;

  private View view7f090398;

  @UiThread
  public PwdInfoFragment_ViewBinding(final PwdInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no tv_next and names the field and method in its
    // message, so a layout change fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'btnNext' and method 'submit'");
    target.btnNext = view;
    view7f0909fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.ievAccount = Utils.findRequiredViewAsType(source, R.id.iev_account, "field 'ievAccount'", ItemEditView.class);
    target.ievCode = Utils.findRequiredViewAsType(source, R.id.iev_code, "field 'ievCode'", ItemEditView.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'refreshCode'");
    // castView checks that the found view is an ImageView before assigning it; the uncast view is
    // kept for removing the listener.
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdInfoFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.ievAccount = null;
    target.ievCode = null;
    target.ivCode = null;

    // Detaching both listeners keeps late taps from reaching submit or refreshCode after the views
    // are released.
    view7f0909fa.setOnClickListener(null);
    view7f0909fa = null;
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
  }
}
