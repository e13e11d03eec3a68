/*
 * Measures a vertical grid tall enough to show every row, so the list can sit inside a scrolling
 * parent without scrolling itself. Each item is measured at an exact column width, the tallest
 * item of each row sets that row's height, and the rows plus vertical padding form the result.
 */
package cn.sydavo.xmgh.project.widget.pictrueseletor;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 高度随全部行展开的网格布局，用于嵌在滚动容器中
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int count = state.getItemCount();
        // Empty lists, horizontal grids and unbounded widths fall back to normal measuring.
        if (count == 0 || getOrientation() != VERTICAL || widthMode == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int spanCount = getSpanCount();
        // Example: 1080px width, no padding and 4 spans give 270px columns.
        int itemWidth = (widthSize - getPaddingLeft() - getPaddingRight()) / spanCount;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View view;
            try {
                view = recycler.getViewForPosition(i);
            } catch (IndexOutOfBoundsException e) {
                // If a position cannot be fetched, measuring stops and only completed rows count.
                break;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(itemWidth - lp.leftMargin - lp.rightMargin, View.MeasureSpec.EXACTLY);
            // Fixed item heights are used exactly; wrap or match heights are measured without
            // bound.
            int childHeightSpec = getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, 0, lp.height, true);
            view.measure(childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            recycler.recycleView(view);
            // A row closes every spanCount items or at the last item: 5 items in 3 spans give rows
            // 0-2 and 3-4.
            if (i % spanCount == spanCount - 1 || i == count - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // chooseSize still applies the height spec, so an exact or at-most parent height can cap
        // the sum.
        setMeasuredDimension(widthSize, chooseSize(heightSpec, height, getMinimumHeight()));
    }
}
