/*
 * Keeps the check mark, icon, name and right-hand label views of one contact row.
 */
package com.qd.eldanix.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qd.eldanix.R;

/**
 * 通讯录一行：选择框、头像、名称和右侧说明。
 */
public class QDRootContactHolder {

    public ImageView itemCheck;
    public ImageView itemIcon;
    public TextView itemName;
    public TextView itemRightName;

    /**
     * A factory rather than a constructor: it builds a holder and fills all four fields from the
     * view. Any id absent from the view leaves its field null.
     */
    public static QDRootContactHolder init(View view) {
        QDRootContactHolder holder = new QDRootContactHolder();
        holder.itemCheck = view.findViewById(R.id.iv_item_check);
        holder.itemIcon = view.findViewById(R.id.iv_item_icon);
        holder.itemName = view.findViewById(R.id.tv_item_name);
        holder.itemRightName = view.findViewById(R.id.tv_item_right_name);
        return holder;
    }
}
