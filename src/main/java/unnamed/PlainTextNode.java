/*
 * Keeps the text as its value and reports the fixed node name "#text".
 */
package unnamed;

/**
 * A run of text (jsoup's TextNode): the text is the node's value.
 */
public class PlainTextNode extends LeafNode {
    public PlainTextNode(String text) {
        value = text;
    }

    @Override
    public String nodeName() {
        return "#text";
    }
}
