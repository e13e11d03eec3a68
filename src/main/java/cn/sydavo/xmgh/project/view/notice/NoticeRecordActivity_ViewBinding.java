/*
 * Connects NoticeRecordActivity to its layout: the tab strip and view pager are looked up as
 * required views and stored in the activity's fields. Clicks on iv_public_notice call
 * onPublicNotice through a debouncing listener. unbind reverses this and can run only once.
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

import com.flyco.tablayout.SlidingTabLayout;

public class NoticeRecordActivity_ViewBinding implements Unbinder {
  private NoticeRecordActivity target;

  private View ivPublicNoticeView;

  @UiThread
  public NoticeRecordActivity_ViewBinding(NoticeRecordActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeRecordActivity_ViewBinding(final NoticeRecordActivity target, View source) {
    this.target = target;

    target.stlRecord = Utils.findRequiredViewAsType(source, R.id.stl_record, "field 'stlRecord'", SlidingTabLayout.class);
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", HackyViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_public_notice, "method 'onPublicNotice'");
    ivPublicNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPublicNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeRecordActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlRecord = null;
    target.vpRecord = null;

    // Removes the click listener so the view no longer calls back into the activity.
    ivPublicNoticeView.setOnClickListener(null);
    ivPublicNoticeView = null;
  }
}
