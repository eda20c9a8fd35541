// Stand-in for Unity Ads' handler of a Google (SCAR) interstitial's events (Unity Ads is not
// served): the real one sends each event to the Unity ad unit; here they are logged.
package com.unity3d.services.ads.gmascar.handlers;

import android.util.Log;

public class ScarInterstitialAdHandler {
    public void onAdLoaded() {
        Log.d("ScarInterstitialAdHandler", "loaded");
    }

    public void onAdFailedToLoad(int errorCode, String errorMessage) {
        Log.d("ScarInterstitialAdHandler", "failed to load: " + errorCode + " " + errorMessage);
    }

    public void onAdOpened() {
        Log.d("ScarInterstitialAdHandler", "opened");
    }

    public void onAdClosed() {
        Log.d("ScarInterstitialAdHandler", "closed");
    }
}
