/*
 * Writes JSON string literals. A table built once at class load maps each character that needs
 * escaping to its escape text. appendQuoted scans the input against that table.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class JsonStringsKt {
    public static final String[] ESCAPE_STRINGS;

    /**
     * Appends str in double quotes. lastPos marks the start of the pending run of unescaped
     * chars, and each run is copied with one append.
     */
    public static final void appendQuoted(StringBuilder builder, String str) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(str, "value");
        builder.append('\"');
        int length = str.length();
        int i = 0;
        int lastPos = 0;
        while (i < length) {
            int next = i + 1;
            char c = str.charAt(i);
            String[] strArr = ESCAPE_STRINGS;
            // A character is escaped only if it falls inside the table and its entry is non-null.
            if (!(c < strArr.length && strArr[c] != null)) {
                i = next;
            } else {
                // Flushes the unescaped run before the escape, so the output keeps the input's
                // order.
                builder.append(str, lastPos, i);
                builder.append(ESCAPE_STRINGS[c]);
                i = next;
                lastPos = i;
            }
        }
        // lastPos stays 0 only when nothing was escaped, so the whole string is appended at once.
        if (lastPos != 0) {
            builder.append(str, lastPos, str.length());
        } else {
            builder.append(str);
        }
        builder.append('\"');
    }


    /**
     * Turns the lowest four bits into a lowercase hex digit: 7 gives 7+48, which is '7', and 10
     * gives 10-10+97, which is 'a'.
     */
    public static final char hexDigit(int i) {
        int digit = i & 15;
        return (char) (digit < 10 ? digit + 48 : (digit - 10) + 97);
    }

    static {
        String[] strArr = new String[93];
        int i = 0;
        for (int c = 0; c < 32; c++) {
            StringBuilder sb = new StringBuilder("\\u");
            sb.append(hexDigit(c >> 12));
            sb.append(hexDigit(c >> 8));
            sb.append(hexDigit(c >> 4));
            sb.append(hexDigit(c));
            strArr[c] = sb.toString();
        }
        strArr[34] = "\\\"";
        strArr[92] = "\\\\";
        strArr[9] = "\\t";
        strArr[8] = "\\b";
        strArr[10] = "\\n";
        strArr[13] = "\\r";
        strArr[12] = "\\f";
        ESCAPE_STRINGS = strArr;
        byte[] bArr = new byte[93];
        while (i < 32) {
            bArr[i] = 1;
            i++;
        }
    }
}
