package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An element of a markup tree: its tag (d), attributes and child nodes (jsoup's Element, on unnamed
 * Nodes). x appends a child, q is the name, g the child count and A the children.
 */
public class Element extends Node {
    /**
     * The child list of a node that has none.
     */
    public static final List<Node> i = Collections.emptyList();
    public final TagInfo d;
    public String baseUri;
    public final Attributes attributes;
    public final List<Node> children = new ArrayList<>();

    public Element(TagInfo tag, String baseUri, Attributes attributes) {
        this.d = tag;
        this.baseUri = baseUri;
        this.attributes = attributes;
    }

    public Element x(Node child) {
        child.parentNode = this;
        children.add(child);
        return this;
    }

    public String q() {
        return d.name;
    }

    public int g() {
        return children.size();
    }

    public List<Node> A() {
        return childNodes();
    }

    @Override
    public String nodeName() {
        return d.name;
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
