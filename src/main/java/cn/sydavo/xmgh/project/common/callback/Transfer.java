/*
 * A key-value store that joins Getter and Setter with clear, contains and remove; ObjectTransfer
 * backs it with a HashMap.
 */
package cn.sydavo.xmgh.project.common.callback;

public interface Transfer extends Getter, Setter {

    void clear();

    boolean contains(String key);

    void remove(String key);

}
