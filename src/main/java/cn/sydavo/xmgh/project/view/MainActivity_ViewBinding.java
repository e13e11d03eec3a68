/*
 * Binds MainActivity's bottom navigation bar and view pager from a view tree and routes clicks on
 * the logo view to onLogo through a debouncing listener. The constructors are marked for the UI
 * thread, and the layout must already contain the required ids. unbind reverses the binding by
 * nulling the bound fields and detaching the click listener, and it throws if called a second
 * time.
 */
package cn.sydavo.xmgh.project.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.HackyViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f090508;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.hvp_content, "field 'viewPager'", HackyViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_logo, "method 'onLogo'");
    // The logo view is kept so unbind can remove the listener from this exact view.
    view7f090508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigation = null;
    target.viewPager = null;

    // Removing the listener matters because the anonymous listener references the activity, and
    // the view would otherwise keep it reachable.
    view7f090508.setOnClickListener(null);
    view7f090508 = null;
  }
}
