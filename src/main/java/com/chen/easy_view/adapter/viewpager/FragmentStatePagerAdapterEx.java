/*
 * Tracks the fragments it creates by position, and the one ViewPager last made primary, and can
 * rebuild every page. flush makes getItemPosition answer POSITION_NONE during the notify so
 * ViewPager destroys all pages, and sets clearSavedState so the next instantiateItem first empties
 * the states FragmentStatePagerAdapter saved for them. Without that step the new fragments would
 * come back with the old pages' saved state.
 */
package com.chen.easy_view.adapter.viewpager;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * 记录已创建的 Fragment，可取当前页、按位置查找；flush 丢弃全部页面（连同保存的状态）后重新创建
 */
public abstract class FragmentStatePagerAdapterEx extends FragmentStatePagerAdapter {
    /**
     * Only fragments that are currently instantiated are kept here, because destroyItem removes
     * each one as it goes.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private Fragment current;
    private boolean flushing;
    private boolean clearSavedState;

    public FragmentStatePagerAdapterEx(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (clearSavedState) {
            // 旧页面均已销毁，丢弃它们保存的状态，新页面从头创建
            clearSavedState = false;
            // Restoring from an empty Bundle leaves no saved fragment states behind, so each page
            // is created from scratch.
            restoreState(new Bundle(), getClass().getClassLoader());
        }
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The identity check removes the entry only while it still maps to the fragment being
        // destroyed, and leaves a different fragment at that position in place.
        if (fragments.get(position) == object) {
            fragments.remove(position);
        }
        if (current == object) {
            current = null;
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // current follows whatever ViewPager last made primary, and destroyItem clears it when
        // that fragment is destroyed.
        current = (Fragment) object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return flushing ? POSITION_NONE : super.getItemPosition(object);
    }

    public Fragment getCurrent() {
        return current;
    }

    public Fragment findFragmentByPosition(int position) {
        return fragments.get(position);
    }

    /**
     * 重新创建全部页面
     */
    public void flush() {
        flushing = true;
        clearSavedState = true;
        try {
            notifyDataSetChanged();
        } finally {
            flushing = false;
        }
    }
}
