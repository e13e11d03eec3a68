/*
 * Callback handed the FlowTagLayout, the clicked view and that view's position.
 */
package cn.sydavo.xmgh.project.widget.flow;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
