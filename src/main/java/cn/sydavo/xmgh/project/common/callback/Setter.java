/*
 * Stores a value of any type under a string key; Transfer pairs it with Getter.
 */
package cn.sydavo.xmgh.project.common.callback;

public interface Setter {

    void put(String key, Object value);

}
