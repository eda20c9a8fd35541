package unnamed;

/**
 * Kotlin-style string helpers.
 */
public class StringUtils {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }
}
