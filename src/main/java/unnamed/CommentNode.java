/*
 * Stores the comment text in the inherited value field and names the node "#comment".
 */
package unnamed;

/**
 * A comment (jsoup's Comment): its text is the node's value.
 */
public class CommentNode extends LeafNode {
    public CommentNode(String data) {
        value = data;
    }

    @Override
    public String nodeName() {
        return "#comment";
    }
}
