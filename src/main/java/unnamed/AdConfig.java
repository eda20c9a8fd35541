/*
 * Global ad restriction flags plus one ad's placement, unit and ad string. isEnabled allows ads
 * only when all four flags are clear, the daily count is not exceeded and AdPolicy reports no
 * restriction.
 */
package unnamed;

/**
 * The restriction flags of the app's ad account. While any is set, or the daily limit is passed,
 * or the device is restricted, the backup ads use the restricted units and the primary
 * interstitial stays off.
 */
public class AdConfig {
    public static boolean limited;
    public static boolean throttled;
    public static boolean suspended;
    public static boolean capped;

    /**
     * One Google (SCAR) ad that the Unity ad code loads: the placement it fills, its ad unit and
     * the ad string the server sent for it.
     */
    public final String placementId;
    public final String adUnitId;
    public final String adString;

    public AdConfig(String placementId, String adUnitId, String adString) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public static boolean isEnabled() {
        // Any one flag, for example capped alone, makes it return false; evaluation stops at the
        // first check that fails.
        return !limited && !throttled && !suspended && !capped && !AdCounter.exceedsDailyLimit() && !AdPolicy.isRestricted();
    }
}
