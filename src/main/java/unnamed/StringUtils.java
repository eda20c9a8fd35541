/*
 * Small static helpers for concatenation, builder creation, index appending and creating an inner
 * map on demand.
 */
package unnamed;

import java.util.HashMap;

/**
 * Kotlin-style string helpers.
 */
public class StringUtils {
    /**
     * A null operand becomes the text null.
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Same result as createBuilder.
     */
    public static StringBuilder newBuilder(String start) {
        return createBuilder(start);
    }

    /** "file", 2 gives "file2". */
    public static String appendIndex(String text, int index) {
        return text + index;
    }

    /** Makes sure the table holds an inner map under the key. */
    public static void ensureKey(HashMap<String, HashMap<String, String>> table, String key) {
        // An existing inner map is left as it is, so repeated calls keep its entries.
        if (!table.containsKey(key)) {
            table.put(key, new HashMap<String, String>());
        }
    }
}
