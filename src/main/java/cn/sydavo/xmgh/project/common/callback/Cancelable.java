/*
 * A single method for stopping an operation; LoadingDownLoadListener calls it from its cancel
 * button.
 */
package cn.sydavo.xmgh.project.common.callback;

public interface Cancelable {

    void cancel();

}
