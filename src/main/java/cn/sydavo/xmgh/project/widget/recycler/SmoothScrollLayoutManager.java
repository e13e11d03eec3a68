/*
 * A LinearLayoutManager whose smooth scrolling uses a LinearSmoothScroller. The scroller's speed
 * and snap alignment come from protected methods that subclasses can override.
 */
package cn.sydavo.xmgh.project.widget.recycler;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The anonymous scroller forwards each hook to the manager's own methods, so an override
        // in a subclass takes effect on every smooth scroll.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()){
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return SmoothScrollLayoutManager.this.calculateSpeedPerPixel(displayMetrics);
            }

            @Override
            protected int getHorizontalSnapPreference(){
                return SmoothScrollLayoutManager.this.getHorizontalSnapPreference();
            }

            @Override
            protected int getVerticalSnapPreference(){
                return SmoothScrollLayoutManager.this.getVerticalSnapPreference();
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Returns milliseconds per pixel, scaled by screen density. At 480 dpi this is 25/480 ≈
        // 0.052 ms, so scrolling 1000 pixels takes about 52 ms.
        return 25f / displayMetrics.densityDpi;
    }

    protected int getHorizontalSnapPreference(){
        // SNAP_TO_START lines up the target item's start edge with the start of the list.
        return LinearSmoothScroller.SNAP_TO_START;
    }

    protected int getVerticalSnapPreference(){
        return LinearSmoothScroller.SNAP_TO_START;
    }

}
