/*
 * Rebuilds every page on flush: bumping the generation changes each item id, which
 * FragmentPagerAdapter uses to tag and find fragments, so it makes new ones, while POSITION_NONE
 * during the notify makes ViewPager drop the old pages.
 */
package com.chen.easy_view.adapter.viewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * flush 后各页面换用新的 id，从而重新创建 Fragment
 */
public abstract class FragmentPagerAdapterEx extends FragmentPagerAdapter {
    private int generation;
    private boolean flushing;

    public FragmentPagerAdapterEx(FragmentManager fm) {
        super(fm);
    }

    @Override
    public long getItemId(int position) {
        // The generation goes in the high 32 bits and the position in the low ones: generation 1,
        // position 2 gives 4294967298.
        return ((long) generation << 32) + position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return flushing ? POSITION_NONE : super.getItemPosition(object);
    }

    /**
     * 重新创建全部页面
     */
    public void flush() {
        generation++;
        flushing = true;
        try {
            notifyDataSetChanged();
        } finally {
            flushing = false;
        }
    }
}
