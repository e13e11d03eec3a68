/*
 * Rebuilds every page on flush: while notifyDataSetChanged runs, getItemPosition answers
 * POSITION_NONE, so ViewPager destroys and instantiates every page again, and the finally block
 * restores normal answers even if the notify throws.
 */
package com.chen.easy_view.adapter.viewpager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * flush 让全部页面重新创建
 */
public abstract class PagerAdapterEx extends PagerAdapter {
    private boolean flushing;

    @Override
    public int getItemPosition(@NonNull Object object) {
        return flushing ? POSITION_NONE : super.getItemPosition(object);
    }

    public void flush() {
        flushing = true;
        try {
            notifyDataSetChanged();
        } finally {
            flushing = false;
        }
    }
}
