/*
 * Reads system properties, turning a SecurityException into null, and reads the processor count
 * once when the class loads.
 */
package unnamed;

public final class SystemUtils {
    public static final int availableProcessors = Runtime.getRuntime().availableProcessors();

    public static final String getSystemProperty(String name) {
        String property;
        try {
            property = System.getProperty(name);
        } catch (SecurityException exception) {
            property = null;
        }
        return property;
    }
}
