package unnamed;

import androidx.annotation.RecentlyNonNull;

/**
 * Notified when a consent form fails to load.
 */
public interface ConsentFormLoadListener {
    /**
     * Called when consent form load fails.
     *
     * @param errorDescription describes the consent form load error
     */
    void onConsentFormLoadFailure(@RecentlyNonNull ErrorInfo errorDescription);
}
