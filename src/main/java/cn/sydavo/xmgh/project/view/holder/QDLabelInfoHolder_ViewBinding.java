/*
 * Fills the six view fields of a label info holder from an item view and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which throws if the id is missing or the view
 * is not of the field's type. A layout lacking any of the six ids therefore fails at bind time.
 * unbind nulls the target first, so a second call throws.
 */
package cn.sydavo.xmgh.project.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class QDLabelInfoHolder_ViewBinding implements Unbinder {
  private QDLabelInfoHolder target;

  @UiThread
  public QDLabelInfoHolder_ViewBinding(QDLabelInfoHolder target, View source) {
    this.target = target;

    target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'ivItemIcon'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_info, "field 'tvItemInfo'", TextView.class);
    target.tv_item_member = Utils.findRequiredViewAsType(source, R.id.tv_item_member, "field 'tv_item_member'", TextView.class);
    target.ivItemArrow = Utils.findRequiredViewAsType(source, R.id.iv_item_arrow, "field 'ivItemArrow'", ImageView.class);
    target.ivItemLine = Utils.findRequiredViewAsType(source, R.id.iv_item_line, "field 'ivItemLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the six views can still be cleared
    // afterwards.
    QDLabelInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemIcon = null;
    target.tvItemName = null;
    target.tvItemInfo = null;
    target.tv_item_member = null;
    target.ivItemArrow = null;
    target.ivItemLine = null;
  }
}
