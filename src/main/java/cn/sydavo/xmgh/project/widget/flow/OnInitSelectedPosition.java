/*
 * Callback that answers, for an integer position, whether it counts as selected.
 */
package cn.sydavo.xmgh.project.widget.flow;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
