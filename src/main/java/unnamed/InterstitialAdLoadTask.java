/*
 * When run, starts loading the ad. Only the loaded callback is overridden, and it stores the ad in
 * host.loadedAds.items under the config's placement id.
 */
package unnamed;

/**
 * Loads one ad of a Unity SCAR adapter; once loaded, the adapter keeps it under its placement.
 */
public class InterstitialAdLoadTask implements Runnable {
    public final AbstractCacheManager host;
    public final BaseAdLoader ad;
    public final AdConfig adConfig;

    public InterstitialAdLoadTask(AbstractCacheManager host, BaseAdLoader ad, AdConfig adConfig) {
        this.host = host;
        this.ad = ad;
        this.adConfig = adConfig;
    }

    @Override
    public void run() {
        ad.loadAd(new AdLoadCallback() {
            @Override
            public void onAdLoaded() {
                host.loadedAds.items.put(adConfig.placementId, ad);
            }
        });
    }
}
