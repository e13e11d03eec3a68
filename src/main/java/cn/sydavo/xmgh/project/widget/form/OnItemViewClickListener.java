/*
 * Callback that receives a clicked ItemView and returns a boolean.
 */
package cn.sydavo.xmgh.project.widget.form;

public interface OnItemViewClickListener {
    boolean onItemViewClick(ItemView itemView);
}
