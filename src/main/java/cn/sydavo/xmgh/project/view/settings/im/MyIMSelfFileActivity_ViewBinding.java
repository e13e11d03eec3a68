/*
 * Butter Knife binding for MyIMSelfFileActivity. The constructor finds the title, search, tab,
 * pager and parent-layout views, either in the window's decor view or in a given root view, and
 * fills ten label strings from resources. unbind nulls only the five view fields and throws if it
 * is called again.
 */
package cn.sydavo.xmgh.project.view.settings.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.google.android.material.tabs.TabLayout;

public class MyIMSelfFileActivity_ViewBinding implements Unbinder {
  private MyIMSelfFileActivity target;

  @UiThread
  public MyIMSelfFileActivity_ViewBinding(MyIMSelfFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIMSelfFileActivity_ViewBinding(MyIMSelfFileActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing; the quoted field name is used in that message.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_group_title, "field 'viewTitle'");
    target.viewSearch = Utils.findRequiredView(source, R.id.view_group_search, "field 'viewSearch'");
    target.tlTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_group_layout, "field 'tlTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_group_pager, "field 'viewPager'", ViewPager.class);
    target.llPatentLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_parent_layout, "field 'llPatentLayout'", LinearLayout.class);
    // The strings come from the source view's context, so they follow its current locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAll = res.getString(R.string.file_all);
    target.strDocument = res.getString(R.string.file_document);
    target.strPic = res.getString(R.string.file_pic);
    target.strVideo = res.getString(R.string.file_video);
    target.strOther = res.getString(R.string.file_other);
    target.strTitle = res.getString(R.string.self_file);
    target.strFromApp = res.getString(R.string.from_app);
    target.strTo = res.getString(R.string.self_file_to);
    target.strFrom = res.getString(R.string.self_file_from);
    target.strFromGroup = res.getString(R.string.self_file_from_group);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIMSelfFileActivity target = this.target;
    // target becomes null after the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Strings are left in place, so the activity can still read them after unbinding.
    target.viewTitle = null;
    target.viewSearch = null;
    target.tlTabLayout = null;
    target.viewPager = null;
    target.llPatentLayout = null;
  }
}
