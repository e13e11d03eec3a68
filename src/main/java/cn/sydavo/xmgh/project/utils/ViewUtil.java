/*
 * Enlarges a view's touch area through a TouchDelegate set on its parent.
 */
package cn.sydavo.xmgh.project.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * View 辅助
 */
public class ViewUtil {

    /**
     * 扩大 view 的点击区域，水平方向各扩 horizontal，垂直方向各扩 vertical
     */
    public static void setTouchDelegate(final View view, final int horizontal, final int vertical) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posting reads the hit rect later, after pending layout, in the parent's coordinates.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.left -= horizontal;
                rect.right += horizontal;
                rect.top -= vertical;
                rect.bottom += vertical;
                // A parent holds one TouchDelegate, so a later call for another child of the same
                // parent replaces this one.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
