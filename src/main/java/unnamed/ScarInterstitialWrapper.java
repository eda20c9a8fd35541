/*
 * Pairs a Google interstitial with a Unity handler through one AdListener. Load, load failure,
 * open and close all go to the handler. A successful load also goes to callback when one is set;
 * callback stays mutable so that it can be set for each load.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

/**
 * Hands a Google interstitial's events to the Unity handler, and its load to the callback set when
 * the load starts (Unity's ScarInterstitialAdListener).
 */
public class ScarInterstitialWrapper {
    public final InterstitialAd interstitialAd;
    public final ScarInterstitialAdHandler adHandler;
    public AdLoadCallback callback;

    public final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            adHandler.onAdLoaded();
            // The handler is told first; callback may be null when no load has set it.
            if (callback != null) {
                callback.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adHandler.onAdFailedToLoad(errorCode, "Failed to load the interstitial");
        }

        @Override
        public void onAdOpened() {
            adHandler.onAdOpened();
        }

        @Override
        public void onAdClosed() {
            adHandler.onAdClosed();
        }
    };

    public ScarInterstitialWrapper(InterstitialAd interstitialAd, ScarInterstitialAdHandler adHandler) {
        this.interstitialAd = interstitialAd;
        this.adHandler = adHandler;
    }
}
