/*
 * Keeps the icon, sender name, time and content container views of one row in a merged forward
 * message. An id absent from the view leaves its field null.
 */
package com.qd.eldanix.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qd.eldanix.R;

/**
 * 合并转发消息中一条消息的视图：头像、发送人、时间和内容容器。
 */
public class QDMergeMessageHolder {

    public ImageView ivIcon;
    public TextView tvName;
    public TextView tvTime;
    public FrameLayout flContainer;

    public QDMergeMessageHolder(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvName = view.findViewById(R.id.tv_name);
        tvTime = view.findViewById(R.id.tv_time);
        flContainer = view.findViewById(R.id.fl_container);
    }
}
