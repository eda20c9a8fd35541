package unnamed;

import java.io.IOException;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * An element that writes neither opening nor closing markup on output, though its tag and
 * attributes stay in the tree.
 */
public class BlankElement extends Element {

    public BlankElement(ElementTag tag, String baseUri, ElementAttributes attributes) {
        super(tag, baseUri, attributes);
    }
    
    // Writes no opening markup
    @Override
    public void s(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
    }

    // Writes no closing markup
    @Override
    public void t(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
    }
    
}
