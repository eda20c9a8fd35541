/*
 * Sends each event to AnalyticsTracker along with the activity, placement and request id given at
 * construction. On load, layoutMode picks the small or large sizing and the show event name. A
 * failed load and a click both clear NativeAdState's pending data, and a click also passes the
 * network name to AdCounter.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Sizes and pads a loaded native ad view by layout mode and reports show, load-fail and click
 * events for one placement and request.
 */
public final class NativeAdListener extends MaxNativeAdListener {
    /**
     * 32 and 30 select the small layout, 128dp tall, where 30 pads every side by half and 32 pads
     * only left and right; any other value selects the large layout, 280dp tall with full padding.
     */
    public final int layoutMode;

    public final Activity activity;

    public final String placement;
    public final String requestId;

    public NativeAdListener(int layoutMode, Activity activity, String placement, String requestId) {
        this.layoutMode = layoutMode;
        this.activity = activity;
        this.placement = placement;
        this.requestId = requestId;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        final int paddingSmall = DisplayUtils.dpToPx(activity, 8);
        if (32 == layoutMode || 30 == layoutMode) {
            AnalyticsTracker.trackAdEvent(activity, "AD_Show_Native_Small", placement, requestId, ad, "Native");
            if (30 == layoutMode) {
                // Integer division, so an odd pixel value rounds down; e.g. 15 pixels gives a
                // padding of 7.
                final int padding = paddingSmall / 2;
                nativeAdView.setPadding(padding, padding, padding, padding);
                // getLayoutParams() is used without a null check, so the ad view must already have
                // layout params when this callback arrives.
                nativeAdView.getLayoutParams().height = DisplayUtils.dpToPx(activity, 128);
            } else {
                nativeAdView.setPadding(paddingSmall, 0, paddingSmall, 0);
                nativeAdView.getLayoutParams().height = DisplayUtils.dpToPx(activity, 128);
            }
        } else {
            // While NativeAdState.pendingShow is set, the show event is not tracked here. The ad, placement
            // and request id are kept in NativeAdState instead.
            if (!NativeAdState.pendingShow) {
                AnalyticsTracker.trackAdEvent(activity, "AD_Show_Native", placement, requestId, ad, "Native");
            } else {
                NativeAdState.adUnitId = ad;
                NativeAdState.adPlacement = placement;
                NativeAdState.adSource = requestId;
            }
            nativeAdView.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
            nativeAdView.getLayoutParams().height = DisplayUtils.dpToPx(activity, 280);
        }
    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
        AnalyticsTracker.trackAdEvent(activity, "AD_LoadFail_Native", placement, requestId, null, "Native");
        NativeAdState.clearPending();
    }

    @Override
    public void onNativeAdClicked(final MaxAd ad) {
        AnalyticsTracker.trackAdEvent(activity, "AD_Click_Native", placement, requestId, ad, "Native");
        NativeAdState.clearPending();
        // Only clicks report the ad's network name to AdCounter; shows and failures do not.
        AdCounter.recordAdSource(ad.getNetworkName());
    }

}
