/*
 * Base for ad loaders driven by QueryInfo. loadAd wraps the query info and the config's ad string
 * in an AdInfo, builds an AdRequest with it, and hands the request to the subclass's
 * loadWithRequest. Without query info, no request is built; instead the error handler gets a
 * missing-query-info error made from the config.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

public abstract class BaseAdLoader implements AdLoader {
    public Context context;
    public AdConfig config;
    public QueryInfo queryInfo;
    public AdErrorHandler errorHandler;

    public BaseAdLoader(Context context, AdConfig config, QueryInfo queryInfo, AdErrorHandler errorHandler) {
        this.context = context;
        this.config = config;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;
    }

    public void loadAd(AdLoadCallback callback) {
        if (queryInfo != null) {
            AdInfo adInfo = new AdInfo(queryInfo, config.adString);
            AdRequest request = new AdRequest.Builder().setAdInfo(adInfo).build();
            loadWithRequest(callback, request);
        } else {
            errorHandler.handleError(AdErrorFactory.missingQueryInfoError(config));
        }
    }

    /**
     * The subclass does the actual load with a request already carrying the AdInfo.
     */
    public abstract void loadWithRequest(AdLoadCallback callback, AdRequest request);

}
