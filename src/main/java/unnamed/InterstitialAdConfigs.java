/*
 * Static helpers that take an interstitial ad API object and return the load or show config
 * builder that same object makes, unchanged. The public constructor is empty and the class holds
 * no state.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

/**
 * Default implementations of the config builder methods of {@link InterstitialAdApi}.
 */
public final class InterstitialAdConfigs {
    public InterstitialAdConfigs() {
    }

    /**
     * Default bodies delegate to the builders of the same API object and return their builders
     * unchanged.
     */
    public static Ad.LoadConfigBuilder defaultBuildLoadAdConfig(InterstitialAdApi adApi) {
        return adApi.buildLoadAdConfig();
    }

    public static FullScreenAd.ShowConfigBuilder defaultBuildShowAdConfig(InterstitialAdApi adApi) {
        return adApi.buildShowAdConfig();
    }
}
