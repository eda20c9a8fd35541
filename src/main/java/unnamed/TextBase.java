/*
 * Keeps its own public copies of key and value beside the ones jsoup's Attribute holds, and both
 * sets come from the constructor's arguments. The html method passes straight to Attribute's
 * static writer.
 */
package unnamed;

import java.io.IOException;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;

/**
 * One key and value of unnamed Attributes, with the Attributes it belongs to (jsoup's Attribute,
 * its fields open).
 */
public class TextBase extends Attribute {
    /**
     * Writing these fields later changes only these copies, not what Attribute's own getters
     * return.
     */
    public String key;
    public String value;
    public Attributes owner;

    public TextBase(String key, String value, Attributes owner) {
        super(key, value);
        this.key = key;
        this.value = value;
        this.owner = owner;
    }

    /**
     * Writes key="escaped value", or the key alone for a boolean HTML attribute.
     */
    public static void html(String key, String value, Appendable accum, Document.OutputSettings out) throws IOException {
        Attribute.html(key, value, accum, out);
    }
}
