/*
 * A GridView that measures to the full height of all its rows, so a scrolling parent does the
 * scrolling.
 */
package com.qd.eldanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动布局里的网格：按内容全部展开，不自己滚动。
 */
public class QDGridView extends GridView {

    public QDGridView(Context context) {
        super(context);
    }

    public QDGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a measure spec keeps its mode in the top two
        // bits; AT_MOST with this huge size lets the grid report the height of every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
