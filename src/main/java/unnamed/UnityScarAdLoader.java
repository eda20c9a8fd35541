/*
 * Loads rewarded and interstitial ads. Each load wraps the context, the QueryInfo stored for the
 * placement id, the ad config, the loader's config and the handler, then runs the matching load
 * task on the UI thread. The same queryInfoStore instance is handed to the QueryInfoProvider made
 * in the constructor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public class UnityScarAdLoader extends AbstractCacheManager implements AdLoader {
    public ObjectStore<QueryInfo> queryInfoStore;

    public UnityScarAdLoader(AdapterConfig config) {
        super(config);
        this.queryInfoStore = new ObjectStore<>();
        this.provider = new QueryInfoProvider(this.queryInfoStore);
    }

    @Override
    public void loadRewardedAd(final Context context, final AdConfig adConfig, ScarRewardedAdHandler callback) {
        // The store is read at load time, so the wrapper gets whatever QueryInfo is stored for
        // that placement at that moment.
        final RewardedAdWrapper wrapper = new RewardedAdWrapper(context, this.queryInfoStore.get(adConfig.placementId), adConfig, this.config, callback);
        AppHelper.runOnUiThread(new RewardedAdLoadTask(this, wrapper, adConfig));
    }

    @Override
    public void loadInterstitialAd(final Context context, final AdConfig adConfig, ScarInterstitialAdHandler callback) {
        final InterstitialAdWrapper wrapper = new InterstitialAdWrapper(context, this.queryInfoStore.get(adConfig.placementId), adConfig, this.config, callback);
        AppHelper.runOnUiThread(new InterstitialAdLoadTask(this, wrapper, adConfig));
    }
}
