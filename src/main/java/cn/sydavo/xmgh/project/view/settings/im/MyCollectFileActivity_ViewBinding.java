/*
 * Butter Knife binding for MyCollectFileActivity. The constructor looks up the tab layout and
 * pager in the window's decor view (or in a given root view) and loads three label strings. unbind
 * clears the view fields, and a second call throws.
 */
package cn.sydavo.xmgh.project.view.settings.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.google.android.material.tabs.TabLayout;

public class MyCollectFileActivity_ViewBinding implements Unbinder {
  private MyCollectFileActivity target;

  @UiThread
  public MyCollectFileActivity_ViewBinding(MyCollectFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectFileActivity_ViewBinding(MyCollectFileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has the wrong type; the quoted field
    // name appears in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once at bind time from the source view's resources.
    target.strFrom = res.getString(R.string.self_file_from);
    target.strFromApp = res.getString(R.string.from_app);
    target.strFromGroup = res.getString(R.string.self_file_from_group);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectFileActivity target = this.target;
    // Clearing target marks the binding as used, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the strings stay set.
    target.tabLayout = null;
    target.viewPager = null;
  }
}
