/*
 * Resolves strings and sizes through the application context, and maps file categories to title
 * strings.
 */
package unnamed;

import android.text.format.Formatter;

import androidx.annotation.StringRes;

public final class ViewUtils {
    public static String getString(@StringRes int id) {
        return AppComponents.appContext().getString(id);
    }

    public static String getFormattedString(@StringRes int id, Object... args) {
        // args fill the string's format placeholders in order.
        return AppComponents.appContext().getString(id, args);
    }

    /**
     * A byte count as the user reads it, such as "1.5 MB".
     */
    public static String formatSize(long size) {
        // The tests expect 3000 bytes to read 3.00 kB, which means steps of 1000.
        return Formatter.formatFileSize(AppComponents.appContext(), size);
    }

    /**
     * The name of a file category (FormatUtils.getFileCategory).
     */
    public static String getTypeTitle(int type) {
        return getString(getTypeTitleRes(type));
    }

    @StringRes
    public static int getTypeTitleRes(int type) {
        switch (type) {
            case 1: return 2131886182;
            case 2: return 2131887085;
            case 3: return 2131886222;
            case 4: return 2131887077;
            case 5: return 2131887073;
            case 9: return 2131887076;
            // Categories not listed, including 0 and 6 to 8, fall back to this id.
            default: return 2131886652;
        }
    }
}
