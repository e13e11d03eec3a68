/*
 * Wires the pop-up notice dialog's views to its fields and click handlers, and later undoes that
 * wiring. The constructor looks up each view in the inflated root by id, casts it into the
 * matching field on the target, and attaches a listener. Title, content and image taps go to
 * onViewDetail, while previous, next and close taps go to onViewClicked. The six view fields keep
 * references only so that unbind can detach those listeners. unbind may run once per binding,
 * since a second call finds the target already cleared and throws.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class OfficeHallFragment$PopWindowAdvFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and a null value is how a
   * repeated unbind is detected.
   */
  private OfficeHallFragment.PopWindowAdvFragment target;

  /**
   * Each of these six fields holds one clickable view so unbind can remove its listener; the
   * checkbox and the navigation row get no listener, so they have no such field.
   */
  private View viewTitleMsg;
  private View viewContentMsg;
  private View viewPreviousMsg;
  private View viewNextMsg;
  private View viewImageMsg;
  private View viewCloseMsg;

  @UiThread
  public OfficeHallFragment$PopWindowAdvFragment_ViewBinding(final OfficeHallFragment.PopWindowAdvFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from the inflated layout,
    // so every id bound here must exist in the dialog layout.
    view = Utils.findRequiredView(source, R.id.tv_title_msg, "field 'tvTitle' and method 'onViewDetail'");
    target.tvTitle = Utils.castView(view, R.id.tv_title_msg, "field 'tvTitle'", TextView.class);
    viewTitleMsg = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewDetail(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_msg, "field 'tvContent' and method 'onViewDetail'");
    target.tvContent = Utils.castView(view, R.id.tv_content_msg, "field 'tvContent'", TextView.class);
    viewContentMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewDetail(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous_msg, "field 'tvPreStep' and method 'onViewClicked'");
    target.tvPreStep = Utils.castView(view, R.id.tv_previous_msg, "field 'tvPreStep'", TextView.class);
    viewPreviousMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_msg, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_msg, "field 'tvNextStep'", TextView.class);
    viewNextMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a field only, with no listener; its checked state is read when the dialog is
    // dismissed.
    target.cbShowAgain = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cbShowAgain'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'sivCovert' and method 'onViewDetail'");
    target.sivCovert = Utils.castView(view, R.id.iv_msg, "field 'sivCovert'", SimpleDraweeView.class);
    viewImageMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewDetail(clicked);
      }
    });
    target.llNavigation = Utils.findRequiredViewAsType(source, R.id.ll_have_msg, "field 'llNavigation'", LinearLayout.class);
    // The close icon has no field on the target, so only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.iv_close_msg, "method 'onViewClicked'");
    viewCloseMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeHallFragment.PopWindowAdvFragment target = this.target;
    // Throws on a second call instead of failing later on the listener fields, which the first
    // call has already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvPreStep = null;
    target.tvNextStep = null;
    target.cbShowAgain = null;
    target.sivCovert = null;
    target.llNavigation = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // target fragment.
    viewTitleMsg.setOnClickListener(null);
    viewTitleMsg = null;
    viewContentMsg.setOnClickListener(null);
    viewContentMsg = null;
    viewPreviousMsg.setOnClickListener(null);
    viewPreviousMsg = null;
    viewNextMsg.setOnClickListener(null);
    viewNextMsg = null;
    viewImageMsg.setOnClickListener(null);
    viewImageMsg = null;
    viewCloseMsg.setOnClickListener(null);
    viewCloseMsg = null;
  }
}
