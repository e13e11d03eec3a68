/*
 * A generic factory that returns a value of type T from create.
 */
package cn.sydavo.xmgh.project.common.callback;

public interface Creator<T> {
    T create();
}
