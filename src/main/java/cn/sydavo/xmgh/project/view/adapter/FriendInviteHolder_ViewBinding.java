/*
 * Connects FriendInviteHolder to its row views. The constructor looks up each id in the source
 * view and assigns the matching field, and unbind clears them again. ButterKnife.bind in the
 * holder's constructor leads here, so the ids and types must agree with the row layout.
 */
package cn.sydavo.xmgh.project.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class FriendInviteHolder_ViewBinding implements Unbinder {
    private FriendInviteHolder target;

    @UiThread
    public FriendInviteHolder_ViewBinding(FriendInviteHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // so a layout mismatch fails while the row is bound.
        target.tvItemIndex = Utils.findRequiredViewAsType(source, R.id.tv_item_index, "field 'tvItemIndex'", TextView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'itemName'", TextView.class);
        target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'ivItemIcon'", SimpleDraweeView.class);
        target.tvItemRemove = Utils.findRequiredViewAsType(source, R.id.tv_item_remove, "field 'tvItemRemove'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FriendInviteHolder target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvItemIndex = null;
        target.itemName = null;
        target.ivItemIcon = null;
        target.tvItemRemove = null;
    }
}
