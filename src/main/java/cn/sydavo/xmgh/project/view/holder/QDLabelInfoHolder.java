/*
 * Holds the icon, name, info, member, arrow and line views of one list item. The constructor binds
 * them from the given item view through ButterKnife, so every field is set as soon as the holder
 * is built, and a missing id fails right there.
 */
package cn.sydavo.xmgh.project.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sydavo.xmgh.project.R;

public class QDLabelInfoHolder {

    @BindView(R.id.iv_item_icon)
    public ImageView ivItemIcon;
    @BindView(R.id.tv_item_name)
    public TextView tvItemName;
    @BindView(R.id.tv_item_info)
    public TextView tvItemInfo;
    @BindView(R.id.tv_item_member)
    public TextView tv_item_member;
    @BindView(R.id.iv_item_arrow)
    public ImageView ivItemArrow;
    @BindView(R.id.iv_item_line)
    public ImageView ivItemLine;

    public QDLabelInfoHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
