/*
 * Sits between the ad SDK and a placement's own listener: on load it swaps the container's content
 * for the ad view, and every load, failure and click event is then passed on unchanged.
 */
package unnamed;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Puts a loaded native ad into its container, then hands each event to the placement's listener.
 */
public class NativeAdLoadListener extends MaxNativeAdListener {
    /**
     * Keeps the request's loader alive while it loads.
     */
    private final NativeAdHolder holder;
    private final FrameLayout layout;
    private final NativeAdListener tracker;

    public NativeAdLoadListener(NativeAdHolder holder, FrameLayout layout, NativeAdListener tracker) {
        this.holder = holder;
        this.layout = layout;
        this.tracker = tracker;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // Clears the container first, so a placeholder or an earlier ad never sits next to the new
        // one.
        layout.removeAllViews();
        layout.addView(nativeAdView);
        // The tracker hears of the load only after the view is in place.
        tracker.onNativeAdLoaded(nativeAdView, ad);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        tracker.onNativeAdLoadFailed(adUnitId, error);
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        tracker.onNativeAdClicked(ad);
    }
}
