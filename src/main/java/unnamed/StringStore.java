/*
 * A plain HashMap, not synchronized, that allows a null key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Strings by key (DualStore's string cache).
 */
public class StringStore {
    public final Map<String, String> items = new HashMap<>();
}
