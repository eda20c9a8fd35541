/*
 * Overrides jsoup's head and tail output hooks with empty bodies, so whenever these hooks run,
 * this element adds no opening or closing tag markup of its own.
 */
package unnamed;

import java.io.IOException;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Attributes;
import org.jsoup.parser.Tag;

public class BlankElement extends Element {

    public BlankElement(Tag tag, String baseUri, Attributes attributes) {
        super(tag, baseUri, attributes);
    }
    
    // Writes no opening markup
    public void outerHtmlHead(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
    }

    // Writes no closing markup
    public void outerHtmlTail(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
    }
    
}
