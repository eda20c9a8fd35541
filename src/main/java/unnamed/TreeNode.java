/*
 * Node contract: root lookup, emptiness check, and adding, removing, attaching or detaching
 * ChildNode children.
 */
package unnamed;

public interface TreeNode {
    TreeNode getRoot();
    boolean isEmpty();
    boolean containsChild(ChildNode v);
    boolean addChild(ChildNode v);
    void removeChild(ChildNode v);
    void attachChild(ChildNode child);
    boolean detachChild(ChildNode child);
}
