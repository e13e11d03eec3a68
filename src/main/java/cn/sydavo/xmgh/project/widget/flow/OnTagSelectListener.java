/*
 * Callback handed the FlowTagLayout and a list of the selected integers.
 */
package cn.sydavo.xmgh.project.widget.flow;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
