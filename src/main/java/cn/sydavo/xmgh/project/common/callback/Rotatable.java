/*
 * Declares one callback with no arguments, onRotate.
 */
package cn.sydavo.xmgh.project.common.callback;

public interface Rotatable {

    void onRotate();

}
