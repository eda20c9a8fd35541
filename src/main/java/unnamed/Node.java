/*
 * Reads of attributes check hasAttributes first, so a node without any yields an empty string or
 * false without calling getAttributes; writes go straight to getAttributes. The two-argument attr,
 * attributes and attrValue only forward to putAttr, getAttributes and attr.
 */
package unnamed;

import java.util.List;

/**
 * A node of a markup tree whose attributes are unnamed Attributes (jsoup's Node, as LeafNode
 * uses it).
 */
public abstract class Node {
    public Node parentNode;

    public abstract String nodeName();

    public abstract Attributes getAttributes();

    public abstract boolean hasAttributes();

    public abstract int siblingIndex();

    public abstract List<Node> childNodes();

    public abstract void doSetBaseUri(String baseUri);

    public abstract String baseUri();

    public String attr(String attributeKey) {
        // The lookup ignores key case, so attr("HREF") finds an href key.
        return hasAttributes() ? getAttributes().getIgnoreCase(attributeKey) : "";
    }

    public boolean hasAttr(String attributeKey) {
        return hasAttributes() && getAttributes().indexOfKeyIgnoreCase(attributeKey) != -1;
    }

    public Node putAttr(String attributeKey, String attributeValue) {
        getAttributes().put(attributeKey, attributeValue);
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * Sets an attribute.
     */
    public Node attr(String attributeKey, String attributeValue) {
        return putAttr(attributeKey, attributeValue);
    }

    /**
     * The attributes.
     */
    public Attributes attributes() {
        return getAttributes();
    }

    public String attrValue(String attributeKey) {
        return attr(attributeKey);
    }
}
