// Stand-in for SwipeMenuListView's com.baoyz.swipemenulistview.SwipeMenuListView (no registry
// serves it): the list the app's layouts declare; the app's code uses it as a plain ListView.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
