package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class JsonStringsKt {
    public static final String[] ESCAPE_STRINGS;

    /**
     * Appends str in double quotes. i2 marks the start of the pending run of unescaped chars, and
     * each run is copied with one append.
     */
    public static final void appendQuoted(StringBuilder builder, String str) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(str, "value");
        builder.append('\"');
        int length = str.length();
        int i = 0;
        int i2 = 0;
        while (i < length) {
            int i3 = i + 1;
            char charAt = str.charAt(i);
            String[] strArr = ESCAPE_STRINGS;
            // Chars at or past the table length (93), including all non-ASCII, are copied
            // unchanged.
            if (!(charAt < strArr.length && strArr[charAt] != null)) {
                i = i3;
            } else {
                builder.append(str, i2, i);
                builder.append(ESCAPE_STRINGS[charAt]);
                i = i3;
                i2 = i;
            }
        }
        // i2 stays 0 only when nothing was escaped, so the whole string is appended at once.
        if (i2 != 0) {
            builder.append(str, i2, str.length());
        } else {
            builder.append(str);
        }
        builder.append('\"');
    }


    /**
     * Maps the low four bits to a lowercase hex digit, e.g. 11 -> 'b'.
     */
    public static final char hexDigit(int i) {
        int i2 = i & 15;
        return (char) (i2 < 10 ? i2 + 48 : (i2 - 10) + 97);
    }

    static {
        String[] strArr = new String[93];
        int i = 0;
        for (int i2 = 0; i2 < 32; i2++) {
            StringBuilder sb = new StringBuilder("\\u");
            sb.append(hexDigit(i2 >> 12));
            sb.append(hexDigit(i2 >> 8));
            sb.append(hexDigit(i2 >> 4));
            sb.append(hexDigit(i2));
            strArr[i2] = sb.toString();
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
