/*
 * An image button that can be dragged and snaps to the nearer left or right edge of its parent
 * when released. onTouchEvent tracks raw screen coordinates, and moving past the touch slop turns
 * the gesture into a drag. moveBy shifts the view by translation clamped to the parent, and
 * attachToEdge animates translationX to an edge. Touches that never pass the slop go to normal
 * click handling.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动的悬浮按钮，松手后吸附到父布局较近的左右边缘；未拖动时按普通点击处理
 */
public class AttachView extends AppCompatImageView {
    /**
     * Movement from the down point must exceed this many pixels on either axis before a drag
     * starts.
     */
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    private boolean dragging;

    public AttachView(Context context) {
        this(context, null);
    }

    public AttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because translating the view would shift
                // view-relative coordinates under the finger.
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(event.getRawX() - downRawX) > touchSlop
                        || Math.abs(event.getRawY() - downRawY) > touchSlop)) {
                    dragging = true;
                    // Clears the pressed state so a drag does not show as a press.
                    setPressed(false);
                }
                if (dragging) {
                    moveBy(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    // Drag moves are consumed without calling super, so click handling never sees
                    // them.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Returning true here means releasing a drag never triggers a click.
                    attachToEdge();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Translation is clamped so the view stays inside the parent; for example, parent width
        // 1080 with left 900 and right 1000 allows x from -900 to 80.
        float x = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), getTranslationX() + dx));
        float y = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), getTranslationY() + dy));
        setTranslationX(x);
        setTranslationY(y);
    }

    private void attachToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float centerX = getLeft() + getTranslationX() + getWidth() / 2F;
        // For example, parent width 1080, left 900, width 100 and translation -500 give a center
        // of 450, left of 540, so the target is -900, the left edge. Only x animates, and y keeps
        // its dragged position.
        float target = centerX < parent.getWidth() / 2F ? -getLeft() : parent.getWidth() - getRight();
        animate().translationX(target).setDuration(200).start();
    }
}
