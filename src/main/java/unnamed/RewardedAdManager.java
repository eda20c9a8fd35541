/*
 * Lazily created singleton that listens to an AppLovin MAX rewarded ad and forwards its lifecycle
 * to the current request. A load triggers showAd at once while a request is pending; display,
 * click and close are tracked under that request's activity, placement and id. A reward calls the
 * request's onSuccess. A close, a load failure and a display failure all go through close, which
 * clears the request and calls onClose once.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * The one rewarded ad. The pending request's ad is shown as soon as it loads; the reward and the
 * end of the ad, or a failed load or show, are told to the request's callback.
 */
public class RewardedAdManager implements MaxRewardedAdListener {
    private static RewardedAdManager instance;

    public MaxRewardedAd rewardedAd;
    public RewardedAdRequest pendingRequest;

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Without a pending request a loaded ad is not shown, so a load that outlives its request
        // stays on screen unseen.
        if (pendingRequest != null) {
            AnalyticsTracker.trackAdEvent(pendingRequest.activity, "AD_onLoaded_Rewarded", pendingRequest.placement, pendingRequest.requestId, maxAd, "Rewarded");
            rewardedAd.showAd();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        if (pendingRequest != null) {
            AnalyticsTracker.trackAdEvent(pendingRequest.activity, "AD_Show_Rewarded", pendingRequest.placement, pendingRequest.requestId, maxAd, "Rewarded");
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (pendingRequest != null) {
            AnalyticsTracker.trackAdEvent(pendingRequest.activity, "AD_Click_Rewarded", pendingRequest.placement, pendingRequest.requestId, maxAd, "Rewarded");
        }
        // Recorded even without a pending request, since the network name comes from the ad
        // itself.
        AdCounter.recordAdSource(maxAd.getNetworkName());
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        if (pendingRequest != null) {
            pendingRequest.callback.onSuccess();
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        if (pendingRequest != null) {
            AnalyticsTracker.trackAdEvent(pendingRequest.activity, "AD_Close_Rewarded", pendingRequest.placement, pendingRequest.requestId, maxAd, "Rewarded");
        }
        // Ends the request here, so a reward event that arrives after this finds no request and
        // calls nothing.
        close();
    }

    @Override
    public void onAdLoadFailed(String adUnit, MaxError maxError) {
        fail("AD_LoadFail_Rewarded", maxError);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        fail("AD_DisplayFail_Rewarded", maxError);
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
    }

    private void fail(String event, MaxError maxError) {
        if (pendingRequest != null) {
            // A missing error is logged with an empty message.
            AnalyticsTracker.trackAdError(pendingRequest.activity, event, pendingRequest.placement, pendingRequest.requestId, maxError == null ? "" : maxError.getMessage(), "Rewarded");
        }
        close();
    }

    private void close() {
        // The field is cleared before onClose runs. A callback that starts a new request therefore
        // keeps it, and a second close or failure event finds nothing to end.
        RewardedAdRequest request = pendingRequest;
        if (request != null) {
            pendingRequest = null;
            request.callback.onClose();
        }
    }
}
