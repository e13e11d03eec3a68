/*
 * Binds four views of CollectDetailActivity's layout to the activity's fields in the constructor
 * and clears them again in unbind, following the ButterKnife Unbinder contract.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CollectDetailActivity_ViewBinding implements Unbinder {
  private CollectDetailActivity target;

  @UiThread
  public CollectDetailActivity_ViewBinding(CollectDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the whole activity hierarchy is
    // searched; the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectDetailActivity_ViewBinding(CollectDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // layout changes must keep these ids and types.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_cd_icon, "field 'ivIcon'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_cd_name, "field 'tvName'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_cd_container, "field 'flContainer'", FrameLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_cd_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectDetailActivity target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.flContainer = null;
    target.tvInfo = null;
  }
}
