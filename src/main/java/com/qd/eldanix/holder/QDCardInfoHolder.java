/*
 * Keeps a card row's avatar, a Fresco SimpleDraweeView, and its name view. A missing id leaves its
 * field null.
 */
package com.qd.eldanix.holder;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qd.eldanix.R;

/**
 * 名片（头像加名称）的视图。
 */
public class QDCardInfoHolder {

    public SimpleDraweeView itemIcon;
    public TextView itemName;

    public QDCardInfoHolder(View view) {
        itemIcon = view.findViewById(R.id.iv_item_icon);
        itemName = view.findViewById(R.id.tv_item_name);
    }
}
