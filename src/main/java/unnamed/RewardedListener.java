/*
 * Bridges Google Mobile Ads rewarded callbacks to a Unity handler. load creates a RewardedAd,
 * stores it on the callback and starts its load. On success LoadCallback gives that ad to the
 * loader, then tells the handler and finally the optional loadListener. rewardListener forwards
 * open, close, reward and show failure, with fixed messages for the failures.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

/**
 * Hands a Google rewarded ad's load and show events to the Unity handler (Unity's
 * ScarRewardedAdListener); a loaded ad goes to its loader, and to the load listener if one is set.
 */
public class RewardedListener {
    public final ScarRewardedAdHandler adHandler;
    public final RewardedAdLoader loader;
    public AdLoadCallback loadListener;

    /**
     * An inner-class instance, so it reaches this listener's loader, handler and loadListener.
     */
    public final LoadCallback loadCallback = new LoadCallback();

    public final RewardedAdCallback rewardListener = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            adHandler.onAdOpened();
        }

        @Override
        public void onRewardedAdClosed() {
            adHandler.onAdClosed();
        }

        @Override
        public void onUserEarnedReward(RewardItem reward) {
            adHandler.onUserEarnedReward();
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            adHandler.onAdFailedToShow(errorCode, "Failed to show the rewarded ad");
        }
    };

    public RewardedListener(ScarRewardedAdHandler adHandler, RewardedAdLoader loader) {
        this.adHandler = adHandler;
        this.loader = loader;
    }

    /**
     * Loads a rewarded ad of the unit; the callback hands it on once loaded.
     */
    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        // Stored before loadAd so onRewardedAdLoaded can hand this same ad on; a second load on
        // the same callback replaces it.
        callback.loading = new RewardedAd(context, adUnitId);
        callback.loading.loadAd(request, callback);
    }

    public class LoadCallback extends RewardedAdLoadCallback {
        public RewardedAd loading;

        @Override
        public void onRewardedAdLoaded() {
            // The loader gets the ad before anyone is told, so a listener that shows the ad at
            // once finds it.
            loader.ad = loading;
            adHandler.onAdLoaded();
            // loadListener may be unset; the handler is told either way.
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            adHandler.onAdFailedToLoad(errorCode, "Failed to load the rewarded ad");
        }
    }
}
