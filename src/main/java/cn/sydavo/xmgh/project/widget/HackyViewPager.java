/*
 * A ViewPager whose swipe gestures can be locked. It returns false in place of the
 * IllegalArgumentException that ViewPager touch handling can throw during multi-finger gestures on
 * zoomable images.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可锁定滑动的 ViewPager；同时吞掉缩放图片多指操作时 ViewPager 抛出的越界异常
 */
public class HackyViewPager extends ViewPager {
    /**
     * False by default, so swiping works until setLocked(true) is called.
     */
    private boolean isLocked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked the pager never intercepts, so child views keep every touch.
        if (isLocked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked the pager also ignores the touches it would otherwise handle itself.
        if (isLocked) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * 锁定后不能手势滑动，仍可 setCurrentItem 切换
     */
    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
