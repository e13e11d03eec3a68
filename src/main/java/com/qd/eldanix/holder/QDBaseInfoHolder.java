/*
 * Looks up the five child views of an info row once by id so an adapter can reuse them. Any id
 * missing from the given view leaves its field null.
 */
package com.qd.eldanix.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qd.eldanix.R;

/**
 * 信息行（图标、名称、说明、右侧箭头或开关、底部分隔线）的视图。
 */
public class QDBaseInfoHolder {

    public ImageView ivItemIcon;
    public TextView tvItemName;
    public TextView tvItemInfo;
    public ImageView ivItemArrow;
    public View ivItemLine;

    public QDBaseInfoHolder(View view) {
        ivItemIcon = view.findViewById(R.id.iv_item_icon);
        tvItemName = view.findViewById(R.id.tv_item_name);
        tvItemInfo = view.findViewById(R.id.tv_item_info);
        ivItemArrow = view.findViewById(R.id.iv_item_arrow);
        ivItemLine = view.findViewById(R.id.iv_item_line);
    }
}
