/*
 * All values are computed once, in the static initializer, when the class is first used, and are
 * then read from static fields. The Build-string and su-file checks need no context. The rest read
 * AppComponents.context, so they stay false or empty if it is null at that moment. getChecker
 * folds the flags into one comma-separated string.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * What the analytics events say of the device, read once from the system.
 */
public class DeviceInfo {
    public static boolean isVirtual;
    public static boolean isEmulator;
    public static boolean isRooted;
    public static boolean isDevelopMode;
    public static boolean hasNoSimCard;
    public static String networkCode = "";

    static {
        Context context = AppComponents.context;
        isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
        isRooted = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        if (context != null) {
            isVirtual = !context.getApplicationInfo().dataDir.contains(context.getPackageName());
            // A missing setting reads as 0, which counts as off.
            isDevelopMode = Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // On a device without the telephony service, hasNoSimCard stays false and networkCode
            // stays empty.
            if (manager != null) {
                hasNoSimCard = manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
                networkCode = manager.getNetworkOperator();
            }
        }
    }

    /**
     * The checks that found something, such as "emulator,root"; empty when none did.
     */
    public static String getChecker() {
        StringBuilder builder = new StringBuilder();
        if (isVirtual) builder.append("virtual,");
        if (isEmulator) builder.append("emulator,");
        if (isRooted) builder.append("root,");
        if (isDevelopMode) builder.append("develop,");
        // Each flag appends a trailing comma, and substring drops the last one, so
        // "emulator,root," becomes "emulator,root". hasNoSimCard is never part of the result.
        return builder.length() == 0 ? "" : builder.substring(0, builder.length() - 1);
    }
}
