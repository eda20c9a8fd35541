/*
 * Adds no behaviour: it only narrows the constructor so the task is built from a rewarded ad.
 */
package unnamed;

/**
 * Loads one rewarded ad of a Unity SCAR adapter, as InterstitialAdLoadTask loads an interstitial.
 */
public class RewardedAdLoadTask extends InterstitialAdLoadTask {
    public RewardedAdLoadTask(AbstractCacheManager host, RewardedAdWrapper ad, AdConfig adConfig) {
        super(host, ad, adConfig);
    }
}
