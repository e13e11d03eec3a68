/*
 * Draws a solid divider to the right of and below each visible child: getItemOffsets reserves that
 * space on every item, and onDraw fills it with the paint colour underneath the item views.
 */
package com.chen.easy_view.adapter.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线：每个 item 右侧留 dividerWidth、下方留 dividerHeight，用 color 填充
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final int mDividerWidth;
    private final int mDividerHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultItemDecoration(@ColorInt int color, int dividerWidth, int dividerHeight) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mDividerWidth = dividerWidth;
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the same offsets, including the last row and column, so the list also
        // ends with a divider.
        outRect.set(0, 0, mDividerWidth, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The right strip reaches down by dividerHeight so it also fills the corner where the
            // two strips meet; the bottom strip spans only the child's width.
            c.drawRect(right, top, right + mDividerWidth, bottom + mDividerHeight, mPaint);
            c.drawRect(left, bottom, right, bottom + mDividerHeight, mPaint);
        }
    }
}
