/*
 * A single callback that delivers a title string when one is received.
 */
package cn.sydavo.xmgh.project.common.callback;

public interface OnReceivedTitle {
    void onReceivedTitle(String title);
}
