// Stand-in for AppLovin MAX (com.applovin:applovin-sdk): with no ad network here, the served SDK's
// loads never end; this one ends every load in no fill. The members this app calls only.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
