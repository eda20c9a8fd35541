/*
 * A static counter shared by the process, starting at zero.
 */
package unnamed;

/**
 * How many times the splash was resumed.
 */
public class SplashCounter {
    public static int count;
}
