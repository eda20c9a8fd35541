/*
 * Base for one ad of type T. It keeps the context, settings, parameters and error handler given at
 * construction, while listener and ad are filled in later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * A Google ad of kind T for the Unity ad code (Unity's SCAR ScarAdBase): its settings, the
 * listener of its events and, once loaded, the ad.
 */
public abstract class AdLoaderBase<T> {
    public final Context context;
    public final AdConfig settings;
    public final AdLoaderParams params;
    public final AdErrorHandler errorHandler;
    public Object listener;
    /**
     * Null until a subclass stores the loaded ad.
     */
    public T ad;

    public AdLoaderBase(Context context, AdConfig settings, AdLoaderParams params, AdErrorHandler errorHandler) {
        this.context = context;
        this.settings = settings;
        this.params = params;
        this.errorHandler = errorHandler;
    }

    public abstract void loadRewardedAd(AdRequest request, AdLoadCallback callback);

    public abstract void showAd(Activity activity);
}
