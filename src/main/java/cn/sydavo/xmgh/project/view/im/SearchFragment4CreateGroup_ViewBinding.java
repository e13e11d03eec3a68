/*
 * Fills the six string fields of SearchFragment4CreateGroup from resources. It binds no views or
 * listeners, so unbind has nothing to release.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.sydavo.xmgh.project.R;

public class SearchFragment4CreateGroup_ViewBinding implements Unbinder {

  @Deprecated
  @UiThread
  public SearchFragment4CreateGroup_ViewBinding(final SearchFragment4CreateGroup target,
      View source) {
    // Uses the view's context to reach the same resources.
    this(target, source.getContext());
  }

  @UiThread
  public SearchFragment4CreateGroup_ViewBinding(final SearchFragment4CreateGroup target,
      Context context) {
    // Each value is looked up once here and stored on the target's package-visible fields.
    Resources res = context.getResources();
    target.strPersonalMsg = res.getString(R.string.search_personal_msg);
    target.strGroupMsg = res.getString(R.string.search_group_msg);
    target.strLinkman = res.getString(R.string.search_linkman);
    target.strWith = res.getString(R.string.str_with);
    target.strHistory = res.getString(R.string.search_history);
    target.strGroup = res.getString(R.string.group_title);
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}
