/*
 * Adapts a loaded UnifiedNativeAd to the mediation mapper. The constructor copies the ad's text,
 * images, icon, rating, store and price into the mapper, turns on the mapper's own impression and
 * click handling, and passes the ad's video controller on. Later, trackViews gives the same ad to
 * whichever native ad view matches the container, and that view then tracks it.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAdViewHolder;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.Map;

public final class AdMobNativeAdMapper extends UnifiedNativeAdMapper {
    /**
     * The ad whose assets were copied in the constructor; trackViews passes this same object to
     * the view.
     */
    public final UnifiedNativeAd ad;

    public AdMobNativeAdMapper(UnifiedNativeAd ad) {
        this.ad = ad;
        this.setHeadline(ad.getHeadline());
        this.setImages(ad.getImages());
        this.setBody(ad.getBody());
        this.setIcon(ad.getIcon());
        this.setCallToAction(ad.getCallToAction());
        this.setAdvertiser(ad.getAdvertiser());
        this.setStarRating(ad.getStarRating());
        this.setStore(ad.getStore());
        this.setPrice(ad.getPrice());


        zzn(ad.zzjt());


        this.setOverrideImpressionRecording(true);
        this.setOverrideClickHandling(true);


        zza(ad.getVideoController());
    }


    @Override
    public final void trackViews(View containerView, Map<String, View> clickableViews, Map<String, View> nonClickableViews) {
        // The ad is handed to the view (or the holder registered for it), which then tracks it.
        if(containerView instanceof UnifiedNativeAdView) {
            ((UnifiedNativeAdView) containerView).setNativeAd(this.ad);
            return;
        }
        // A container that is not a UnifiedNativeAdView gets the ad through the holder registered
        // for it in zzbkn; with no holder, the call does nothing.
        if(NativeAdViewHolder.zzbkn.get(containerView) != null) {
            NativeAdViewHolder.zzbkn.get(containerView).setNativeAd(this.ad);
        }
    }

}
