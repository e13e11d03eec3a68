// Stand-in for wheelview's com.contrarywind.adapter.WheelAdapter (no registry serves it).
package com.contrarywind.adapter;

/**
 * The items of a WheelView.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
