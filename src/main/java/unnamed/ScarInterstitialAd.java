/*
 * Wraps a Google Mobile Ads InterstitialAd for one configured ad unit. The constructor creates the
 * ad and a ScarInterstitialWrapper tied to the handler. loadWithRequest attaches the wrapper's
 * listener and the caller's callback before loading. show displays the ad only once it has loaded
 * and otherwise reports a not-loaded error through the error handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public class ScarInterstitialAd extends BaseAdLoader {

    public InterstitialAd interstitialAd;
    public ScarInterstitialWrapper scarListener;

    public ScarInterstitialAd(Context context, QueryInfo queryInfo, AdConfig config,
                              AdErrorHandler errorHandler, ScarInterstitialAdHandler adHandler){

        super(context, config, queryInfo, errorHandler);

        // Relies on context and config set by the super constructor, so it must come after that
        // call.
        interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(this.config.adUnitId);
        scarListener = new ScarInterstitialWrapper(interstitialAd, adHandler);
    }

    @Override
    public void show(Activity activity) {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            errorHandler.handleError(AdErrorFactory.adNotLoadedError(config));
        }

    }

    @Override
    public void loadWithRequest(AdLoadCallback loadCallback, AdRequest adRequest) {

        // The listener and callback are attached before loadAd, so load results reach this
        // request's callback.
        interstitialAd.setAdListener(scarListener.adListener);
        scarListener.callback = loadCallback;
        interstitialAd.loadAd(adRequest);

    }
}
