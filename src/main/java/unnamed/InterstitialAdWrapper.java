/*
 * A subclass of ScarInterstitialAd whose constructor passes its context, query info, config, error
 * handler and ad handler straight through, adding no behaviour.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

/**
 * The interstitial a Unity SCAR adapter loads: a ScarInterstitialAd.
 */
public class InterstitialAdWrapper extends ScarInterstitialAd {
    public InterstitialAdWrapper(Context context, QueryInfo queryInfo, AdConfig config, AdErrorHandler errorHandler, ScarInterstitialAdHandler adHandler) {
        super(context, queryInfo, config, errorHandler, adHandler);
    }
}
