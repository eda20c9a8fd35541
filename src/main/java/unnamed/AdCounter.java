/*
 * Keeps a per-day ad count in stored integers and reports when it passes a remotely set cap.
 * exceedsDailyLimit saves the day of the year and, when that day changes, zeroes three counters
 * before any check. recordAdSource adds one to the counter that the check reads.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AdCounter {
    /**
     * Returns false on the first call ever, and on the first call of a new day after the counters
     * are zeroed. Otherwise it returns true only when the count is strictly above
     * RemoteConfig.admobMax: with a cap of 5, a count of 5 gives false and 6 gives true.
     */
    public static boolean exceedsDailyLimit() {
        boolean isNewDay = false;

        // Check if it's a new day
        int ymd = AppHelper.prefs.getInt("fadc_is_new_day", 0);
        String timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        long dateInMillis = System.currentTimeMillis();
        Date date = new Date(dateInMillis);
        SimpleDateFormat formatDayOfYear = new SimpleDateFormat("D"); // "Day in year."
        formatDayOfYear.setTimeZone(TimeZone.getTimeZone(timezone));
        int day = Integer.valueOf(formatDayOfYear.format(date)); // 1 to 366
        if (ymd == 0) {
            AppHelper.prefs.edit().putInt("fadc_is_new_day", day).apply();
            isNewDay = true;
        } else if (ymd != day) {
            // It's a new day
            AppHelper.prefs.edit().putInt("fadc_is_new_day", day).apply();
            AppHelper.setInt("fadc_afb_i_c", 0);
            AppHelper.setInt("fadc_afb_n_c", 0);
            AppHelper.setInt("fadc_adxxb_i_c", 0);
            isNewDay = true;
        }

        if (isNewDay) {
            return false;
        }

        boolean exceedsLimit = AppHelper.getInt("fadc_adxxb_i_c") > (int) RemoteConfig.admobMax;
        if (exceedsLimit && firstCheck) {
            firstCheck = false;
        }
        return exceedsLimit;
    }

    /**
     * Set to false the first time exceedsDailyLimit finds the limit passed; nothing in this class
     * sets it back to true.
     */
    public static boolean firstCheck = true;

    /**
     * Counts a filled ad whose source is Facebook or AdMob.
     */
    public static void recordAdSource(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }

        if (source.contains("Facebook")) {
            int count = AppHelper.getInt("fadc_adxxb_i_c");
            AppHelper.setInt("fadc_adxxb_i_c", count + 1);
        } else if (source.contains("AdMob") || source.contains("Admob") || source.contains("MobileAds")) {
            int count = AppHelper.getInt("fadc_adxxb_i_c");
            AppHelper.setInt("fadc_adxxb_i_c", count + 1);
        }
    }
}
