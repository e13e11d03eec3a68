/*
 * Binds TabToolbarActivity's tab layout and view pager fields by id and clears both on unbind.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.HackyViewPager;

import com.google.android.material.tabs.TabLayout;

public class TabToolbarActivity_ViewBinding implements Unbinder {
  private TabToolbarActivity target;

  @UiThread
  public TabToolbarActivity_ViewBinding(TabToolbarActivity target) {
    // With no explicit root, the decor view is the search root, so both views must be somewhere in
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabToolbarActivity_ViewBinding(TabToolbarActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, such as a viewPager
    // that is not a HackyViewPager.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabToolbarActivity target = this.target;
    // A repeated unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
