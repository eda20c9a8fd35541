/*
 * Loads and shows a rewarded ad on top of AdLoaderBase. The constructor installs a
 * RewardedListener tied to the SCAR rewarded handler and to this loader. loadRewardedAd calls
 * RewardedListener.load with the context, the settings' ad unit id, the request and the listener's
 * load callback. showAd shows the held ad with the listener's reward listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public class RewardedAdLoader extends AdLoaderBase<RewardedAd> {
    public RewardedAdLoader(Context context,
                            AdLoaderParams setting,
                            AdConfig config,
                            AdErrorHandler errorHandler,
                            ScarRewardedAdHandler scarAdHandler) {
        super(context, config, setting, errorHandler);
        // Both methods below cast listener to RewardedListener, so they rely on this assignment.
        listener = new RewardedListener(scarAdHandler, this);
    }

    @Override
    public void loadRewardedAd(AdRequest request, AdLoadCallback callback) {
        RewardedListener.load(context,
                settings.adUnitId,
                request,
                ((RewardedListener) listener).loadCallback);
    }

    @Override
    public void showAd(Activity activity) {
        // With no ad held, nothing is shown; the error handler gets an ad-not-loaded error built
        // from the settings instead.
        if (ad != null) {
            ad.show(activity, ((RewardedListener) listener).rewardListener);
        } else {
            errorHandler.handleError(AdErrorFactory.adNotLoadedError(settings));
        }
    }
}
