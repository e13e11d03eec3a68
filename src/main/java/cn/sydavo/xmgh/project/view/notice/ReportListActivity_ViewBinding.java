/*
 * Binds ReportListActivity's tab strip and pager, failing if either view is missing or of another
 * type. unbind() clears both fields again.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.HackyViewPager;

import com.google.android.material.tabs.TabLayout;

public class ReportListActivity_ViewBinding implements Unbinder {
  private ReportListActivity target;

  @UiThread
  public ReportListActivity_ViewBinding(ReportListActivity target) {
    // Searches the whole window, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportListActivity_ViewBinding(ReportListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListActivity target = this.target;
    // A second unbind() fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpRecord = null;
  }
}
