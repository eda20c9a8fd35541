/*
 * An ad error made of a type code and a message, with factory methods that name the placement
 * involved.
 */
package unnamed;

/**
 * An error of the Unity ad code's Google ads (Unity's GMAAdsError), made by its factories.
 */
public class AdErrorFactory {
    public final String type;
    public final String message;

    public AdErrorFactory(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public static AdErrorFactory adNotLoadedError(AdConfig config) {
        return new AdErrorFactory("AD_NOT_LOADED", "The ad of placement " + config.placementId + " is not loaded");
    }

    public static AdErrorFactory missingQueryInfoError(AdConfig config) {
        return new AdErrorFactory("QUERY_NOT_FOUND", "No query info for placement " + config.placementId);
    }

    public static AdErrorFactory noAdsError(String placementId) {
        // For example, noAdsError("home") gives type NO_AD_ERROR and the message "No ad loaded for
        // placement home".
        return new AdErrorFactory("NO_AD_ERROR", "No ad loaded for placement " + placementId);
    }
}
