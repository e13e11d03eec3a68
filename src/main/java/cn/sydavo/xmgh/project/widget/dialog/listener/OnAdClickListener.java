/*
 * Single-method callback with no arguments or result, invoked on an ad click.
 */
package cn.sydavo.xmgh.project.widget.dialog.listener;

public interface OnAdClickListener {
    void onAdClick();
}
