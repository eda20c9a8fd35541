/*
 * init fills the static country code, and recordCleanType reports a clean's type as text.
 * interstitialShows is a plain counter that nothing here touches.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The user's country: the SIM's country, else the locale's.
 */
public class CountryInfo {
    public static String country = "";
    /**
     * Interstitials shown since the app started.
     */
    public static int interstitialShows;

    public static void init(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager == null ? null : manager.getSimCountryIso();
        // An absent telephony service or an empty SIM code falls back to the locale's country,
        // which may itself be "".
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        // Using Locale.US keeps the uppercasing the same in every device locale, so "us" always
        // becomes "US".
        country = iso.toUpperCase(Locale.US);
    }

    /**
     * Tells analytics which clean was started.
     */
    public static void recordCleanType(Context context, int type) {
        AnalyticsTracker.trackSource(context, "Clean_Start", String.valueOf(type));
    }
}
