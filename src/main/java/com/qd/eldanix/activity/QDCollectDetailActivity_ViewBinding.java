/*
 * Binds the collect detail screen: the constructor looks up the title, icon, name, container and
 * info views in a root view and assigns them to the activity's fields, then loads two strings from
 * the view's resources. The one-argument constructor uses the activity's window decor view as that
 * root. unbind nulls the five view fields and may be called only once.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDCollectDetailActivity_ViewBinding implements Unbinder {
  private QDCollectDetailActivity target;

  @UiThread
  public QDCollectDetailActivity_ViewBinding(QDCollectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDCollectDetailActivity_ViewBinding(QDCollectDetailActivity target, View view) {
    this.target = target;

    // Each lookup fails with its quoted field description if the id is absent; the typed variants
    // also check the view's class.
    target.viewTitle = Utils.findRequiredView(view, R.id.view_cd_title, "field 'viewTitle'");
    target.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_cd_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_cd_name, "field 'tvName'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(view, R.id.fl_cd_container, "field 'flContainer'", FrameLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(view, R.id.tv_cd_info, "field 'tvInfo'", TextView.class);
    // Resources come from the root view's context, so they follow that context's configuration at
    // bind time.
    Context context = view.getContext();
    Resources res = context.getResources();
    target.strDetail = res.getString(R.string.acc_detail);
    target.strAt = res.getString(R.string.collect_at);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDCollectDetailActivity target = this.target;
    // A second unbind throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are released; strDetail and strAt remain set after unbind.
    target.viewTitle = null;
    target.ivIcon = null;
    target.tvName = null;
    target.flContainer = null;
    target.tvInfo = null;
  }
}
