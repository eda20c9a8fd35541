/*
 * Holds loaded ads by placement and shows them. Subclasses load rewarded and interstitial ads into
 * loadedAds. Showing by placement puts the found ad in defaultCache and posts an ActivityRunnable
 * on the UI thread, or reports to the config when nothing is loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

/**
 * A Unity SCAR adapter (Unity's ScarAdapterBase): loads Google ads by placement, keeps the loaded
 * ones, and shows the one asked for on the main thread.
 */
public abstract class AbstractCacheManager {
    public final AdapterConfig config;
    public QueryInfoProvider provider;
    public final ObjectStore<AdLoader> loadedAds = new ObjectStore<>();
    public AdLoader defaultCache;

    public AbstractCacheManager(AdapterConfig config) {
        this.config = config;
    }

    public abstract void loadRewardedAd(Context context, AdConfig adConfig, ScarRewardedAdHandler callback);

    public abstract void loadInterstitialAd(Context context, AdConfig adConfig, ScarInterstitialAdHandler callback);

    /**
     * Shows the ad loaded for the placement; with none loaded the error handler hears it.
     */
    public void show(Activity activity, String placementId) {
        // Overwritten even on a miss, so after a failed lookup defaultCache is null.
        defaultCache = loadedAds.get(placementId);
        if (defaultCache == null) {
            config.handleError(AdErrorFactory.noAdsError(placementId));
            return;
        }
        show(activity);
    }

    public void show(Activity activity) {
        // The runnable receives this manager and the activity and is run through
        // AppHelper.runOnUiThread.
        AppHelper.runOnUiThread(new ActivityRunnable(this, activity));
    }
}
