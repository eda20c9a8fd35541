// Stand-in for AppLovin MAX (com.applovin:applovin-sdk): with no ad network here, the served SDK's
// loads never end; this one ends every load in no fill. The members this app calls only.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Makes a new object on every call, whereas the SDK keeps one per ad unit ID.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, () -> "No fill"));
    }

    public void showAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdDisplayFailed(null, () -> "No ad loaded"));
    }
}
