/*
 * Static adapter over Kotlin's startsWith.
 */
package unnamed;

import kotlin.text.StringsKt;

/**
 * Kotlin's string functions (kotlin.text.StringsKt) under the name the code calls; the int is the
 * mask of the arguments left at their defaults.
 */
public class Strings {
    /**
     * Bit 2 marks ignoreCase as defaulted, so defaults 2 with ignoreCase true still compares
     * case-sensitively.
     */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int defaults) {
        return StringsKt.startsWith(text, prefix, (defaults & 2) == 0 && ignoreCase);
    }
}
