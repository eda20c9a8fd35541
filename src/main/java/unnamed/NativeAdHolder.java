/*
 * A mutable box that holds one request's loader so it can be stored and read elsewhere.
 */
package unnamed;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

/**
 * The loader of one native ad request.
 */
public class NativeAdHolder {
    public MaxNativeAdLoader loader;
}
