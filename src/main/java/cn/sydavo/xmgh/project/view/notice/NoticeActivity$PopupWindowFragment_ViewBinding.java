/*
 * Connects the popup notice dialog's views to the fragment's fields and click handlers, and undoes
 * that link on unbind. The constructor looks up each required view under the given root and casts
 * it into the matching fragment field. For each clickable view it keeps a private reference and
 * installs a listener. Title, content and image clicks forward to onViewDetail; previous, next and
 * close clicks forward to onViewClicked. unbind clears the fragment fields, removes every listener
 * and drops the held views, and it may run only once per binding.
 */
package cn.sydavo.xmgh.project.view.notice;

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

public class NoticeActivity$PopupWindowFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private NoticeActivity.PopupWindowFragment target;

  /**
   * Views kept only so unbind can later remove their click listeners.
   */
  private View tvTitleMsgView;

  private View tvContentMsgView;

  private View ivMsgView;

  private View tvPreviousMsgView;

  private View ivCloseMsgView;

  private View tvNextMsgView;

  @UiThread
  public NoticeActivity$PopupWindowFragment_ViewBinding(final NoticeActivity.PopupWindowFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_title_msg, "field 'tvTitle' and method 'onViewDetail'");
    target.tvTitle = Utils.castView(view, R.id.tv_title_msg, "field 'tvTitle'", TextView.class);
    tvTitleMsgView = view;
    // The debouncing listener ignores a second tap that arrives before the first click has been
    // handled, so a quick double tap opens the detail screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_msg, "field 'tvContent' and method 'onViewDetail'");
    target.tvContent = Utils.castView(view, R.id.tv_content_msg, "field 'tvContent'", TextView.class);
    tvContentMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous_msg, "field 'tvPreStep' and method 'onViewClicked'");
    target.tvPreStep = Utils.castView(view, R.id.tv_previous_msg, "field 'tvPreStep'", TextView.class);
    tvPreviousMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_msg, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_msg, "field 'tvNextStep'", TextView.class);
    tvNextMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets a field but no listener, so no reference to it is kept for unbind.
    target.cbShowAgain = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cbShowAgain'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'sivCovert' and method 'onViewDetail'");
    target.sivCovert = Utils.castView(view, R.id.iv_msg, "field 'sivCovert'", SimpleDraweeView.class);
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewDetail(p0);
      }
    });
    target.llNavigation = Utils.findRequiredViewAsType(source, R.id.ll_have_msg, "field 'llNavigation'", LinearLayout.class);
    // The close icon has no field on the fragment, only a click handler.
    view = Utils.findRequiredView(source, R.id.iv_close_msg, "method 'onViewClicked'");
    ivCloseMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity.PopupWindowFragment target = this.target;
    // Guards against a repeated unbind, after which target and the held views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvPreStep = null;
    target.tvNextStep = null;
    target.cbShowAgain = null;
    target.sivCovert = null;
    target.llNavigation = null;

    // Removing each listener drops the anonymous listener's link to the fragment, so the views no
    // longer reach it.
    tvTitleMsgView.setOnClickListener(null);
    tvTitleMsgView = null;
    tvContentMsgView.setOnClickListener(null);
    tvContentMsgView = null;
    tvPreviousMsgView.setOnClickListener(null);
    tvPreviousMsgView = null;
    tvNextMsgView.setOnClickListener(null);
    tvNextMsgView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    ivCloseMsgView.setOnClickListener(null);
    ivCloseMsgView = null;
  }
}
