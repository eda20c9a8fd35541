/*
 * Acts as the ad's single listener and forwards each load, display, hide, click and failure event
 * unchanged to the listener field. That field must be set before the ad reports anything.
 * Assigning a new listener sends all later events to it. The ad field is only held here.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * One interstitial and the listener of its latest request, to which every event goes.
 */
public class InterstitialHolder implements MaxAdListener {
    public MaxInterstitialAd ad;
    public MaxAdListener listener;

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        listener.onAdLoaded(maxAd);
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        listener.onAdDisplayed(maxAd);
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        listener.onAdHidden(maxAd);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        listener.onAdClicked(maxAd);
    }

    @Override
    public void onAdLoadFailed(String adUnit, MaxError maxError) {
        listener.onAdLoadFailed(adUnit, maxError);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        listener.onAdDisplayFailed(maxAd, maxError);
    }
}
