// Stand-in for AppLovin MAX (com.applovin:applovin-sdk): with no ad network here, the served SDK's
// loads never end; this one ends every load in no fill. The members this app calls only.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    /**
     * The activity is ignored here, whereas the SDK uses it to show the ad.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, () -> "No fill"));
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdDisplayFailed(null, () -> "No ad loaded"));
    }
}
