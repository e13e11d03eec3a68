/*
 * Gives SignListActivity two localized strings, strSelf and strReport, read from the resources of
 * the bound view's context. This happens after the parent tab-toolbar binding has run.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity_ViewBinding;

public class SignListActivity_ViewBinding extends TabToolbarActivity_ViewBinding {
  @UiThread
  public SignListActivity_ViewBinding(SignListActivity target) {
    // Uses the window's decor view as the root that the parent binding searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignListActivity_ViewBinding(SignListActivity target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strSelf = res.getString(R.string.sign_self);
    target.strReport = res.getString(R.string.sign_report);
  }
}
