/*
 * Stores its three ids as attributes under fixed keys, and nodeName gives every instance the same
 * marker.
 */
package unnamed;

/**
 * A document type declaration (jsoup's DocumentType): its name and public and system ids.
 */
public class DocumentTypeNode extends LeafNode {
    public DocumentTypeNode(String name, String publicId, String systemId) {
        putAttr("name", name);
        putAttr("publicId", publicId);
        putAttr("systemId", systemId);
    }

    @Override
    public String nodeName() {
        return "#doctype";
    }
}
