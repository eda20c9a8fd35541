package unnamed;

import java.util.Collections;
import java.util.List;
import org.jsoup.helper.Validate;

/**
 * A leaf node is a node that does not hold child nodes.
 */
public abstract class LeafNode extends Node {
    public Object value; // either a string value, or an attributes map (in the rare case multiple attributes are set)

    public String getValue() {
        return attrValue(nodeName());
    }

    @Override
    public final Attributes getAttributes() {
        ensureAttributes();
        return (Attributes) value;
    }

    @Override
    public final boolean hasAttributes() {
        return value instanceof Attributes;
    }

    /**
     * Turns a plain value into Attributes, keeping it under the node name; does nothing once
     * converted.
     */
    public final void ensureAttributes() {
        if (!(value instanceof Attributes)) {
            Object coreValue = value;
            Attributes attributes = new Attributes();
            value = attributes;
            if (coreValue != null) // carry the single value over into the new attributes
                attributes.put(nodeName(), (String) coreValue);
        }
    }

    @Override
    public String attr(String attributeKey) {
        // Reads convert the node to Attributes first, so hasAttributes is true afterwards.
        ensureAttributes();
        return super.attr(attributeKey);
    }

    @Override
    public boolean hasAttr(String attributeKey) {
        ensureAttributes();
        return super.hasAttr(attributeKey);
    }

    @Override
    public Node putAttr(String attributeKey, String attributeValue) {
        // The node name as key on an unconverted node only replaces the plain value, with no
        // Attributes object.
        if (!(value instanceof Attributes) && attributeKey.equals(nodeName())) {
            value = attributeValue; // see if we can retain the coreValue without creating an entire attributes obj
        } else {
            ensureAttributes();
            super.putAttr(attributeKey, attributeValue);
        }
        return this;
    }

    @Override
    public int siblingIndex() {
        return parentNode == null ? 0 : parentNode.childNodes().indexOf(this);
    }

    @Override
    public List<Node> childNodes() {
        return EMPTY_CHILDREN;
    }

    @Override
    public void doSetBaseUri(String baseUri) {
        // noop
    }

    @Override
    public String attrValue(String attributeKey) {
        Validate.notNull(attributeKey);
        // Before conversion only the node name has a value; any other key reads as an empty
        // string.
        if (!(value instanceof Attributes))
            return attributeKey.equals(nodeName()) ? (String) value : "";
        return super.attrValue(attributeKey);
    }

    public static final List<Node> EMPTY_CHILDREN = Collections.emptyList();

    @Override
    public String baseUri() {
        // Uses the parent's base URI, or an empty string when detached.
        return parentNode != null ? parentNode.baseUri() : "";
    }
}
