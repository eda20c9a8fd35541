package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Generic text body.
 *
 */
public final class TextBody extends JsonPrimitiveValue {

    /**
     * Whether {@link #toString()} writes the text out quoted.
     */
    public final boolean formatted;

    /**
     * Text body.
     */
    public final String text;

    /**
     * Creates a new text body. Text is represented
     * as the string produced from {@code body} object
     * by {@code toString}.
     */
    public TextBody(Object body, boolean formatted) {
        // Always passes null to the superclass.
        super(null);
        this.formatted = formatted;
        // The text is fixed here; later changes to body do not show. A null body throws
        // NullPointerException.
        this.text = body.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContent() {
        return this.text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Equal only when other has the same class, flag and text.
        if ((other == null) || (!Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(TextBody.class), Reflection.getOrCreateKotlinClass(other.getClass())))) return false;
        TextBody textBody = (TextBody) other;
        if (this.formatted != textBody.formatted) return false;
        return Intrinsics.areEqual(this.text, textBody.text);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal bodies hash alike: 31 times the flag hash
        // plus the text hash.
        int result = Boolean.valueOf(this.formatted).hashCode();
        result = 31 * result + this.text.hashCode();
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        if (this.formatted) {
            StringBuilder builder = new StringBuilder();
            JsonStringsKt.appendQuoted(builder, text);
            return builder.toString();
        }
        return this.text;
    }
}
