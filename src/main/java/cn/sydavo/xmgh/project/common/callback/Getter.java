/*
 * Reads a value by string key, with its type taken from what the caller expects.
 */
package cn.sydavo.xmgh.project.common.callback;

public interface Getter {

    <T> T get(String key);

}
