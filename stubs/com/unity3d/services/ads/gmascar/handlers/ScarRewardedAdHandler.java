// Stand-in for Unity Ads' handler of a Google (SCAR) rewarded ad's events (Unity Ads is not
// served): the real one sends each event to the Unity ad unit; here they are logged.
package com.unity3d.services.ads.gmascar.handlers;

import android.util.Log;

public class ScarRewardedAdHandler {
    public void onAdLoaded() {
        Log.d("ScarRewardedAdHandler", "loaded");
    }

    public void onAdFailedToLoad(int errorCode, String errorMessage) {
        Log.d("ScarRewardedAdHandler", "failed to load: " + errorCode + " " + errorMessage);
    }

    public void onAdOpened() {
        Log.d("ScarRewardedAdHandler", "opened");
    }

    public void onAdClosed() {
        Log.d("ScarRewardedAdHandler", "closed");
    }

    public void onUserEarnedReward() {
        Log.d("ScarRewardedAdHandler", "rewarded");
    }

    public void onAdFailedToShow(int errorCode, String errorMessage) {
        Log.d("ScarRewardedAdHandler", "failed to show: " + errorCode + " " + errorMessage);
    }
}
