// Stand-in for SwipeMenuListView's com.baoyz.swipemenulistview.SwipeMenuView (no registry serves
// it; the tree has the library's BaseSwipeListAdapter): the row of menu items an item swipes open.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.widget.LinearLayout;

public class SwipeMenuView extends LinearLayout {

    public SwipeMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
