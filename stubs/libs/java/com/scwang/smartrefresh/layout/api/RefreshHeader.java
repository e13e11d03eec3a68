// Stand-in for SmartRefreshLayout v1's api.RefreshHeader (only v2 is served): the view shown above
// the content while it is pulled down, told of each state of the refresh.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    int STATE_NONE = 0;
    int STATE_PULLING = 1;
    int STATE_RELEASE = 2;
    int STATE_REFRESHING = 3;
    int STATE_FINISH = 4;
    int STATE_FAILED = 5;

    View getView();

    void onStateChanged(int state);
}
