// Stand-in for the Android support library's SimpleArrayMap: a plain key-value map without the
// java.util.Map interface.
package android.support.v4.util;

import java.util.HashMap;

public class SimpleArrayMap<K, V> {

    private final HashMap<K, V> map = new HashMap<>();

    public SimpleArrayMap() {
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public V get(Object key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }
}
