/*
 * Logs the failure message as a warning under the NsdRegistration tag and does nothing more.
 */
package unnamed;

import android.util.Log;

/**
 * Reports a network service registration that failed (ServiceRegistrationListener's outcome).
 */
public final class NsdRegistration {
    public static void handleFailure(String message) {
        Log.w("NsdRegistration", message);
    }
}
