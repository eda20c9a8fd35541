/*
 * Keeps the declaration name in the inherited value field and fixes the exclamation flag at
 * construction, while nodeName gives every instance the same marker.
 */
package unnamed;

/**
 * An XML declaration or processing instruction such as <?xml version="1.0"?> (jsoup's
 * XmlDeclaration): its name is the value, its settings the attributes; isExclamation tells a
 * <!...> one.
 */
public class DeclarationNode extends LeafNode {
    public final boolean isExclamation;

    public DeclarationNode(String name, boolean isExclamation) {
        value = name;
        this.isExclamation = isExclamation;
    }

    @Override
    public String nodeName() {
        return "#declaration";
    }
}
