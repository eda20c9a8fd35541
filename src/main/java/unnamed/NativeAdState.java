/*
 * Static fields shared by the whole process; clearPending sets the flag back to false and all
 * three values back to null in one call.
 */
package unnamed;

import com.applovin.mediation.MaxAd;

/**
 * A native ad that loaded while an interstitial was on screen: its show event waits here until the
 * result page comes back.
 */
public class NativeAdState {
    public static boolean pendingShow;
    public static MaxAd adUnitId;
    public static String adPlacement;
    public static String adSource;

    public static void clearPending() {
        pendingShow = false;
        adUnitId = null;
        adPlacement = null;
        adSource = null;
    }
}
