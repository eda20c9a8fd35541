/*
 * Two shared settings cover the usual cases: htmlDefault lowercases both tag names and attribute
 * keys, and preserveCase keeps both. normalizeTag always trims, and normalizeAttributes rewrites
 * the keys array of the Attributes it is given.
 */
package unnamed;

import org.jsoup.internal.Normalizer;

/**
 * Normalizes tag names and attribute keys unless they are to be preserved.
 */
public class ParseSettings {

    /**
     * Shared instances whose fields are final, so one can be reused by any number of parsers.
     */
    public static final ParseSettings htmlDefault =
            new ParseSettings( /*preserveTagCase=*/ false, /*preserveAttributeCase=*/ false);

    public static final ParseSettings preserveCase =
            new ParseSettings( /*preserveTagCase=*/ true, /*preserveAttributeCase=*/ true);

    public final boolean preserveTagCase;

    public final boolean preserveAttributeCase;

    /**
     * The second parameter sets preserveAttributeCase.
     */
    public ParseSettings(boolean preserveTagCase, boolean preserveAttributeCase) {
        this.preserveTagCase = preserveTagCase;
        this.preserveAttributeCase = preserveAttributeCase;
    }

    /**
     * Normalizes the keys of the given attributes unless they are preserved.
     */
    public Attributes normalizeAttributes(Attributes attributes) {
        if (!preserveAttributeCase) {
            // Only the first size keys are cleaned, in place, and the same Attributes instance is
            // returned.
            for (int i = 0; i < attributes.size; i++) {
                String[] keys = attributes.keys;
                // Each key is lowercased by jsoup's Normalizer, so "DATA-Id" becomes "data-id".
                keys[i] = Normalizer.lowerCase(keys[i]);
            }
        }

        return attributes;
    }

    /**
     * Trims the tag name and lowercases it unless tag case is preserved.
     */
    public String normalizeTag(String text) {
        // Trimming happens even when case is preserved; a null text throws NullPointerException.
        text = text.trim();
        // e.g. "  DIV " gives "div" by default and "DIV" when tag case is kept.
        return preserveTagCase ? text : Normalizer.lowerCase(text);
    }
}
