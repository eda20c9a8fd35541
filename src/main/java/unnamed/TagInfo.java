/*
 * valueOf first normalizes the name with the given settings. It then returns the cached instance
 * for that name, or caches a new one for a name jsoup knows, or otherwise makes a fresh instance
 * that is never cached.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An element's tag (jsoup's Tag): its name, and whether it was written self-closing. The tags
 * jsoup knows (the HTML ones) are shared and kept in knownTags once met.
 */
public class TagInfo {
    public static final Map<String, TagInfo> knownTags = new HashMap<>();
    public final String name;
    public boolean selfClosing;

    public TagInfo(String name) {
        this.name = name;
    }

    public static TagInfo valueOf(String tagName, ParseSettings settings) {
        String name = settings.normalizeTag(tagName);
        TagInfo known = knownTags.get(name);
        // A cached instance is shared, so a selfClosing value set on it is seen by every later
        // caller asking for that name.
        if (known != null) {
            return known;
        }
        if (org.jsoup.parser.Tag.isKnownTag(name)) {
            known = new TagInfo(name);
            knownTags.put(name, known);
            return known;
        }
        return new TagInfo(name);
    }
}
