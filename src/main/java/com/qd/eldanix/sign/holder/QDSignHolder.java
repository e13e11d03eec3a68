/*
 * View holder for one sign-in record row; the constructor passes the row view and this holder to
 * ButterKnife.bind, and the package-visible fields hold the row's text and image views.
 */
package com.qd.eldanix.sign.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 签到记录一行的视图。
 */
public class QDSignHolder {

    ImageView ivItemIcon;
    TextView tvItemName;
    TextView tvItemAddress;
    TextView tvItemTime;
    TextView tvItemNote;
    TextView tvItemReveivers;
    ImageView ivItemImg;

    public QDSignHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
