/*
 * Adapter base that lets every row swipe by default and gives each position an empty hook for
 * adjusting its menu view.
 */
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipeListAdapter extends BaseAdapter {
	public boolean getSwipeEnableByPosition(int position) {
		return true;
	}
	/**
	 * 在这里您可以修改SwipeMenuView
	 *
	 * @param position 当前item的位置
	 * @param menuView 可以修改的menuView
	 */
	public void onUpdateSwipeMenu(int position, SwipeMenuView menuView) {

	}
}
