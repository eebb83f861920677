// Stand-in for the Android support library's SimpleArrayMap (obfuscated there as
// android.support.v4.h.r): a plain key-value map without the java.util.Map interface.
package android.support.v4.h;

import java.util.HashMap;

public class r {

    private final HashMap<Object, Object> map = new HashMap<>();

    public r() {
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public Object get(Object key) {
        return map.get(key);
    }

    public Object put(Object key, Object value) {
        return map.put(key, value);
    }
}
