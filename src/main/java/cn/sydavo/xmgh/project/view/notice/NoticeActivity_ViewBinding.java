/*
 * Connects the notice screen's tab layout, pager, web view and publish button to the activity's
 * fields. It also routes publish-button clicks to onPublicNotice. The one-argument constructor
 * uses the window's decor view as the root to search. unbind clears the fields and the listener
 * and may run only once.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.HackyViewPager;
import cn.sydavo.xmgh.project.widget.NoScrollWebView;

import com.google.android.material.tabs.TabLayout;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  private View ivPublicNoticeView;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // The decor view is the window's root, so every view id in the activity layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    target.tlNotice = Utils.findRequiredViewAsType(source, R.id.stl_notice, "field 'tlNotice'", TabLayout.class);
    target.vpNotice = Utils.findRequiredViewAsType(source, R.id.vp_notice, "field 'vpNotice'", HackyViewPager.class);
    target.editWebview = Utils.findRequiredViewAsType(source, R.id.edit_webview, "field 'editWebview'", NoScrollWebView.class);
    // The publish button is kept both as an activity field and here, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_public_notice, "field 'vPublicNotice' and method 'onPublicNotice'");
    target.vPublicNotice = view;
    ivPublicNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlNotice = null;
    target.vpNotice = null;
    target.editWebview = null;
    target.vPublicNotice = null;

    ivPublicNoticeView.setOnClickListener(null);
    ivPublicNoticeView = null;
  }
}
