/*
 * Wires the notice dialog's views to the fields and click handlers of
 * WorkbenchFragment.PopWindowAdvFragment. The constructor looks up each view in the inflated
 * layout, stores it in the target's fields and attaches debounced click listeners. Title, content
 * and cover image call onViewDetail, while previous, next and close call onViewClicked. Each view
 * that got a listener is also kept here, so unbind can clear both the target's fields and those
 * listeners.
 */
package cn.sydavo.xmgh.project.view;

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

public class WorkbenchFragment$PopWindowAdvFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private WorkbenchFragment.PopWindowAdvFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other View fields below serve
   * the same purpose.
   */
  private View viewTitle;

  private View viewContent;

  private View viewPrevious;

  private View viewNext;

  private View viewCover;

  private View viewClose;

  @UiThread
  public WorkbenchFragment$PopWindowAdvFragment_ViewBinding(final WorkbenchFragment.PopWindowAdvFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once, using the quoted description, if the layout lacks this id,
    // so a layout change breaks binding here rather than later.
    view = Utils.findRequiredView(source, R.id.tv_title_msg, "field 'tvTitle' and method 'onViewDetail'");
    target.tvTitle = Utils.castView(view, R.id.tv_title_msg, "field 'tvTitle'", TextView.class);
    viewTitle = view;
    // A debouncing listener is used so a burst of quick taps is not delivered as several detail
    // openings.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewDetail(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_msg, "field 'tvContent' and method 'onViewDetail'");
    target.tvContent = Utils.castView(view, R.id.tv_content_msg, "field 'tvContent'", TextView.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewDetail(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous_msg, "field 'tvPreStep' and method 'onViewClicked'");
    target.tvPreStep = Utils.castView(view, R.id.tv_previous_msg, "field 'tvPreStep'", TextView.class);
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_msg, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_msg, "field 'tvNextStep'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox and the navigation row get no listener, so unbind only has to null their
    // fields.
    target.cbShowAgain = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cbShowAgain'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'sivCovert' and method 'onViewDetail'");
    target.sivCovert = Utils.castView(view, R.id.iv_msg, "field 'sivCovert'", SimpleDraweeView.class);
    viewCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewDetail(v);
      }
    });
    target.llNavigation = Utils.findRequiredViewAsType(source, R.id.ll_have_msg, "field 'llNavigation'", LinearLayout.class);
    // The close icon has no field on the target, only a listener, so it is tracked through
    // viewClose alone.
    view = Utils.findRequiredView(source, R.id.iv_close_msg, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbenchFragment.PopWindowAdvFragment target = this.target;
    // A second call to unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvPreStep = null;
    target.tvNextStep = null;
    target.cbShowAgain = null;
    target.sivCovert = null;
    target.llNavigation = null;

    // Listeners are removed because the anonymous listener classes hold the target; otherwise
    // these views would keep it reachable.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCover.setOnClickListener(null);
    viewCover = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
