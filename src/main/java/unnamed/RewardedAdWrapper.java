/*
 * Adapts a RewardedAdLoader to the BaseAdLoader form. The constructor builds the loader from the
 * same context, query info, config and handlers; loadWithRequest hands the load on to it, and show
 * asks it to display.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

/**
 * The rewarded ad a Unity SCAR adapter loads (Unity's v1920 ScarRewardedAd): a RewardedAdLoader
 * behind the adapter's ad form.
 */
public class RewardedAdWrapper extends BaseAdLoader {
    public final RewardedAdLoader loader;

    public RewardedAdWrapper(Context context, QueryInfo queryInfo, AdConfig config, AdErrorHandler errorHandler, ScarRewardedAdHandler adHandler) {
        super(context, config, queryInfo, errorHandler);
        loader = new RewardedAdLoader(context, new AdLoaderParams(queryInfo), config, errorHandler, adHandler);
    }

    @Override
    public void loadWithRequest(AdLoadCallback callback, AdRequest request) {
        ((RewardedListener) loader.listener).loadListener = callback;
        loader.loadRewardedAd(request, callback);
    }

    @Override
    public void show(Activity activity) {
        loader.showAd(activity);
    }
}
