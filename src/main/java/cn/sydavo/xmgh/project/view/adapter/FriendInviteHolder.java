/*
 * Holds the four views of a contact row (index letter, name, avatar and remove button) that
 * BlockListAdapter fills. ButterKnife assigns them when the holder is built.
 */
package cn.sydavo.xmgh.project.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class FriendInviteHolder {
    @BindView(R.id.tv_item_index)
    public TextView tvItemIndex;
    @BindView(R.id.tv_item_name)
    public TextView itemName;
    @BindView(R.id.iv_item_icon)
    public SimpleDraweeView ivItemIcon;
    @BindView(R.id.tv_item_remove)
    public TextView tvItemRemove;

    public FriendInviteHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
