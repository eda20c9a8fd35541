/*
 * Callback that receives ad errors built by AdErrorFactory.
 */
package unnamed;

/**
 * Receives the errors of the Unity ad code's Google ads (Unity's IAdsErrorHandler).
 */
public interface AdErrorHandler {
    void handleError(AdErrorFactory error);
}
