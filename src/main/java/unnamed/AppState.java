/*
 * The field is static and stays 0 until a screen sets it.
 */
package unnamed;

/**
 * App-wide state that screens set; ScanQRActivity sets scanResultReturned to 1 before it returns.
 */
public class AppState {
    public static long scanResultReturned;
}
