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

    public static boolean isEnabled() {
        return !limited && !throttled && !suspended && !capped && !AdCounter.exceedsDailyLimit() && !AdPolicy.isRestricted();
    }
}
