/*
 * A HashMap wrapper; get returns null for a missing key, and items can also be changed directly.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of T by key (DualStore's object cache).
 */
public class ObjectStore<T> {
    public final Map<String, T> items = new HashMap<>();

    public T get(String key) {
        return items.get(key);
    }
}
