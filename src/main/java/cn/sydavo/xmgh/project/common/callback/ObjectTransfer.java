/*
 * Keeps values in a HashMap keyed by string, and provides get and put along with clear, contains
 * and remove.
 */
package cn.sydavo.xmgh.project.common.callback;

import java.util.HashMap;
import java.util.Map;

public class ObjectTransfer implements Transfer {

    private Map<String, Object> cacheMap = new HashMap<>();

    @Override
    public <T> T get(String key) {
        if (cacheMap.containsKey(key)) {
            // This cast is unchecked, so a wrong expected type fails with a ClassCastException at
            // the caller's assignment, not here.
            return (T) cacheMap.get(key);
        }
        return null;
    }

    @Override
    public void put(String key, Object value) {
        cacheMap.put(key, value);
    }

    @Override
    public void clear() {
        cacheMap.clear();
    }

    @Override
    public boolean contains(String key) {
        return cacheMap.containsKey(key);
    }

    @Override
    public void remove(String key) {
        cacheMap.remove(key);
    }
}
