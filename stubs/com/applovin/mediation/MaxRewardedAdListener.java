// Stand-in for AppLovin MAX (com.applovin:applovin-sdk): with no ad network here, the served SDK's
// loads never end; this one ends every load in no fill. The members this app calls only.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
