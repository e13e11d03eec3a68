/*
 * Assigns ReadStatusActivity's tab strip, view pager and attachment view from its view tree; the
 * one-argument constructor searches the window's decor view. No listeners are bound, so unbind
 * only nulls the three fields and throws when called a second time.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.AttachView;
import cn.sydavo.xmgh.project.widget.HackyViewPager;

import com.flyco.tablayout.SlidingTabLayout;

public class ReadStatusActivity_ViewBinding implements Unbinder {
  private ReadStatusActivity target;

  @UiThread
  public ReadStatusActivity_ViewBinding(ReadStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadStatusActivity_ViewBinding(ReadStatusActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class.
    target.stlRecord = Utils.findRequiredViewAsType(source, R.id.stl_record, "field 'stlRecord'", SlidingTabLayout.class);
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", HackyViewPager.class);
    target.ivPublicNotice = Utils.findRequiredViewAsType(source, R.id.iv_public_notice, "field 'ivPublicNotice'", AttachView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadStatusActivity target = this.target;
    // target is nulled on the first unbind, so repeating it fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlRecord = null;
    target.vpRecord = null;
    target.ivPublicNotice = null;
  }
}
