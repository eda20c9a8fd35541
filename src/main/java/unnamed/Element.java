/*
 * A node of a markup tree that owns its tag, attributes and ordered child list, and overrides
 * Node's accessors to expose them. appendChild both links the child upward through parentNode and
 * appends it, so parent pointers and child lists stay in step. siblingIndex then reads the
 * position back from the parent's list by indexOf, and a node with no parent counts as index 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of a markup tree: its tag, attributes and child nodes (jsoup's Element, on unnamed
 * Nodes).
 */
public class Element extends Node {
    public final TagInfo tag;
    public String baseUri;
    public final Attributes attributes;
    public final List<Node> children = new ArrayList<>();

    public Element(TagInfo tag, String baseUri, Attributes attributes) {
        this.tag = tag;
        this.baseUri = baseUri;
        this.attributes = attributes;
    }

    /**
     * Returns this so calls can be chained: a.appendChild(b).appendChild(c) leaves b at index 0
     * and c at index 1.
     */
    public Element appendChild(Node child) {
        child.parentNode = this;
        children.add(child);
        return this;
    }

    public String tagName() {
        return tag.name;
    }

    public int childNodeSize() {
        return children.size();
    }

    @Override
    public String nodeName() {
        return tag.name;
    }

    @Override
    public Attributes getAttributes() {
        return attributes;
    }

    @Override
    public boolean hasAttributes() {
        return true;
    }

    @Override
    public int siblingIndex() {
        return parentNode == null ? 0 : parentNode.childNodes().indexOf(this);
    }

    @Override
    public List<Node> childNodes() {
        return children;
    }

    @Override
    public void doSetBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    public String baseUri() {
        return baseUri;
    }
}
