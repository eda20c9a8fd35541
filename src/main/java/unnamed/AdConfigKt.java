package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

/**
 * Default implementations of the config builder methods of {@link InterstitialAdApi}.
 */
public final class AdConfigKt {
    public AdConfigKt() {
    }

    /**
     * Default bodies delegate to the builders of the same API object and return their builders
     * unchanged.
     */
    public static Ad.LoadConfigBuilder $default$buildLoadAdConfig(InterstitialAdApi $this$buildLoadAdConfig) {
        return $this$buildLoadAdConfig.buildLoadAdConfig();
    }

    public static FullScreenAd.ShowConfigBuilder $default$buildShowAdConfig(InterstitialAdApi $this$buildShowAdConfig) {
        return $this$buildShowAdConfig.buildShowAdConfig();
    }
}
