// Stand-in for WeSwipe's cn.we.swipe.helper.WeSwipeHelper (no registry serves WeSwipe).
package cn.we.swipe.helper;

import android.view.View;

public class WeSwipeHelper {

    /**
     * Implemented by a RecyclerView.ViewHolder whose item can be swiped open.
     */
    public interface SwipeLayoutTypeCallBack {
        /** How far the item opens, in pixels; 0 keeps it shut. */
        float getSwipeWidth();

        /** The view that slides. */
        View needSwipeLayout();

        /** The view that stays on screen; a tap on it shuts an open item. */
        View onScreenView();
    }
}
