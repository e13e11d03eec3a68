/*
 * A single callback that receives the changed text as a CharSequence.
 */
package cn.sydavo.xmgh.project.common.callback;

public interface OnConditionChangeListener {
    void onTextChanged(CharSequence s);
}
