/*
 * Differs from PlainTextNode only by reporting the node name "#cdata"; all text handling is
 * inherited.
 */
package unnamed;

/**
 * A CDATA section (jsoup's CDataNode): its text is kept as written.
 */
public class CharacterDataNode extends PlainTextNode {
    public CharacterDataNode(String text) {
        super(text);
    }

    @Override
    public String nodeName() {
        return "#cdata";
    }
}
