package unnamed;

import org.jsoup.internal.Normalizer;

/**
 * Normalizes text and attribute keys unless they are to be preserved.
 */
public class InputSanitizer {

    public static final InputSanitizer NORMAL =
            new InputSanitizer( /*preserveText=*/ false, /*preserveArray=*/ false);

    public static final InputSanitizer PASS_THROUGH =
            new InputSanitizer( /*preserveText=*/ true, /*preserveArray=*/ true);

    public final boolean preserveText;

    public final boolean preserveArray;

    /**
     * The second parameter sets preserveArray.
     */
    public InputSanitizer(boolean preserveText, boolean preserveObjectProperties) {
        this.preserveText = preserveText;
        this.preserveArray = preserveObjectProperties;
    }

    /**
     * Normalizes the keys of the given attributes unless they are preserved.
     */
    public Attributes sanitizeArray(Attributes properties) {
        if (!preserveArray) {
            // Only the first size keys are cleaned, in place, and the same Attributes instance is
            // returned.
            for (int i = 0; i < properties.size; i++) {
                String[] keys = properties.keys;
                keys[i] = Normalizer.lowerCase(keys[i]);
            }
        }

        return properties;
    }

    public Attributes sanitizeAttributes(Attributes attributes) {
        return sanitizeArray(attributes);
    }

    /**
     * Trims the input and normalizes it unless text is preserved.
     */
    public String sanitize(String text) {
        // Trimming happens even when text is preserved; a null text throws NullPointerException.
        text = text.trim();
        return preserveText ? text : Normalizer.lowerCase(text);
    }
}
