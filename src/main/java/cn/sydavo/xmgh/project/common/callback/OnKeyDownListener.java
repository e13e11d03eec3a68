/*
 * Receives key-down events with the key code and KeyEvent, and returns a boolean.
 */
package cn.sydavo.xmgh.project.common.callback;

import android.view.KeyEvent;

public interface OnKeyDownListener {

    boolean onKeyDown(int keyCode, KeyEvent event);

}
